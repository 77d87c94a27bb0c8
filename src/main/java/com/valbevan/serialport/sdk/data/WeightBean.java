/*
 * Holds the parts of one device frame as strings: first marker, length, command, checksum and
 * second marker. It also holds a payload of generic type T, the frame's hex text and its raw
 * bytes.
 */
package com.valbevan.serialport.sdk.data;

public class WeightBean<T> {

    /**
     * 帧头1
     */
    public String imagic1;
    /**
     * 长度
     */
    public String lenght;
    /**
     * 命令
     */
    public String cmd;
    /**
     * 数据
     */
    public T data;
    /**
     * 校验和
     */
    public String sumCheck;
    /**
     * 帧头2
     */
    public String imagic2;
    /**
     * This is the string SerialPortActivity passes as the last argument of onDataReceived.
     */
    public String hex;
    public byte[] bytes;

    @Override
    public String toString() {
        // Leaves out the bytes field.
        return "WeightBean{" +
                "imagic1='" + imagic1 + '\'' +
                ", lenght='" + lenght + '\'' +
                ", cmd='" + cmd + '\'' +
                ", data=" + data +
                ", sumCheck='" + sumCheck + '\'' +
                ", imagic2='" + imagic2 + '\'' +
                ", hex='" + hex + '\'' +
                '}';
    }
}
