package com.valbevan.serialport;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

/**
 * Holds the one serial port shared by every user. Set path and baudrate before the first
 * getSerialPort call.
 */
public class SerialPortDevices {

    /**
     * Device file of the port, e.g. /dev/ttyS1
     */
    public String path;

    /**
     * Baud rate, e.g. 9600
     */
    public int baudrate;

    private SerialPort mSerialPort;

    /**
     * The holder class creates the instance on the first getInstance call. Class initialisation
     * makes that thread-safe.
     */
    private static class SingletonHolder {
        public static SerialPortDevices INSTANCE = new SerialPortDevices();
    }

    public static SerialPortDevices getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Opens the port on the first call and returns the same open port after.
     *
     * @throws InvalidParameterException when no path is set or the baud rate isn't positive
     */
    public synchronized SerialPort getSerialPort() throws SecurityException, IOException, InvalidParameterException {
        // path and baudrate are read only here. Changing them later has no effect until
        // closeSerialPort.
        if (mSerialPort == null) {
            if (path == null || path.isEmpty() || baudrate <= 0) {
                throw new InvalidParameterException("Serial port not configured");
            }
            // If opening throws, mSerialPort stays null and the next call tries again.
            mSerialPort = new SerialPort(new File(path), baudrate);
        }
        return mSerialPort;
    }

    public synchronized void closeSerialPort() {
        if (mSerialPort != null) {
            mSerialPort.close();
            // Cleared so that the next getSerialPort reopens with the current settings.
            mSerialPort = null;
        }
    }
}
