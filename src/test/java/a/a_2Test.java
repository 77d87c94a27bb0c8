/*
 * Feeds hand-built scale replies through a_2.b one hex string at a time and checks the frames it
 * returns: weight replies decoded into Weight values, other replies kept as hex, and frames split
 * across reads, preceded by noise or carrying a bad SUM.
 */
package a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valbevan.serialport.sdk.data.Weight;
import com.valbevan.serialport.sdk.data.WeightBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HexFormat;

/**
 * Replies are fed to b as the reader thread does; their bytes are worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class a_2Test {

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty buffer, but
     * the reads inside one test share it.
     */
    private final a_2 helper = new a_2();

    private WeightBean<?> read(String hex) {
        byte[] buf = HexFormat.of().parseHex(hex);
        return helper.b(buf, buf.length);
    }

    @Test
    public void weightReply() {
        // sign 00, kg, 3 decimals, gross 1250, tare 250, net 1000; SUM 0x3A9 -> A9
        WeightBean<?> bean = read("AA1020000103000004E2000000FA000003E8A92F");
        assertEquals("20", bean.cmd);
        assertEquals("AA1020000103000004E2000000FA000003E8A92F", bean.hex);
        Weight weight = (Weight) bean.data;
        assertTrue(weight.symbol);
        assertEquals(1, weight.type);
        // Byte 5 is 03, so each four-byte value gets three decimals: 0x4E2 = 1250 becomes 1.250.
        assertEquals(new BigDecimal("1.250"), weight.weight);
        assertEquals(new BigDecimal("0.250"), weight.tareDeduction);
        assertEquals(new BigDecimal("1.000"), weight.netWeight);

        // sign 01: gross 1000, tare 1250, net 250 below zero
        weight = (Weight) read("AA1020010103000003E8000004E2000000FAAA2F").data;
        // Sign byte 01 only clears symbol; the amounts stay unsigned, so net reads 0.250 rather
        // than -0.250.
        assertFalse(weight.symbol);
        assertEquals(new BigDecimal("0.250"), weight.netWeight);
    }

    @Test
    public void framesAcrossReadsNoiseAndBadSums() {
        assertNull(read("0011AA1020000103"));
        // The 6 bytes kept from the first read (00 11 were dropped) plus these 14 reach the 20
        // that LEN 0x10 + 4 asks for.
        assertEquals("20", read("000004E2000000FA000003E8A92F").cmd);
        // a wrong SUM (CC for CD), then a good frame
        WeightBean<?> bean = read("AA0122CC2FAA0122CD2F");
        assertEquals("AA0122CD2F", bean.hex);
        // The bad frame's AA was dropped on its own, its other bytes skipped while searching for
        // AA, and the good frame consumed.
        assertTrue(helper.i.isEmpty());
    }

    @Test
    public void otherRepliesCarryTheirDataAsHex() {
        WeightBean<?> bean = read("AA020203B12F");
        assertEquals("AA", bean.imagic1);
        assertEquals("02", bean.lenght);
        assertEquals("02", bean.cmd);
        assertEquals("03", bean.data);
        assertEquals("B1", bean.sumCheck);
        assertEquals("2F", bean.imagic2);
    }
}
