/*
 * Base activity that opens the shared serial port from the SerialPortDevices singleton, writes
 * outgoing bytes to it and runs a background thread that reads incoming bytes. openSerialPort must
 * succeed before send can write or data can arrive: it takes the port's streams, clears helper.i
 * and starts ReadThread. Each chunk read is passed to helper.b, and any non-null WeightBean it
 * returns goes to the subclass through onDataReceived. closeSerialPort, also run from onDestroy,
 * closes the port, interrupts the thread and drops the streams.
 */
package com.valbevan.serialport.sdk.activity;

import a.a_2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.valbevan.serialport.SerialPort;
import com.valbevan.serialport.SerialPortDevices;
import com.valbevan.serialport.sdk.data.WeightBean;
import com.valbevan.serialport.sdk.until.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public abstract class SerialPortActivity extends AppCompatActivity {

    protected SerialPort mSerialPort;
    protected OutputStream mOutputStream;
    protected a_2 helper = new a_2();
    private ReadThread mReadThread;
    private InputStream mInputStream;


    /**
     * Shows the message in a modal alert; the OK listener is empty, so tapping it only dismisses
     * the dialog.
     */
    private void DisplayError(String msg) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Error");
        b.setMessage(msg);
        b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 打开串口
     */
    public boolean openSerialPort() {
        // Failures are reported as -1 for no permission, -2 for an unconfigured port and -3 for
        // anything else, and every failure path returns false.
        try {
            mSerialPort = SerialPortDevices.getInstance().getSerialPort();
            mOutputStream = mSerialPort.getOutputStream();
            mInputStream = mSerialPort.getInputStream();
            helper.i.clear();
            /* Create a receiving thread */
            mReadThread = new ReadThread();
            // Started only after both streams are assigned, because run ends at once if
            // mInputStream is null.
            mReadThread.start();
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            openSerialError("You do not have read/write permission to the serialport.", -1);
        } catch (InvalidParameterException e) {
            e.printStackTrace();
            openSerialError("Please configure your serial port first.", -2);
        } catch (Exception e) {
            e.printStackTrace();
            openSerialError("The serial port can not be opened for an unknown reason.", -3);

        }

        return false;
    }

    void openSerialError(String msg, int flag) {
        DisplayError(msg);
    }

    /**
     * 关闭串口
     */
    public void closeSerialPort() {
        // The port is closed through the singleton before the read thread is interrupted.
        SerialPortDevices.getInstance().closeSerialPort();
        if (mReadThread != null) {
            mReadThread.interrupt();
            mReadThread = null;
        }
        if (mOutputStream != null) {
            try {
                mOutputStream.close();
                // The field is cleared only when close succeeds; after an IOException it still
                // holds the old stream.
                mOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mInputStream != null) {
            try {
                mInputStream.close();
                mInputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mSerialPort = null;
        Log.i("mSerialPort", "mSerialPortClose");
    }


    /**
     * Returns false when the converted bytes are null, the port is not open or the write fails.
     */
    public boolean send(String hexstr) {
        return send(ByteUtil.hexStr2Bytes(hexstr));
    }

    public boolean send(byte[] bytes) {
        // The field is read once into a local, so a concurrent closeSerialPort that nulls it
        // between the check and the write cannot cause a NullPointerException.
        OutputStream mOutputStream = this.mOutputStream;
        if (mOutputStream != null) {
            if (bytes != null) {
                try {
                    mOutputStream.write(bytes);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * 接收线程
     */
    public class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                int size;
                try {

                    // A new buffer is made on each pass, so a buffer given to onDataReceived is
                    // never overwritten by the next read. A 10-byte frame gives size 10, and only
                    // buffer[0..9] hold data.
                    byte[] buffer = new byte[64];
                    if (mInputStream == null) return;
                    // Blocks until data arrives; an end-of-stream result of -1 fails the size > 0
                    // test, and the loop just reads again.
                    size = mInputStream.read(buffer);
                    // Checking the interrupt again stops bytes read after closeSerialPort from
                    // being dispatched.
                    if (size > 0 & !isInterrupted()) {
                        //这里是交给 helper 进行处理接收到的数据
                        WeightBean weightBean = helper.b(buffer, size);
                        //当然也可以自己处理字节流
                        if (weightBean != null) {
                            // Runs on this read thread, not the main thread, so UI work in the
                            // subclass must be posted to the main thread.
                            onDataReceived(buffer, size, weightBean, weightBean.hex);
                        }
                    }

                } catch (Exception e) {
                    // Any exception ends the thread for good; calling openSerialPort again starts
                    // a new one.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * The buffer is always 64 bytes long, of which only the first length bytes are valid;
     * weightBean is never null.
     */
    protected abstract void onDataReceived(byte[] buffer, int length, WeightBean weightBean, String hex);

    @Override
    protected void onDestroy() {
        // Releases the port and the read thread before the activity is torn down.
        closeSerialPort();
        super.onDestroy();
    }


}
