// Stand-in for the pen scanner, the Bluetooth LE device the app connects to. Its side of the
// protocol is the one that com.miderex.lantero.bluetooth.BluetoothService and its
// parser.BluetoothMessageParser read.
// It plays the device's side through Robolectric's Bluetooth shadows:
// - advertises as "PenScanBLE-…" to the phone's LE scans (ShadowBluetoothLeScanner);
// - when the app calls connectGatt on it (ShadowBluetoothDevice's connection interceptor), it offers
//   the scanner's GATT service: C002 command (write), C003 data (notify, with the 0x2902
//   descriptor), C004 power (read), and connects;
// - it answers over the air, that is posted to the main looper as a radio's callbacks arrive later,
//   never inside the app's own call: command 0x22 gets the framed serial number (then one battery
//   frame), command 0x04 switches the pen off (the link drops); a client that the app has closed
//   gets no more link events or notifications, as with the phone's stack;
// - on request it sends a battery frame, or one scan: a DATA frame whose payload is a JBIG85 image of
//   a line of text (rendered here, compressed by Debian's pbmtojbg85 from jbigkit-bin), in
//   notifications of 20 bytes or fewer.
// The app's BluetoothActivity binds its BluetoothService with bindService; start() asks Robolectric
// to bind the app's real services (robolectric.bindRealServices), so that service reaches the pen.
package stubs.pen;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class PenScanner {
    public static final UUID SERVICE = UUID.fromString("7C6B5200-A002-B001-C001-0709147C6B52");
    public static final UUID COMMAND = UUID.fromString("7C6B5200-A002-B001-C002-0709147C6B52");
    public static final UUID DATA = UUID.fromString("7C6B5200-A002-B001-C003-0709147C6B52");
    public static final UUID POWER = UUID.fromString("7C6B5200-A002-B001-C004-0709147C6B52");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Most bytes in one notification (ATT MTU 23). */
    public static final int NOTIFICATION_SIZE = 20;

    private static final byte[] DATA_START = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04, 0x00};
    private static final byte[] BATTERY_START = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04, 0x02};
    private static final byte[] SN_START = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04, 0x03};
    private static final byte[] SN_END = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04, 0x04};
    private static final byte[] BATTERY_END = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04, 0x05};
    private static final byte[] DATA_END = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04, 0x07};

    public final String name;
    public final String address;
    /** Twelve hex digits, as the app shows and stores it. */
    public final String serial;
    public final int firmwareMajor = 5;
    public final int firmwareMinor = 2;
    public int batteryLevel = 87;
    public int charging = 1;

    private final Handler air = new Handler(Looper.getMainLooper());
    private final List<byte[]> commands = new ArrayList<>();
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic dataCharacteristic;
    private boolean connected;
    private boolean notifying;

    public PenScanner() {
        this("PenScanBLE-7A31", "C4:7A:31:00:5E:6F", "1A2B3C4D5E6F");
    }

    public PenScanner(String name, String address, String serial) {
        this.name = name;
        this.address = address;
        this.serial = serial;
    }

    /** Lets bindService reach the app's own BluetoothService, and turns the phone's Bluetooth on. */
    public static BluetoothAdapter start() {
        System.setProperty("robolectric.bindRealServices", "true");
        BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    public static void stop() {
        System.clearProperty("robolectric.bindRealServices");
    }

    private static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * Advertises: the advertisement reaches every LE scan running now and every scan started
     * later. The phone's Bluetooth must be on. Returns the device as the phone sees it.
     */
    public BluetoothDevice advertise() {
        BluetoothAdapter adapter = adapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnect);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -52, System.nanoTime());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(result);
        // Every scan callback gets the result at once, inside advertise, whatever filters its scan
        // was started with; Android reports only results that match the scan's filters.
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return device;
    }

    /** Flags, complete local name and the scanner's 128-bit service UUID. */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(17);
        out.write(0x07);
        long lsb = SERVICE.getLeastSignificantBits();
        long msb = SERVICE.getMostSignificantBits();
        for (int i = 0; i < 8; i++) {
            out.write((int) (lsb >>> (8 * i)));
        }
        for (int i = 0; i < 8; i++) {
            out.write((int) (msb >>> (8 * i)));
        }
        return out.toByteArray();
    }

    private void onGattConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        dataCharacteristic = new BluetoothGattCharacteristic(DATA,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        dataCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(dataCharacteristic);
        BluetoothGattCharacteristic power = new BluetoothGattCharacteristic(POWER,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        power.setValue(new byte[]{(byte) batteryLevel});
        service.addCharacteristic(power);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(dataCharacteristic);
        app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Radio());
        notifying = false;
        // The pen is in range: the link comes up a moment after connectGatt.
        air.post(() -> {
            connected = true;
            shadowGatt.notifyConnection(address);
        });
    }

    /** Hands the GATT events to the app's callback later, on the main looper, and reads commands. */
    private class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            air.post(() -> {
                if (!shadowOf(g).isClosed()) {
                    app.onConnectionStateChange(g, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            air.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(CLIENT_CONFIG)) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            air.post(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            air.post(() -> app.onCharacteristicRead(g, characteristic, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] command = characteristic.getValue().clone();
            air.post(() -> app.onCharacteristicWrite(g, characteristic, status));
            if (characteristic.getUuid().equals(COMMAND)) {
                onCommand(command);
            }
        }
    }

    private void onCommand(byte[] command) {
        commands.add(command);
        if (command.length == 1 && command[0] == 0x22) {
            sendSerialNumber();
            sendBattery();
        } else if (command.length == 1 && command[0] == 0x04) {
            air.post(this::switchOff);
        }
    }

    /** The link drops, as when the pen is switched off or goes out of range. */
    public void switchOff() {
        if (connected) {
            connected = false;
            notifying = false;
            shadowOf(gatt).notifyDisconnection(address);
        }
    }

    /** Every command the app wrote, in order. */
    public List<byte[]> commands() {
        return commands;
    }

    /**
     * SN frame: start code, 14 info bytes, end code. Info: firmware major (3-6), minor, then three
     * little-endian words w0, w1, w2 with serial = HEX8(w0 + w2) + the top 4 hex digits of w1.
     */
    public void sendSerialNumber() {
        int sum = (int) Long.parseLong(serial.substring(0, 8), 16);
        int w2 = 0x00001000;
        int w0 = sum - w2;
        int w1 = Integer.parseInt(serial.substring(8, 12), 16) << 16 | 0x0077;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(SN_START, 0, 5);
        frame.write(firmwareMajor);
        frame.write(firmwareMinor);
        for (int word : new int[]{w0, w1, w2}) {
            for (int i = 0; i < 4; i++) {
                frame.write(word >>> (8 * i));
            }
        }
        frame.write(SN_END, 0, 5);
        send(frame.toByteArray());
    }

    /** BATTERY frame in one notification: start code, major, minor, charger, level, end code. */
    public void sendBattery() {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(BATTERY_START, 0, 5);
        header(frame);
        frame.write(BATTERY_END, 0, 5);
        send(frame.toByteArray());
    }

    private void header(ByteArrayOutputStream frame) {
        frame.write(firmwareMajor);
        frame.write(firmwareMinor);
        frame.write(charging);
        frame.write(batteryLevel);
    }

    /** Scans a line of text: sends its JBIG85 image in one DATA frame and returns that payload. */
    public byte[] scan(String text) {
        byte[] payload = jbig85(text);
        sendScan(payload);
        return payload;
    }

    /** DATA frame: start code, major, minor, charger, level, payload, end code. */
    public void sendScan(byte[] payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(DATA_START, 0, 5);
        header(frame);
        frame.write(payload, 0, payload.length);
        frame.write(DATA_END, 0, 5);
        send(frame.toByteArray());
    }

    /** Sends a frame over the air in notifications of NOTIFICATION_SIZE bytes or fewer. */
    public void send(byte[] frame) {
        for (int i = 0; i < frame.length; i += NOTIFICATION_SIZE) {
            byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + NOTIFICATION_SIZE));
            air.post(() -> notifyData(chunk));
        }
    }

    private void notifyData(byte[] chunk) {
        if (!connected || !notifying || shadowOf(gatt).isClosed()) {
            return;
        }
        dataCharacteristic.setValue(chunk);
        app.onCharacteristicChanged(gatt, dataCharacteristic, chunk);
    }

    /** A one-line picture of the text, black on white, as a JBIG85 image. */
    public static byte[] jbig85(String text) {
        System.setProperty("java.awt.headless", "true");
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 40);
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D pg = probe.createGraphics();
        int width = pg.getFontMetrics(font).stringWidth(text) + 32;
        pg.dispose();
        int height = 64;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setFont(font);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.drawString(text, 16, 46);
        g.dispose();

        ByteArrayOutputStream pbm = new ByteArrayOutputStream();
        byte[] head = ("P4\n" + width + " " + height + "\n").getBytes(StandardCharsets.US_ASCII);
        pbm.write(head, 0, head.length);
        int rowBytes = (width + 7) / 8;
        for (int y = 0; y < height; y++) {
            byte[] row = new byte[rowBytes];
            for (int x = 0; x < width; x++) {
                if ((image.getRGB(x, y) & 0xffffff) == 0) {
                    row[x / 8] |= (byte) (0x80 >>> (x % 8));
                }
            }
            pbm.write(row, 0, rowBytes);
        }
        byte[] jbig = run(pbm.toByteArray(), "pbmtojbg85");
        for (int i = 0; i + DATA_END.length <= jbig.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(jbig, i, i + DATA_END.length), DATA_END)) {
                throw new IllegalStateException("the image holds the DATA end code; pick another text");
            }
        }
        return jbig;
    }

    private static byte[] run(byte[] input, String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(input);
            }
            byte[] output;
            try (InputStream out = process.getInputStream()) {
                output = out.readAllBytes();
            }
            if (process.waitFor() != 0) {
                throw new IllegalStateException(String.join(" ", command) + " failed");
            }
            return output;
        } catch (IOException e) {
            throw new IllegalStateException("cannot run " + command[0] + " (Debian package jbigkit-bin)", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
