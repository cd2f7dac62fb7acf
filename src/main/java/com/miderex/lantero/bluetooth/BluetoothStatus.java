/*
 * Keeps one lazily made instance whose plain fields are overwritten by the setters and read by the
 * getters. Nothing resets them, so a new process starts NotConnected, with battery, charger and
 * version values at zero.
 */
package com.miderex.lantero.bluetooth;

/**
 * Process-wide state of the pen scanner's link: connection status, battery, charger and firmware
 * version, as the service reports them and the screens read them.
 */
public class BluetoothStatus {

    /**
     * Only ServerConnected counts as a connected scanner when the documents screen opens a
     * document.
     */
    public enum Status {
        NotConnected,
        DeviceConncected,
        ServerConnected,
        Scanning
    }

    private static BluetoothStatus instance;

    private Status status = Status.NotConnected;
    private double vbat;
    private int chargerStatus;
    private int version;
    private int versionMajor;
    private int versionMinor;

    /**
     * Synchronized, so two threads asking at once still get the same instance.
     */
    public static synchronized BluetoothStatus getInstance() {
        if (instance == null) {
            instance = new BluetoothStatus();
        }
        return instance;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setVbat(double vbat) {
        this.vbat = vbat;
    }

    public int getChargerStatus() {
        return chargerStatus;
    }

    public void setChargerStatus(int chargerStatus) {
        this.chargerStatus = chargerStatus;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersionMajor() {
        return versionMajor;
    }

    public void setVersionMajor(int versionMajor) {
        this.versionMajor = versionMajor;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    public void setVersionMinor(int versionMinor) {
        this.versionMinor = versionMinor;
    }
}
