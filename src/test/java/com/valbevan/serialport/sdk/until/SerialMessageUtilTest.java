package com.valbevan.serialport.sdk.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HexFormat;

/**
 * Expected frames are worked out by hand: AA LEN CMD DATA SUM 2F, SUM the low byte of AA..DATA.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialMessageUtilTest {

    /**
     * A shared instance, as the activity test also uses.
     */
    private final SerialMessageUtil util = SerialMessageUtil.getInstance();

    private static String hex(byte[] frame) {
        return HexFormat.of().withUpperCase().formatHex(frame);
    }

    @Test
    public void settingsFrames() {
        // AA+02+02+03 = 0xB1.
        assertEquals("AA020203B12F", hex(util.setting_baud(3)));
        // AA+02+0A+64 = 0x11A: only the low byte is sent.
        assertEquals("AA020A641A2F", hex(util.setting_peel_range(100)));
        // AA+01+0E = 0xB9.
        assertEquals("AA010EB92F", hex(util.get_version()));
        // Baud index 0 and 8 give null. Index 3 is accepted.
        assertNull(util.setting_baud(0));
        assertNull(util.setting_baud(8));
        // The calibration value is padded to four bytes; negative: null.
        assertEquals("AA050C0000001AD52F", hex(util.setting_calibrate(26)));
        // AA+05+0C+01 = 0xBC. The value is sent as four big-endian bytes.
        assertEquals("AA050C00010000BC2F", hex(util.setting_calibrate(0x10000)));
        assertNull(util.setting_calibrate(-1));
    }

    @Test
    public void actionFrames() {
        // AA+01+20 = 0xCB.
        assertEquals("AA0120CB2F", hex(util.send_weight()));
        // AA+02+21+01 = 0xCE.
        assertEquals("AA022101CE2F", hex(util.get_rough_net(1)));
        assertEquals("AA0122CD2F", hex(util.setting_remove_peel()));
        assertEquals("AA0123CE2F", hex(util.setting_recover_peel()));
        assertEquals("AA0124CF2F", hex(util.setting_zero()));
        // Argument 2 is rejected with null. Argument 1 is accepted.
        assertNull(util.get_rough_net(2));
    }
}
