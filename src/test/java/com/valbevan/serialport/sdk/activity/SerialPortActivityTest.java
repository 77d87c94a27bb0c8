/*
 * Runs SerialPortActivity under Robolectric through a subclass that queues each WeightBean handed
 * to onDataReceived, then checks that failed opens show a dialog and that a weigh, tare and close
 * cycle works against a scale process the test starts. Both tests configure the shared
 * SerialPortDevices singleton, so its settings and open port carry over between them.
 */
package com.valbevan.serialport.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valbevan.serialport.SerialPortDevices;
import com.valbevan.serialport.sdk.data.Weight;
import com.valbevan.serialport.sdk.data.WeightBean;
import com.valbevan.serialport.sdk.until.SerialMessageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SerialPortActivityTest {

    public static class ScaleActivity extends SerialPortActivity {
        /**
         * A blocking queue lets the test wait up to a timeout for each reply instead of assuming
         * it is already there.
         */
        final BlockingQueue<WeightBean> received = new LinkedBlockingQueue<>();

        @Override
        protected void onDataReceived(byte[] buffer, int length, WeightBean weightBean, String hex) {
            received.add(weightBean);
        }
    }

    private final SerialPortDevices devices = SerialPortDevices.getInstance();
    private final SerialMessageUtil util = SerialMessageUtil.getInstance();

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void openFailsWithADialog() {
        ScaleActivity activity = Robolectric.buildActivity(ScaleActivity.class).setup().get();
        // With no path, getSerialPort throws InvalidParameterException before any device is
        // touched; the configure message is expected for it.
        devices.path = null;
        devices.baudrate = 9600;
        assertFalse(activity.openSerialPort());
        assertEquals("Please configure your serial port first.", dialogMessage());

        // A path that doesn't exist makes the SerialPort constructor throw IOException, which is
        // expected to give the unknown-reason message.
        devices.path = "/dev/no-such-scale";
        assertFalse(activity.openSerialPort());
        assertEquals("The serial port can not be opened for an unknown reason.", dialogMessage());
    }

    @Test
    public void weighsTaresAndClosesAgainstTheStandInScale() throws Exception {
        Process scale = new ProcessBuilder("python3", "stubs/scale.py", "1.250").start();
        ActivityController<ScaleActivity> controller = Robolectric.buildActivity(ScaleActivity.class).setup();
        ScaleActivity activity = controller.get();
        try (Writer load = new OutputStreamWriter(scale.getOutputStream())) {
            // The scale process's first output line is taken as the device path to open.
            devices.path = new BufferedReader(new InputStreamReader(scale.getInputStream())).readLine();
            devices.baudrate = 9600;
            assertTrue(activity.openSerialPort());

            assertTrue(activity.send(util.send_weight()));
            WeightBean bean = activity.received.poll(5, TimeUnit.SECONDS);
            assertEquals("20", bean.cmd);
            assertEquals(new BigDecimal("1.250"), ((Weight) bean.data).weight);

            assertTrue(activity.send(util.setting_remove_peel()));
            assertEquals("22", activity.received.poll(5, TimeUnit.SECONDS).cmd);
            // With 1.250 tared, the next weight reply after this new load should read 2.000 gross
            // and 0.750 net, that is 2.000 minus 1.250.
            load.write("2.000\n");
            load.flush();
            assertFalse(activity.send("not hex"));
            // These are the bytes of send_weight's frame, so the text form of send is exercised
            // too.
            assertTrue(activity.send("AA0120CB2F"));
            Weight weight = (Weight) activity.received.poll(5, TimeUnit.SECONDS).data;
            assertEquals(new BigDecimal("2.000"), weight.weight);
            assertEquals(new BigDecimal("1.250"), weight.tareDeduction);
            assertEquals(new BigDecimal("0.750"), weight.netWeight);

            controller.pause().stop().destroy();
            // Once the activity is destroyed, send is expected to refuse.
            assertFalse(activity.send(util.send_weight()));
        } finally {
            // Closing nulls the singleton's port, so a later getSerialPort opens afresh instead of
            // returning this port whatever path is set.
            devices.closeSerialPort();
            scale.destroy();
        }
    }
}
