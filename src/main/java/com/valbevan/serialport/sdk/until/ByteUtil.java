package com.valbevan.serialport.sdk.until;

/**
 * Hex text and byte helpers for building serial frames.
 */
public class ByteUtil {

    /**
     * The number as uppercase hex with an even number of digits, at least two; "" when negative.
     */
    public static String getTenToHex(int value) {
        if (value < 0) {
            return "";
        }
        String hex = Integer.toHexString(value).toUpperCase();
        // Pads an odd digit count. For example, 0xA gives "0A" and 0x100 gives "0100".
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    /**
     * How many bytes a hex text holds.
     */
    public static int getHexByteLength(String hexStr) {
        // An odd length rounds down.
        return hexStr.length() / 2;
    }

    /**
     * The sum of the bytes of a hex text.
     */
    public static int makeChecksum(String hexStr) {
        int sum = 0;
        // The text must be whole hex bytes. Otherwise hexStr2Bytes returns null and this loop
        // throws NullPointerException.
        for (byte b : hexStr2Bytes(hexStr)) {
            // The full sum is returned. For example, AA+02+0A+64 gives 0x11A, and callers keep the
            // low byte.
            sum += b & 0xFF;
        }
        return sum;
    }

    /**
     * The low byte of a number as two uppercase hex digits.
     */
    public static String getLow8(int value) {
        // The mask keeps the value non-negative, so the result is never "". For example, -1 gives
        // "FF".
        return getTenToHex(value & 0xFF);
    }

    /**
     * Hex text to bytes; null when the text is not whole hex bytes, the empty text included.
     */
    public static byte[] hexStr2Bytes(String hexStr) {
        if (hexStr == null || hexStr.isEmpty() || hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit gives -1 for a non-hex character. Upper and lower case are both
            // accepted.
            int high = Character.digit(hexStr.charAt(2 * i), 16);
            int low = Character.digit(hexStr.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}
