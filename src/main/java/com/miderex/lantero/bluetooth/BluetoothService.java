/*
 * Runs the Android bound service that connects to one scanner over Bluetooth LE GATT, walks it
 * through a connection handshake and passes parsed scanner messages to a single BluetoothListener.
 * A connect request posted to a main-looper Handler opens the gatt client. The gatt callbacks then
 * discover services, enable notifications on the data characteristic, write a dummy command and
 * then the serial-number command, each step started by the completion of the one before.
 * Notification bytes go to BluetoothMessageParser, whose callbacks update BluetoothStatus,
 * Settings and the listener. The int connectionState and handshakeState are shared by callbacks
 * and handler, and error paths go through notifyError, which closes the gatt client and resets to
 * the disconnected value 1.
 */
package com.miderex.lantero.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.miderex.lantero.bluetooth.parser.BluetoothMessageParser;
import hexutil.HexUtils;
import settings2.Settings;

import com.zalrevex.lantero.LanteroApplication;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * This service handles the bluetooth connection between the scanner and the app. The bluetooth
 * protocol is implemented in the class BluetoothMessageParser. This service mediates between the
 * basic events of connection in the {@link BluetoothGattCallback}, the higher level protocol messages
 * from the BluetoothMessageParser, and the controlling App which uses the interface
 * {@link BluetoothListener} to handle events
 */
public class BluetoothService extends Service implements BluetoothMessageParser.BluetoothMessageParserListener {

    /**
     * Primary service of the scanner; looked up lazily and cached in scannerService by the
     * command, notification, read and shutdown paths.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("7C6B5200-A002-B001-C001-0709147C6B52");
    /**
     * Characteristic written by sendCommand and shutdownScanner; each completed write comes back
     * through onCharacteristicWrite.
     */
    public static final UUID COMMAND_CHARACTERISTIC_UUID = UUID.fromString("7C6B5200-A002-B001-C002-0709147C6B52");
    /**
     * Characteristic whose notifications carry the scanner's protocol bytes into
     * onCharacteristicChanged.
     */
    public static final UUID DATA_CHARACTERISTIC_UUID = UUID.fromString("7C6B5200-A002-B001-C003-0709147C6B52");
    /**
     * Characteristic read by readPowerCharacteristic; failed reads are retried through handler
     * message 545.
     */
    public static final UUID POWER_CHARACTERISTIC_UUID = UUID.fromString("7C6B5200-A002-B001-C004-0709147C6B52");
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor (0x2902); writing the
     * enable-notification value to it on the data characteristic turns notifications on at the
     * scanner.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The handler case in onCreate that reports the data timeout. The timeout is posted and
     * removed under this constant.
     */
    private static final int MSG_TIMEOUT = 4096;
    /**
     * Time allowed after the dummy command for the first data notification before MSG_TIMEOUT
     * reports TIMEOUT_RECEIVED_DATA; one second gives 1000 ms.
     */
    private static final long dummyAckDelayMs = TimeUnit.SECONDS.toMillis(1);
    private static String cachedSerial = null;
    // Binder given to clients
    private final IBinder binder = new BluetoothBinder();
    /**
     * Set by the first notification after a connect and cleared by notifyError; it limits
     * onBluetoothServiceConnected to once per connection and lets a late timeout message be
     * ignored.
     */
    private boolean dataNotified = false;
    /**
     * Handshake step that the gatt callbacks check to decide whether a descriptor or
     * characteristic write completion should start the next step.
     */
    private ConnectionState handshakeState = ConnectionState.DISCONNECTED;
    private BluetoothMessageParser protocolParser;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    /**
     * Coarse link state as plain ints: 1 means not connected (set in onCreate, notifyError and on
     * disconnect), 2 means services were discovered and commands may be written; a previous value
     * of 3 makes a disconnect reconnect instead of reporting an error.
     */
    private int connectionState;
    private DeviceValidator deviceValidator;
    /**
     * Cached result of gatt.getService(SERVICE_UUID); reused by later lookups once found.
     */
    private BluetoothGattService scannerService;
    /**
     * Created in onCreate on the main looper, so connectGatt, the power-read retry and the timeout
     * all run on the main thread, in posting order.
     */
    private Handler handler;
    /**
     * This listener implements all the non-protocol specific gatt callback messages and is entirely
     * based on the standard BluetoothGattCallback provided by the Android SDK.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Any other bond state is logged as its number.
        private String bondStateName(int bondState) {
            String nBondState;
            switch (bondState) {
                case BluetoothDevice.BOND_BONDED:
                    nBondState = "Bonded";
                    break;
                case BluetoothDevice.BOND_BONDING:
                    nBondState = "Bonding";
                    break;
                case BluetoothDevice.BOND_NONE:
                    nBondState = "None";
                    break;
                default:
                    nBondState = String.valueOf(bondState);
                    break;
            }
            return nBondState;
        }

        // Turns a BluetoothProfile state into a log label, falling back to the raw number for
        // unknown values, in the same way as bondStateName.
        private String connectionStateName(int connectionState) {
            String nConnectionState;
            switch (connectionState) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    nConnectionState = "Disconnected";
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    nConnectionState = "Connecting";
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    nConnectionState = "Connected";
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    nConnectionState = "Disconnecting";
                    break;
                default:
                    nConnectionState = String.valueOf(connectionState);
                    break;
            }
            return nConnectionState;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d("BluetoothService", "Connection State Change: " + status + " -> " + connectionStateName(newState));
            Log.d("BluetoothService", "onConnectionStateChange: Bluetooth device status:" + bondStateName(device.getBondState()));
            // Connecting and disconnecting are only logged.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i("BluetoothService", "Connected to GATT server.");
                // Attempts to discover services after successful connection.
                onGattServerConnected();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("BluetoothService", "Disconnected from GATT server. status:" + status);
                // The old connectionState is passed in before it is overwritten with 1. This order
                // lets onGattServerDisconnected choose between reconnecting and reporting an
                // error.
                onGattServerDisconnected(connectionState, 1);
                connectionState = 1;
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.d("BluetoothService", "onCharacteristicChanged: " + HexUtils.bytesToHex(characteristic.getValue()));
            // This must run before the bytes are parsed, so the listener gets onBluetoothServiceConnected
            // before any message built from this same notification.
            onDataNotificationReceived();
            parseIncomingData(characteristic.getValue());
            Log.d("BluetoothService", "onCharacteristicChanged: end");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // here we know we are connected, so we can actually start sending communications.
            Log.d("BluetoothService", "onServicesDiscovered: Bluetooth device status:" + bondStateName(device.getBondState()));
            // Only success continues the handshake; any other status is reported as
            // DEVICE_BLUETOOTH_ERROR, which closes the gatt client.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i("BluetoothService", "Discovered Services succesfully");
                // Locks and waits on the callback object itself, so the callback thread stalls for
                // about one second (less if woken); an interrupt only prints the trace and the
                // handshake still continues.
                synchronized (this) {
                    try {
                        // Waits a second before enabling notifications
                        wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                onGattConnected();
            } else {
                Log.e("BluetoothService", "Couldn't discover services");
                onDeviceBluetoothError();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d("BluetoothService", "onCharacteristicRead: Bluetooth device status:" + bondStateName(device.getBondState()));
            super.onCharacteristicRead(gatt, characteristic, status);
            // Only the power characteristic is handled. Success just logs, while a failed read
            // posts message 545 so readPowerCharacteristic runs again one second later, repeating
            // until a read succeeds or the request itself is refused.
            if (characteristic.getUuid().equals(POWER_CHARACTERISTIC_UUID)) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.d("BluetoothService", "Successfully read characteristic. Trying to enable TX notification");
                } else {
                    Log.e("BluetoothService", "Error reading characteristic, trying again in a second. Error status " + status);
                    handler.sendEmptyMessageDelayed(545, 1000);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d("BluetoothService", "onCharacteristicWrite(): status = " + status + " data = " + HexUtils.bytesToHex(characteristic.getValue()));
            super.onCharacteristicWrite(gatt, characteristic, status);
            // The first write completion after the dummy command, whatever its status, moves the
            // handshake on and sends the serial-number command 0x22; later completions in
            // PENDING_SERIAL_NUMBER change nothing here.
            if (handshakeState == ConnectionState.PENDING_DUMMY_CMD_ACK) {
                handshakeState = ConnectionState.PENDING_SERIAL_NUMBER;
                sendCommand(new byte[]{34});
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d("BluetoothService", "onDescriptorWrite() status: " + status);
            if (handshakeState == ConnectionState.PENDING_NOTIFICATIONS_ENABLED && status == BluetoothGatt.GATT_SUCCESS) {
                handshakeState = ConnectionState.PENDING_DUMMY_CMD_ACK;
                sendCommand(new byte[]{10}); //sends some command even if it doesn't do anything, in order to get an ACK
                // The data timeout is started only here: after the dummy command 0x0A the scanner
                // has dummyAckDelayMs to deliver its first notification, and
                // onDataNotificationReceived removes this pending MSG_TIMEOUT when it does.
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, dummyAckDelayMs);
            }
        }
    };

    /**
     * Enables the notification of the TX characteristic. This function can only be called after
     * the services were discovered.
     */
    private boolean enableTxNotification() {
        // Refuses unless services were discovered (connectionState 2); false from here makes
        // onGattConnected report CONNECT_ERROR.
        if (connectionState != 2) {
            return false;
        } else {
            Log.i("BluetoothService", "Enabling TX notification");
            if (scannerService == null) {
                scannerService = gatt.getService(SERVICE_UUID);
            }
            if (scannerService == null) {
                Log.v("BluetoothService", "Rx service not found!");
                return false;
            } else {
                BluetoothGattCharacteristic TxChar = scannerService.getCharacteristic(DATA_CHARACTERISTIC_UUID); //Notify
                if (TxChar == null) {
                    Log.v("BluetoothService", "Tx charateristic not found!");
                    return false;
                } else {
                    // True only means the descriptor write was queued; the handshake continues in
                    // onDescriptorWrite.
                    return setNotifyEnabled(TxChar, true);
                }
            }
        }
    }

    private String getDeviceKey() {
        // Fixed key that start passes to the validator together with the device address.
        return "123456789";
    }

    /**
     * Called once per connection from onDataNotificationReceived. It also marks the scanner as
     * connected on the application object, which onGattServerDisconnected sets back to false.
     */
    private void notifyServiceConnected() {
        Log.d("BluetoothService", "onBluetoothServiceConnected listner is null " + (listener == null));
        if (listener != null) {
            listener.onBluetoothServiceConnected();
        }
        ((LanteroApplication) getApplication()).scannerConnected = true;
    }

    private void notifyError(BluetoothListener.BluetoothError errorCode) {
        // Every error drops the link, returns the service to the disconnected value 1 and forgets
        // that data was seen. start only connects from that state, with a new gatt client.
        closeGatt();
        connectionState = 1;
        BluetoothStatus.getInstance().setStatus(BluetoothStatus.Status.NotConnected);
        dataNotified = false;
        if (listener != null) {
            listener.onBluetoothServiceError(errorCode);
        }
    }

    /**
     * Called from onServicesDiscovered. The state must be 2 before enableTxNotification runs,
     * because its check requires it; a refused notification setup goes straight to CONNECT_ERROR.
     */
    private void onGattConnected() {
        connectionState = 2;
        handshakeState = ConnectionState.PENDING_NOTIFICATIONS_ENABLED;
        if (!enableTxNotification()) {
            notifyError(BluetoothListener.BluetoothError.CONNECT_ERROR);
        }
    }

    private void parseIncomingData(byte[] bytes) {
        // Bytes are appended to the parser rather than parsed on their own; results come back
        // through the BluetoothMessageParserListener methods this class implements.
        protocolParser.append(bytes);
    }

    /**
     * This function is called after connection is established and starts the service discovery.
     * A request that the stack refuses is reported as DISCOVERY_ERROR.
     */
    private void onGattServerConnected() {
        // A null gatt here is only logged, so neither discovery nor an error follows.
        if (gatt != null) {
            boolean discoveringServices;
            discoveringServices = gatt.discoverServices();
            Log.d("BluetoothService", "onGattServerConnected discoveringServices " + discoveringServices);
            if (!discoveringServices) {
                notifyError(BluetoothListener.BluetoothError.DISCOVERY_ERROR);
            }
        } else {
            Log.e("BluetoothService", "bluetoothGatt is null");
        }
    }

    /**
     * newState is only logged. A previous value of 3 closes the old client and posts a fresh
     * connect; any other value closes it and reports DISCONNECTED, whose own closeGatt call then
     * finds gatt already null.
     */
    private void onGattServerDisconnected(int previousState, int newState) {
        Log.d("BluetoothService", "onGattServerDisconnected() called with previousState = [" + previousState + "], newState = [" + newState + "]");
        ((LanteroApplication) getApplication()).scannerConnected = false;
        if (previousState == 3) {
            closeGatt();
            requestConnect();
        } else {
            closeGatt();
            notifyError(BluetoothListener.BluetoothError.DISCONNECTED);
        }
    }

    private void onDeviceBluetoothError() {
        notifyError(BluetoothListener.BluetoothError.DEVICE_BLUETOOTH_ERROR);
    }

    /**
     * Returns false when not connected, when gatt is null, or when the service or power
     * characteristic is missing; otherwise returns whether the read request was accepted, with the
     * result arriving in onCharacteristicRead.
     */
    private boolean readPowerCharacteristic() {
        Log.i("BluetoothService", "readPowerCharacteristic()");
        if (connectionState != 2) {
            return false;
        } else {
            if (gatt == null) {
                return false;
            } else {
                if (scannerService == null) {
                    scannerService = gatt.getService(SERVICE_UUID);
                }

                BluetoothGattCharacteristic c = scannerService != null ? scannerService.getCharacteristic(POWER_CHARACTERISTIC_UUID) : null;
                return c != null ? gatt.readCharacteristic(c) : false;
            }
        }
    }

    /**
     * Only the first notification after a connect does anything: it reports the connection and
     * cancels the pending data timeout. notifyError resets dataNotified, so the next connection
     * reports again.
     */
    private void onDataNotificationReceived() {
        if (!dataNotified) {
            dataNotified = true;
            notifyServiceConnected();
            handler.removeMessages(MSG_TIMEOUT);
        }
    }

    /**
     * This function sends a byte command through bluetooth to the scanner device.
     *
     * @param command the byte command to send
     * @return true if sent the command successfully, false otherwise
     */
    private boolean sendCommand(byte[] command) {
        Log.d("BluetoothService", "sendCommandToScanner() - data: " + HexUtils.bytesToHex(command));
        if (connectionState != 2) {
            Log.v("BluetoothService", "sendCommandToScanner() - scanner is not connected");
            return false;
        } else {
            if (scannerService == null) {
                scannerService = gatt.getService(SERVICE_UUID);
            }

            if (scannerService == null) {
                Log.v("BluetoothService", "sendCommandToScanner() - scanner service not found");
                return false;
            } else {
                BluetoothGattCharacteristic characteristic = scannerService != null ? scannerService.getCharacteristic(COMMAND_CHARACTERISTIC_UUID) : null;
                if (characteristic != null) {
                    characteristic.setValue(command);
                    // True means the stack accepted the write request, not that the scanner
                    // received it; completion arrives in onCharacteristicWrite, which the
                    // handshake relies on.
                    return gatt.writeCharacteristic(characteristic);
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Enables notifications both locally with setCharacteristicNotification and at the scanner by
     * writing the configuration descriptor. Returns false when the descriptor value cannot be set,
     * else whether the descriptor write was queued.
     */
    private boolean setNotifyEnabled(BluetoothGattCharacteristic TxChar, boolean enable) {
        gatt.setCharacteristicNotification(TxChar, true);
        BluetoothGattDescriptor txConfigDescriptor = TxChar.getDescriptor(CLIENT_CONFIG_UUID);
        boolean notifyReturn = txConfigDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return notifyReturn ? gatt.writeDescriptor(txConfigDescriptor) : false;
    }

    /**
     * Disconnects and closes the client, then clears gatt under the service's lock, so a second
     * call, as from notifyError after onGattServerDisconnected, does nothing.
     */
    private void closeGatt() {
        synchronized (this) {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }

        }
    }

    /**
     * Connects to the scanner, reusing the existing gatt client if there is one.
     *
     * @return always true
     */
    private boolean ensureConnected() {
        if (this.device == null) {
            throw new IllegalStateException("Device cannot be null");
        } else if (connectionState == 2) {
            // Already connected: only the shared status is refreshed.
            BluetoothStatus.getInstance().setStatus(BluetoothStatus.Status.ServerConnected);
            return true;
        } else {
            // An existing client reconnects through gatt.connect(); without one, requestConnect
            // posts handler message 0 so a new client is created on the main thread.
            if (gatt != null) {
                Log.d("BluetoothService", "bluetooth gatt disconnecting");
                gatt.connect();
            } else {
                requestConnect();
            }
            return true;
        }
    }

    private void requestConnect() {
        // Message 0 makes the handler call connectGatt with autoConnect true, storing the new
        // client in gatt.
        handler.obtainMessage(0).sendToTarget();
    }

    /**
     * The interface which should be implemented in the App in order to recieve the event callbacks
     * from the bluetooth service
     */
    public interface BluetoothListener {
        /**
         * This method is called after the first data notification arrived from the scanner.
         */
        void onBluetoothServiceConnected();

        /**
         * Called from onDestroy just before the listener is dropped.
         */
        void onBluetoothServiceClose();

        /**
         * This function can called due to serious error in the bluetooth process. please refer
         * to the error codes below.
         */
        void onBluetoothServiceError(BluetoothError error);

        /**
         * Receives the payload of each finished DATA message.
         */
        void onBluetoothServiceDataRecieved(byte[] bytes);

        /**
         * Called when the parser reports a DATA message type, after BluetoothStatus is set to
         * Scanning.
         */
        void onBluetoothReadStart();

        /**
         * Receives the battery voltage and charger status of a BATTERY message, after the status
         * is set back to ServerConnected.
         */
        void onBluetoothServiceBatteryMessageRecieved(double vBat, int charging_state);

        /**
         * Called after a serial-number message with a non-null serial, once Settings holds that
         * serial.
         */
        void onSerialNumberRead();

        /**
         * Raised here: DISCONNECTED on link loss, DEVICE_BLUETOOTH_ERROR on failed discovery,
         * DISCOVERY_ERROR when discovery cannot start, CONNECT_ERROR when notifications or the
         * power read cannot be requested, INTERNET_REQUIRED and VALIDATION_FAILED from start, and
         * TIMEOUT_RECEIVED_DATA when no data follows the dummy command.
         */
        enum BluetoothError {
            DEVICE_NOT_FOUND,
            BLUETOOTH_OFF,
            NO_BLUETOOTH,
            BONDING_FAILED,
            GENERAL_ERROR,
            CONNECT_EXCEPTION,
            DISCONNECTED,
            DEVICE_BLUETOOTH_ERROR,
            INTERNAL_GATT_ERROR,
            DEVICE_NOT_BONDED,
            INTERNET_REQUIRED,
            DISCOVERY_ERROR, CONNECT_ERROR,
            VALIDATION_FAILED,
            TIMEOUT_RECEIVED_DATA
        }
    }

    /**
     * Class used for the client Binder. Because we know this service always
     * runs in the same process as its clients, we don't need to deal with IPC.
     */
    public class BluetoothBinder extends Binder {
        /**
         * Package-private, so only callers in this package can reach the service instance through
         * the binder.
         */
        BluetoothService getService() {
            // Return this instance of LocalService so clients can call public methods
            return BluetoothService.this;
        }
    }
    /**
     * Handshake steps in the order the gatt callbacks advance them: notifications being enabled,
     * the dummy command awaiting a write completion, then the serial number being requested.
     */
    private enum ConnectionState {
        DISCONNECTED,
        PENDING_NOTIFICATIONS_ENABLED,
        PENDING_DUMMY_CMD_ACK,
        PENDING_SERIAL_NUMBER,
        READY
    }
    /**
     * Single listener shared by every callback; each call site checks for null, so events are
     * dropped while none is set.
     */
    private BluetoothListener listener;

    /**
     * Replaces any previous listener; null is allowed.
     */
    public void setListener(BluetoothListener listener) {
        this.listener = listener;
    }

    /**
     * Works like sendCommand with the one-byte command 4: it returns false unless connected with
     * the service and command characteristic present, and true only means the write was queued.
     */
    public boolean shutdownScanner() {
        if (connectionState != 2) {
            return false;
        } else {
            Log.i("BluetoothService", "shutdown scanner");
            if (scannerService == null) {
                scannerService = gatt.getService(SERVICE_UUID);
            }

            if (scannerService == null) {
                Log.v("BluetoothService", "scanner service not found!");
                return false;
            } else {
                BluetoothGattCharacteristic c = scannerService != null ? scannerService.getCharacteristic(COMMAND_CHARACTERISTIC_UUID) : null;
                if (c != null) {
                    ByteArrayOutputStream o = new ByteArrayOutputStream();
                    o.write(4);
                    c.setValue(o.toByteArray());
                    return gatt.writeCharacteristic(c);
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Asks the scanner for its serial number (command 0x22), as the handshake does.
     */
    public boolean readScannerSerial() {
        // The serial reply arrives later as an SN message in onFinishedMessageParsing.
        return sendCommand(new byte[]{34});
    }

    /**
     * Requires device, so onBind must have run first. Validation reports asynchronously: only a
     * VALID result while the state is still 1 starts a connection, the two failure results go
     * through notifyError, and the validator is cleared after any result.
     */
    public void start() {
        Log.d("BluetoothService", "bluetooth service started");
        deviceValidator.checkValidation(this, new DeviceValidator.ValidationCallback() {
            @Override
            public void onResult(DeviceValidator.ValidationResult result) {
                switch (result) {
                    case INTERNET_PROBLEM:
                        notifyError(BluetoothListener.BluetoothError.INTERNET_REQUIRED);
                        Log.d("BluetoothService", "No internet");
                        break;
                    case NOT_VALID:
                        notifyError(BluetoothListener.BluetoothError.VALIDATION_FAILED);
                        Log.d("BluetoothService", "Not valid device");
                        break;
                    case VALID:
                        Log.d("BluetoothService", "Valid device");
                        if (connectionState == 1) {
                            ensureConnected();
                        }
                }

                deviceValidator.clear();
            }
        }, device.getAddress(), getDeviceKey());
    }

    @Override
    public void onMessageType(BluetoothMessageParser.Type type) {
        // Only the start of a DATA message is reported, and only when a listener is set; otherwise
        // the status stays unchanged.
        if (type.equals(BluetoothMessageParser.Type.DATA)) {
            if (listener != null) {
                BluetoothStatus.getInstance().setStatus(BluetoothStatus.Status.Scanning);
                listener.onBluetoothReadStart();
            }
        }
    }


    @Override
    public void onFinishedMessageParsing(BluetoothMessageParser.BluetoothMessage scannerMessage) {
        Log.d("BluetoothService", "Finished parsing message: " + scannerMessage.toString());
        // A serial is written to Settings only when it differs from the stored one: with ABC
        // stored, reading ABC leaves Settings untouched while reading XYZ overwrites it. With
        // nothing stored, preSavedSerial is null and the read value is saved.
        if (scannerMessage.getType() == BluetoothMessageParser.Type.SN) {
            String serialId = scannerMessage.getSerialNumber();
            String preSavedSerial = Settings.getInstance(this).getScannerSerialNumber();
            boolean savedAndRead = preSavedSerial != null && preSavedSerial.equals(serialId);
            if (!savedAndRead) {
                Settings.getInstance(this).setScannerSerialNumber(serialId);
            }

            if (listener != null && serialId != null) {
                Log.d("BluetoothService", "onGattRead(): read scanner serial id: " + serialId);
                listener.onSerialNumberRead();
            }
        } else {
            // Every non-serial message updates the version fields, even when no listener is set.
            BluetoothStatus.getInstance().setVersion(scannerMessage.getVersion());
            BluetoothStatus.getInstance().setVersionMajor(scannerMessage.getVersionMajor());
            BluetoothStatus.getInstance().setVersionMinor(scannerMessage.getVersionMinor());
            if (listener != null) {
                // BATTERY returns right after its callback; DATA falls through to an empty
                // default, so other types only update the versions.
                switch (scannerMessage.getType()) {
                    case BATTERY:
                        BluetoothStatus.getInstance().setStatus(BluetoothStatus.Status.ServerConnected);
                        listener.onBluetoothServiceBatteryMessageRecieved(scannerMessage.getVbat(), scannerMessage.getChargerStatus());
                        return;
                    case DATA:
                        listener.onBluetoothServiceDataRecieved(scannerMessage.getData());
                    default:
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("BluetoothService", "onBind");
        // The binding intent must carry the scanner as the parcelable extra bluetooth_device;
        // start and the connect message both use it.
        this.device = intent.getExtras().getParcelable("bluetooth_device");
        return this.binder;
    }

    @Override
    public void onCreate() {
        Log.d("BluetoothService", "created bluetooth service");
        // The parser comes from getInstance, is pointed at this service here and is detached in
        // onDestroy.
        protocolParser = BluetoothMessageParser.getInstance();
        protocolParser.setListener(this);
        // Starts in the disconnected value 1, the only state in which the VALID branch of start
        // connects.
        connectionState = 1;
        deviceValidator = new DeviceValidator();
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message codes: 0 opens the gatt client, 545 retries the power read, MSG_TIMEOUT
                // reports missing data.
                switch (msg.what) {
                    case 0:
                        gatt = device.connectGatt(BluetoothService.this, true, gattCallback);
                        break;
                    case 545:
                        if (!readPowerCharacteristic()) {
                            notifyError(BluetoothListener.BluetoothError.CONNECT_ERROR);
                        }
                        break;
                    case MSG_TIMEOUT:
                        // Checked again because the timeout may already be dequeued when the first
                        // notification arrives on the callback thread.
                        if (!dataNotified) {
                            Log.d("BluetoothService", "handleMessage : received timeout");
                            notifyError(BluetoothListener.BluetoothError.TIMEOUT_RECEIVED_DATA);
                        }
                }

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("BluetoothService", "destroy bluetooth service");
        // The listener is told of the close before being dropped, and the parser's listener is
        // cleared so it no longer calls this service.
        if (gatt != null) {
            closeGatt();
        }

        if (listener != null) {
            listener.onBluetoothServiceClose();
            listener = null;
        }

        protocolParser.setListener(null);
        BluetoothStatus.getInstance().setStatus(BluetoothStatus.Status.NotConnected);
    }
}
