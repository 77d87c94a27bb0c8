package com.valbevan.serialport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial port opened on a device file (8 data bits, 1 stop bit, no parity) through jSerialComm;
 * reads block until some bytes arrive.
 */
public class SerialPort {

    private final com.fazecast.jSerialComm.SerialPort mPort;

    /**
     * @throws SecurityException when the device can't be read or written
     * @throws IOException       when the port can't be opened
     */
    public SerialPort(File device, int baudrate) throws SecurityException, IOException {
        // A missing file gives IOException and missing permissions give SecurityException. Both
        // are checked before jSerialComm sees the port.
        if (!device.exists()) {
            throw new IOException("No such device: " + device);
        }
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("No read/write permission: " + device);
        }
        mPort = com.fazecast.jSerialComm.SerialPort.getCommPort(device.getPath());
        mPort.setComPortParameters(baudrate, 8, com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT,
                com.fazecast.jSerialComm.SerialPort.NO_PARITY);
        // Semi-blocking with a zero timeout: a read waits with no time limit until at least one
        // byte arrives, then returns what is there.
        mPort.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
        // openPort reports failure by returning false, not by throwing.
        if (!mPort.openPort()) {
            throw new IOException("Can't open " + device);
        }
    }

    public InputStream getInputStream() {
        return mPort.getInputStream();
    }

    public OutputStream getOutputStream() {
        return mPort.getOutputStream();
    }

    public void close() {
        mPort.closePort();
    }
}
