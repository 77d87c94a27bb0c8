package a;

import com.valbevan.serialport.sdk.data.Weight;
import com.valbevan.serialport.sdk.data.WeightBean;
import com.valbevan.serialport.sdk.until.ByteUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the bytes read from the scale and cuts them into frames: AA LEN CMD DATA SUM 2F, where
 * LEN counts CMD and DATA and SUM is the low byte of the sum of AA through DATA.
 */
public class a_2 {

    /**
     * Bytes received and not yet used.
     */
    public final List<Byte> i = new ArrayList<>();

    /**
     * Adds the first len bytes of buf and returns the first whole, valid frame, or null while
     * none is there yet.
     */
    public WeightBean<Object> b(byte[] buf, int len) {
        for (int k = 0; k < len; k++) {
            i.add(buf[k]);
        }
        while (true) {
            // Anything before an AA cannot start a frame, so it is dropped. This also resyncs
            // after line noise or a partial frame.
            while (!i.isEmpty() && i.get(0) != (byte) 0xAA) {
                i.remove(0);
            }
            // LEN is the second byte, so nothing can be sized until two bytes are held.
            if (i.size() < 2) {
                return null;
            }
            // Adds AA, LEN, SUM and 2F to LEN. For example, LEN 0x10 gives a 20-byte frame, and
            // LEN 0xFF gives 259.
            int total = (i.get(1) & 0xFF) + 4;
            // A frame that is not complete stays buffered, and the next call finishes it.
            if (i.size() < total) {
                return null;
            }
            byte[] frame = new byte[total];
            int sum = 0;
            for (int k = 0; k < total; k++) {
                frame[k] = i.get(k);
                // The sum covers AA through DATA. It leaves out SUM and the 2F end byte.
                if (k < total - 2) {
                    sum += frame[k] & 0xFF;
                }
            }
            // The cast keeps only the low byte of the sum. For example, 0x3A9 is compared with A9.
            if (frame[total - 1] == 0x2F && frame[total - 2] == (byte) sum) {
                // Only this frame is consumed. Bytes after it, even a whole second frame, wait for
                // the next call.
                i.subList(0, total).clear();
                return bean(frame);
            }
            // Only the AA is dropped, not the whole frame, so a real frame that starts inside a
            // bad one is still found.
            i.remove(0);
        }
    }

    private static WeightBean<Object> bean(byte[] frame) {
        int n = frame.length;
        WeightBean<Object> bean = new WeightBean<>();
        bean.imagic1 = hex(frame, 0, 1);
        bean.lenght = hex(frame, 1, 2);
        bean.cmd = hex(frame, 2, 3);
        bean.sumCheck = hex(frame, n - 2, n - 1);
        bean.imagic2 = hex(frame, n - 1, n);
        bean.hex = hex(frame, 0, n);
        bean.bytes = frame;
        // Weight layout: byte 3 is the sign, 4 the type, 5 the decimals, then gross, tare and net
        // as 4-byte big-endian values from 6, 10 and 14.
        if (frame[2] == 0x20 || frame[2] == 0x21) {
            Weight weight = new Weight();
            // Sign byte 00 gives true. Net weight below zero is sent as sign 01 with a positive
            // magnitude.
            weight.symbol = frame[3] == 0;
            weight.type = frame[4];
            int scale = frame[5];
            // The raw count is scaled by the decimals byte. For example, 1250 with 3 decimals
            // gives 1.250.
            weight.weight = BigDecimal.valueOf(unsigned(frame, 6), scale);
            weight.tareDeduction = BigDecimal.valueOf(unsigned(frame, 10), scale);
            weight.netWeight = BigDecimal.valueOf(unsigned(frame, 14), scale);
            bean.data = weight;
        } else {
            // A frame with no DATA, like AA 01 CMD SUM 2F, gives the empty text.
            bean.data = hex(frame, 3, n - 2);
        }
        return bean;
    }

    /**
     * Reads four bytes big-endian, so up to 0xFFFFFFFF fits without turning negative.
     */
    private static long unsigned(byte[] frame, int from) {
        long value = 0;
        for (int k = from; k < from + 4; k++) {
            value = value << 8 | (frame[k] & 0xFF);
        }
        return value;
    }

    private static String hex(byte[] frame, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int k = from; k < to; k++) {
            sb.append(ByteUtil.getLow8(frame[k]));
        }
        return sb.toString();
    }
}
