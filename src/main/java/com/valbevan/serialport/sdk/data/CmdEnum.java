/*
 * Lists the commands sent to the weighing device, each pairing a two-digit hex command code with a
 * Chinese description. Codes 01 to 0E configure or query the device (calibration, factory reset,
 * firmware version); codes 20 to 24 act on weighing: send weight, gross/net weight, tare, restore
 * tare and zero.
 */
package com.valbevan.serialport.sdk.data;

public enum CmdEnum {
    CMD_1_DIVISION("01", "分度值"),
    CMD_2_BAUD("02", "波特率"),
    CMD_3_COM_AGR("03", "通讯协议"),
    CMD_4_COM_FREQ("04", "通讯频率"),
    CMD_5_START_ZERO("05", "开机零点设置"),
    CMD_6_ZERO_FROM("06", "零点范围设置"),
    CMD_7_UNTIL("07", "显示单位设置"),
    CMD_8_FAST_DISPLAY("08", "快速显示设置"),
    CMD_9_SEND_MODE("09", "串口发送模式设置"),
    CMD_10_MAX_REMOVE_PEEL("0A", "最大去皮范围设置"),
    CMD_11_MAX_WEIGHT("0B", "最大称重范围设置"),
    CMD_12_CALIBRATE("0C", "重新标定"),
    CMD_13_RESET("0D", "恢复出厂设置"),
    CMD_14_VERSION("0E", "读固件版本号"),
    CMD_15_SEND_WEIGHT("20", "一键发送重量"),
    CMD_16_ROUGH_NET("21", "取重量毛重、净重"),
    CMD_17_REMOVE_PEEL("22", "去皮"),
    CMD_18_RECOVER_PEEL("23", "回皮"),
    CMD_19_ZERO("24", "归零"),
    ;
    /**
     * A hex string, so for example "0A" is command 10; the fields are public and not final.
     */
    public String cmd;
    public String desc;

    CmdEnum(String cmd, String desc) {
        this.cmd = cmd;
        this.desc = desc;
    }
}
