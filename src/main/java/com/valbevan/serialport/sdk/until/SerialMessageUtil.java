package com.valbevan.serialport.sdk.until;

import android.text.TextUtils;
import android.util.Log;

import com.valbevan.serialport.sdk.data.CmdEnum;

/**
 * @function 串口数据 工具类
 */
public class SerialMessageUtil {

    /**
     * 帧头
     */
    private final String STX = "AA";

    /**
     * 帧尾
     */
    private final String ETX = "2F";

    /**
     * 日志
     */
    public String TAG = "CMD-->";

    /**
     * 是否开启日志
     */
    public boolean debug = true;

    /**
     * The holder class is loaded only on the first getInstance call. JVM class initialisation runs
     * once and is thread-safe, so one shared instance exists without explicit locking.
     */
    private static class SingletonHolder {
        public static SerialMessageUtil INSTANCE = new SerialMessageUtil();
    }

    public static SerialMessageUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 拼接数据帧
     *
     * @param hexStrCmd 指令
     * @param hexStrData 数据 为空时传""  不能为null
     */
    public byte[] sendCmd(String hexStrCmd, String hexStrData) {
        //数据长度：命令长度 + 数据长度（不包含头尾 不包含校验和）
        String dataLen = ByteUtil.getTenToHex(ByteUtil.getHexByteLength(hexStrData) + ByteUtil.getHexByteLength(hexStrCmd));
        //数据帧：STX+数据长度+指令+数据 Byte
        StringBuffer sb = new StringBuffer();
        // The checksum is computed over this exact buffer (STX, length, command, data), so all
        // four parts must be appended before the checksum and ETX are added, or the device would
        // see a different sum.
        sb.append(STX).append(dataLen).append(hexStrCmd).append(hexStrData);
        //数据帧 校验和为所有数据累加和的末1字节
        String checksum = ByteUtil.getLow8(ByteUtil.makeChecksum(sb.toString()));
        //数据帧末尾为ETX(0x2F)
        //校验码：1字节(数据帧累加和的末1字节)
        sb.append(checksum).append(ETX);
        // Logging happens before the bytes are converted, so the full hex frame is visible even if
        // the conversion fails.
        print(sb.toString());

        return ByteUtil.hexStr2Bytes(sb.toString());
    }

    public void print(String str) {
        if (debug) {
            StringBuffer sb = new StringBuffer();
            // The input must have an even length, because it is read two characters (one byte) at
            // a time. An odd length makes the last substring run past the end.
            for (int i = 0; i < str.length(); i += 2) {
                sb.append(str.substring(i, i + 2));
                // This is true for every pair except the last, so bytes are joined with colons and
                // there is no trailing separator. For example, "AA012F" is logged as AA:01:2F.
                if (i + 1 != str.length() - 1) {
                    sb.append(":");
                }
            }
            Log.i(TAG, sb.toString());
        }
    }

    /**
     * 1、 分度值设置 01=0.00005 02=0.0001  03=0.0002 04=0.0005 05=0.001 06=0.002 07=0.005  08=0.01  09=0.02  0A=0.05 0B=0.1  0C=0.2 0D=0.5  0E=1.0 	0F=2.0  10=5.0 11=10.0 12=20.0 13=50.0
     *
     * @param value 取值1 --- 19
     */
    public byte[] setting_division(int value) {
        // Out-of-range values are logged and return null instead of a frame. Every range-checked
        // setter below follows this rule, so callers must check for null before writing to the
        // port.
        if (value <= 0 || value > 19) {
            Log.e(TAG, "分度值 1..19");
            return null;
        }
        return sendCmd(CmdEnum.CMD_1_DIVISION.cmd, ByteUtil.getTenToHex(value));
    }

    /**
     * 2. 波特率	00=1200   01=2400  02=4800  03=9600  04=19200  05=38400  06=57600  07=115200
     *
     * @param value 1--7
     */
    public byte[] setting_baud(int value) {
        if (value <= 0 || value > 7) {
            Log.e(TAG, "波特率 1..7");
            return null;
        }
        return sendCmd(CmdEnum.CMD_2_BAUD.cmd, ByteUtil.getTenToHex(value));
    }


    /**
     * 3. 通讯协议 0自由格式  1Modbus-RTU 		3报告法模式
     *
     * @param value 1--9
     */
    public byte[] setting_agree(int value) {
        if (value <= 0 || value > 9) {
            Log.e(TAG, "1..9 通讯协议");
            return null;
        }
        return sendCmd(CmdEnum.CMD_3_COM_AGR.cmd, ByteUtil.getTenToHex(value));
    }


    /**
     * 4. 通讯频率	通讯频率	范围是0-10  级  0 是：开机发送一次 单击返回   有稳定跳数据才返回  1-10发送数据时间：间隔：10（1000/（2*n））
     *
     * @param value 0 --- 10
     */
    public byte[] setting_freq(int value) {
        // Unlike most setters, 0 is accepted here.
        if (value < 0 || value > 10) {
            Log.e(TAG, "0..10 通讯频率");
            return null;
        }
        return sendCmd(CmdEnum.CMD_4_COM_FREQ.cmd, ByteUtil.getTenToHex(value));
    }


    /**
     * 5、 	开机零点设置	开机零点设置	范围是+-1- +-99  值表示的是分度值的倍数
     *
     * @param value 1--99
     */
    public byte[] setting_zero(int value) {
        if (value <= 0 || value > 99) {
            Log.e(TAG, "开机零点设置 1..99");
            return null;
        }
        return sendCmd(CmdEnum.CMD_5_START_ZERO.cmd, ByteUtil.getTenToHex(value));
    }


    /**
     * 6、 零点范围设置	单击归零范围0-5  0为不归零  1-5 是以最大称量为范围的百分比范围
     *
     * @param value 1-- 5
     */
    public byte[] setting_zero_range(int value) {
        if (value <= 0 || value > 5) {
            Log.e(TAG, "零点范围设置 1..5");
            return null;
        }
        return sendCmd(CmdEnum.CMD_6_ZERO_FROM.cmd, ByteUtil.getTenToHex(value));
    }


    /**
     * 7、 显示单位	0 =无     1 =g    2=kg    3=lb
     *
     * @param value 1--3
     */
    public byte[] setting_until(int value) {
        if (value <= 0 || value > 3) {
            Log.e(TAG, "设置显示单位 1..3");
            return null;
        }
        return sendCmd(CmdEnum.CMD_7_UNTIL.cmd, ByteUtil.getTenToHex(value));
    }


    /**
     * 8、 快速显示设置 	快速显示设置 	0=标准模式 ，1=快速模式
     *
     * @param value 0/1
     */
    public byte[] setting_display(int value) {
        // Only 0 and 1 build a frame. Any other value falls through to the error log and returns
        // null.
        if (value == 0 || value == 1) {
            return sendCmd(CmdEnum.CMD_8_FAST_DISPLAY.cmd, ByteUtil.getTenToHex(value));
        }
        Log.e(TAG, "快速显示设置 0||1");
        return null;
    }


    /**
     * 9、 串口发送模式	单击发送数据格式0=不发送，1=重量数据，2=重空比模式，3=报告法格式数据 4= 0-2中0 -2 随机   5=实时传输0 -2中的稳定数据连续发送
     *
     * @param value 1--5
     */
    public byte[] setting_sp_mode(int value) {
        if (value <= 0 || value > 5) {
            Log.e(TAG, "串口发送模式设置 1..5");
            return null;
        }
        return sendCmd(CmdEnum.CMD_9_SEND_MODE.cmd, ByteUtil.getTenToHex(value));
    }


    /**
     * 10、最大去皮范围	0-100  表示的是一个百分比  以最大称量为100
     *
     * @param value 1--100
     */
    public byte[] setting_peel_range(int value) {
        if (value <= 0 || value > 100) {
            Log.e(TAG, "最大去皮范围设置 1..100");
            return null;
        }
        return sendCmd(CmdEnum.CMD_10_MAX_REMOVE_PEEL.cmd, ByteUtil.getTenToHex(value));
    }


    /**
     * 11、最大称重范围	0-100  表示的是一个百分比  以最大称量为100
     *
     * @param value 1--100
     */
    public byte[] setting_weight_range(int value) {
        if (value <= 0 || value > 100) {
            Log.e(TAG, "最大称重范围设置 1..100");
            return null;
        }
        return sendCmd(CmdEnum.CMD_11_MAX_WEIGHT.cmd, ByteUtil.getTenToHex(value));
    }


    /**
     * 12、 校准功能设置	设置数据（四字节，高位补零）
     *
     * @param value 校准参数
     */
    public byte[] setting_calibrate(int value) {
        // No range check is done on the value itself.
        String tenToHex = ByteUtil.getTenToHex(value);
        // An empty conversion result (a negative value) is returned as null without logging.
        if (TextUtils.isEmpty(tenToHex)) {
            return null;
        }
        // The hex form of an int has at most 8 characters; it is left-padded with zeros to 8, so
        // the data field is always four bytes. For example, "1A" becomes "0000001A".
        int i = 8 - tenToHex.length();
        String zero = "";
        for (int j = 0; j < i; j++) {
            zero += "0";
        }
        tenToHex = zero + tenToHex;
        return sendCmd(CmdEnum.CMD_12_CALIBRATE.cmd, tenToHex);
    }

    /**
     * 13、	恢复出厂设置 	恢复出厂设置
     */
    public byte[] setting_reset() {
        // Commands without parameters pass "" rather than null, as sendCmd requires. The length
        // field then counts only the command bytes.
        return sendCmd(CmdEnum.CMD_13_RESET.cmd, "");
    }


    /**
     * 14、	获取固件版本	读取固件版本
     */
    public byte[] get_version() {
        return sendCmd(CmdEnum.CMD_14_VERSION.cmd, "");
    }


    /**
     * 15、 发送重量 发送一次重量
     */
    public byte[] send_weight() {
        return sendCmd(CmdEnum.CMD_15_SEND_WEIGHT.cmd, "");
    }


    /**
     * 16、 取重量 毛重  净重
     *
     * @param gross_net 0毛重 1净重
     */
    public byte[] get_rough_net(int gross_net) {
        // Only 0 (gross) and 1 (net) build a frame. Any other value is logged and returns null.
        if (gross_net == 0 || gross_net == 1) {
            return sendCmd(CmdEnum.CMD_16_ROUGH_NET.cmd, ByteUtil.getTenToHex(gross_net));
        }
        Log.e(TAG, "取重量毛重、净重 0毛重 1净重");
        return null;
    }


    /**
     * 17、 去皮
     */
    public byte[] setting_remove_peel() {
        return sendCmd(CmdEnum.CMD_17_REMOVE_PEEL.cmd, "");
    }


    /**
     * 18、 恢复皮重
     */
    public byte[] setting_recover_peel() {
        return sendCmd(CmdEnum.CMD_18_RECOVER_PEEL.cmd, "");
    }


    /**
     * 19、 设置开机零点
     */
    public byte[] setting_zero() {
        return sendCmd(CmdEnum.CMD_19_ZERO.cmd, "");
    }


}
