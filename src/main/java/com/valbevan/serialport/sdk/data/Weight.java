/*
 * Holds one weight reading: a sign, a unit code and three BigDecimal amounts, each starting at
 * zero.
 */
package com.valbevan.serialport.sdk.data;

import java.math.BigDecimal;

public class Weight {
    /**
     * 正负
     */
    public boolean symbol;
    /**
     * 单位类型：1公斤，2克，3市斤
     */
    public int type;

    /**
     * 净重
     */
    public BigDecimal netWeight = BigDecimal.ZERO;
    /**
     * 去皮重量
     */
    public BigDecimal tareDeduction = BigDecimal.ZERO;
    /**
     * 重量
     */
    public BigDecimal weight = BigDecimal.ZERO;

    @Override
    public String toString() {
        // Unit codes 1, 2 and 3 print as kilogram, gram and jin; any other code prints as its raw
        // number.
        return "Weight{" +
                "正数" + symbol +
                ", type=" + (type == 1 ? "公斤" : type == 2 ? "克" : type == 3 ? "市斤" : type) +
                ", 净重=" + netWeight.toString() +
                ", 去皮重量=" + tareDeduction.toString() +
                ", 重量=" + weight.toString() +
                '}';
    }
}
