/*
 * Reassembles framed messages from a stream of byte chunks, where one chunk can hold part of a
 * frame, or the end of one frame plus the start of the next. feed appends each chunk to buffer and
 * moves one shared message through fixed stages: an SN packet or a five-byte type header, then two
 * version bytes, then two battery bytes, then either a battery frame-end marker or a data payload
 * closed by a trailer. Each parse step consumes bytes from the front of buffer and returns false
 * when it needs more input, so feed stops and resumes on the next call. Completed messages go to
 * the listener, and a fresh message replaces them.
 */
package app.bluetooth2;

import android.util.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public class BluetoothMessageParser {
    private static BluetoothMessageParser _instance = null;
    private Listener listener;
    /**
     * Message under construction. Its unset markers (type null, version -3, vbat NaN) tell feed
     * which stage comes next.
     */
    private BluetoothMessage message = null;

    /**
     * Creates one parser on the first call and returns that same parser afterwards, so every
     * caller shares buffer, message and listener.
     */
    public static BluetoothMessageParser getInstance() {
        if (_instance == null) {
            _instance = new BluetoothMessageParser();
        }
        return _instance;
    }

    private BluetoothMessageParser() {
        message = new BluetoothMessage();
    }

    /**
     * Five-byte markers compared byte for byte; all of them share the first four bytes and differ
     * only in the last one.
     */
    private final byte[] batteryHeader = new byte[]{-1, -1, -1, 4, 2};

    private final byte[] frameEndMarker = new byte[]{-1, -1, -1, 4, 5};

    private final byte[] dataHeader = new byte[]{-1, -1, -1, 4, 0};

    private final byte[] frameTrailer = new byte[]{-1, -1, -1, 4, 7};

    private final byte[] extendedHeader = new byte[]{-1, -1, -1, 4, 3};

    private final byte[] snHeader = new byte[]{-1, -1, -1, 4, 4};

    /**
     * Bytes received but not yet consumed; null when nothing is pending.
     */
    private byte[] buffer = null;

    /**
     * Scans backward from the end of packet for the last trailer whose exclusive end index is
     * above searchFrom, and returns that end index. When no trailer is found it returns
     * searchFrom, so any result above searchFrom means a match. searchFrom must be at least the
     * trailer length minus one, so that packet[currentIndex - i] stays in range. Example: 30 bytes
     * with the trailer at 20..24 and zeros after it returns 25.
     */
    private int findFrameEnd(byte[] packet, int searchFrom) {

        int frameTrailerSize = frameTrailer.length;

        int maxSize = packet.length;
        int currentIndex = maxSize;

        boolean foundMarker = false;
        while (currentIndex > searchFrom && !foundMarker) {

            // search for frame trailer
            foundMarker = true;
            for (int i = 1; i <= frameTrailerSize; ++i) {
                if (packet[currentIndex - i] != frameTrailer[frameTrailerSize - i]) {
                    foundMarker = false;
                }
            }

            // bytes after the frame trailer are zero padding, or the next message when not all zero
            if (foundMarker) {
                for (int i = currentIndex; i < maxSize; ++i) {
                    if (packet[i] != 0) {
                        foundMarker = false;
                    }
                }
                if (!foundMarker) {
                    return currentIndex;
                }
            }

            // A match ends the loop here, so currentIndex stays the end of the trailer it found.
            if (!foundMarker) {
                currentIndex--;
            }
        }

        return currentIndex;
    }

    /**
     * Writes the top length hex digits of sn, most significant first, as uppercase ASCII
     * characters at even indexes, with a zero byte after each. Example: sn 0x1A000000 with length
     * 2 gives {'1', 0, 'A', 0}; ByteListUtils.toByteArray later keeps only the even indexes.
     */
    private byte[] toHexBytes(int sn, int length) {
        int nibble;
        byte[] result = new byte[2 * length];
        for (int i = 0; i < length; i++) {
            nibble = (sn >>> 28);
            if (nibble < 10) {
                nibble += '0';
                result[i * 2] = (byte) nibble;
            } else {
                nibble += 'A' - 10;
                result[i * 2] = (byte) nibble;
            }
            // Shifting left brings the next nibble into the top four bits; after eight digits only
            // zeros remain.
            sn = sn << 4;

            // Always 0 for the second half!
            result[i * 2 + 1] = 0;
        }
        return result;
    }

    /**
     * Consumes exactly five bytes and completes the message only if they equal frameEndMarker.
     * Fewer than five bytes returns true without consuming anything, so feed keeps the message
     * and waits for the rest.
     */
    private boolean parseFrameEnd() {
        if (buffer == null) {
            return true;
        }

        if (buffer.length < frameEndMarker.length) {
            Log.d("BluetoothMessageParser", "bat frame end packet smaller than "+frameEndMarker.length+" bytes");
            return true;
        }

        byte[] packet;
        if (buffer.length > frameEndMarker.length) {
            packet = Arrays.copyOfRange(buffer, 0, frameEndMarker.length);
            buffer = Arrays.copyOfRange(buffer, frameEndMarker.length, buffer.length);
        } else {
            packet = buffer;
            buffer = null;
        }

        // Any other five bytes mark the message incomplete and return false, and feed then drops
        // the message; those five bytes are already consumed by this point.
        if (Arrays.equals(packet, frameEndMarker)) {
            BluetoothMessage.setComplete(message, true);
        } else {
            BluetoothMessage.setComplete(message, false);
        }

        return BluetoothMessage.isComplete(message);
    }

    /**
     * Needs five bytes equal to the battery or data header. On a match it sets the type, consumes
     * the header and reports the type to the listener before the rest of the message arrives.
     * Fewer bytes or any other header returns false without consuming anything, and feed treats
     * that as an unknown format.
     */
    private boolean parseTypePacket() {
        if (buffer == null) {
            return false;
        }

        if (buffer.length < 5) {
            Log.d("BluetoothMessageParser", "type packet smaller than 5 bytes");
            return false;
        }

        byte[] packet = Arrays.copyOfRange(buffer, 0, 5);
        if (Arrays.equals(packet, batteryHeader)) {
            BluetoothMessage.setType(message, MessageType.BATTERY);
        } else if (Arrays.equals(packet, dataHeader)) {
            BluetoothMessage.setType(message, MessageType.DATA);
        } else {
            Log.d("BluetoothMessageParser", "UnknownType");
            return false;
        }
        if (5 < buffer.length) {
            buffer = Arrays.copyOfRange(buffer, 5, buffer.length);
        } else {
            buffer = null;
        }
        if (listener != null) listener.onType(BluetoothMessage.getType(message));
        return true;
    }

    /**
     * Reads two bytes: the first as charger status and the second as vbat, each an unsigned value
     * from 0 to 255. With fewer than two bytes it returns false without consuming, so feed waits
     * for more input.
     */
    private boolean parseVbatPacket() {
        if (buffer == null) {
            return false;
        }

        if (buffer.length < 2) {
            Log.d("BluetoothMessageParser", "vbat packet smaller than 2 bytes");
            return false;
        }

        BluetoothMessage.setChargerStatus(message, ByteUtils.toInt(Arrays.copyOfRange(buffer, 0, 1), true));
        BluetoothMessage.setVbat(message, ByteUtils.toInt(Arrays.copyOfRange(buffer, 1, 2), true));
        if (buffer.length > 2) {
            buffer = Arrays.copyOfRange(buffer, 2, buffer.length);
        } else {
            buffer = null;
        }
        return true;
    }

    /**
     * Reads both bytes as one value with toInt, where the first byte is least significant, and
     * also stores each byte on its own as major and minor. Example: {0x01, 0x02} gives version
     * 0x0201 (513), major 1 and minor 2.
     */
    private boolean parseVersionPacket() {
        if (buffer == null) {
            return false;
        }

        if (buffer.length < 2) {
            Log.d("BluetoothMessageParser", "version packet smaller than 2 bytes");
            return false;
        }

        BluetoothMessage.setVersion(message, ByteUtils.toInt(Arrays.copyOfRange(buffer, 0, 2), true));
        BluetoothMessage.setMajor(message, ByteUtils.toInt(Arrays.copyOfRange(buffer, 0, 1), true));
        BluetoothMessage.setMinor(message, ByteUtils.toInt(Arrays.copyOfRange(buffer, 1, 2), true));
        if (buffer.length > 2) {
            buffer = Arrays.copyOfRange(buffer, 2, buffer.length);
        } else {
            buffer = null;
        }
        return true;
    }

    private void parseDataPayload() {
        if (buffer == null) {
            return;
        }

        // Payload accumulates across feeds until a trailer is found; bytes after the trailer that
        // are not all zero padding start the next message and stay in buffer.
        byte[] data = ByteUtils.concat(BluetoothMessage.getData(message), buffer);
        byte[] rest = null;

        int trailerLen = frameTrailer.length;

        if (data.length < trailerLen) {
            BluetoothMessage.setData(message, data);
        } else {
            // search for the frame trailer, starting 20 bytes before the newly added data
            int searchFrom = 0;
            if (buffer!=null) {
                // The search window starts 20 bytes before the new chunk, so a trailer split
                // across two feeds is still found, and never below the trailer length minus one,
                // as findFrameEnd requires. Example: 100 stored bytes plus a 10-byte chunk
                // searches down to index 80.
                searchFrom = Math.max(data.length - buffer.length - 20, trailerLen - 1);
            }
            if (searchFrom < 0) {
                searchFrom = 0;
            }
            int frameEnd = findFrameEnd(data, searchFrom);
            if (frameEnd > searchFrom) {
                // The payload keeps everything before the trailer; the trailer itself and the
                // bytes after it are left out.
                BluetoothMessage.setData(message, Arrays.copyOfRange(data, 0, frameEnd - trailerLen));
                BluetoothMessage.setComplete(message, true);
                rest = Arrays.copyOfRange(data, frameEnd, data.length);
            } else {
                BluetoothMessage.setData(message, data);
            }
        }
        // Leftover bytes that are all zero count as padding and are discarded; otherwise they
        // start the next message.
        buffer = rest == null || Arrays.equals(rest, new byte[rest.length]) ? null : rest;
    }

    /**
     * With no listener set, feed still replaces the message afterwards, so the message is lost.
     */
    private void notifyListener() {
        if (listener == null) {
            Log.e("BluetoothMessageParser", "listener is null");
        } else {
            listener.onMessage(message);
        }
    }

    /**
     * First-byte values accepted for an SN packet.
     */
    final static byte [] leadingBytes = new byte[]{0x03,0x04,0x05,0x06};

    /**
     * Only tried while the message has no type. Returns true when it built an SN message, and also
     * when an extended header arrives with fewer than 24 bytes, which makes feed return and wait.
     * Returning false lets feed try the typed headers instead, so a plain SN packet shorter than
     * 14 bytes reaches parseTypePacket and is dropped.
     */
    private boolean parseSnPacket() {
        if (buffer == null) {
            return false;
        }

        if (BluetoothMessage.getType(message) != null) {
            // other packet types take a priority
            return false;
        }

        if (buffer.length < 5) {
            return false;
        }

        if (ByteUtils.matchesAt(buffer, 0, batteryHeader) || ByteUtils.matchesAt(buffer, 0, dataHeader))
        {
            // another packet types have a priority
            return false;
        }

        byte[] snPacket;
        if (ByteUtils.matchesAt(buffer, 0, extendedHeader)) {
            if (buffer.length < 24) {
                return true;
            }
            // SN follows the extended header
            snPacket = Arrays.copyOfRange(buffer, 5, 5 + 14);
        } else {
            if (buffer.length < 14) {
                return false;
            }
            snPacket = Arrays.copyOfRange(buffer, 0, 14);
        }

        for (byte leadingByte : leadingBytes) {
            if (leadingByte == snPacket[0]) {
                byte[] sn = new byte[12];
                // Byte 1 is skipped. Bytes 2..13 are read as three 4-byte words, each with its
                // first byte least significant.
                System.arraycopy(snPacket, 2, sn, 0, 12);
                byte[] chunk0 = new byte[4];
                byte[] chunk1 = new byte[4];
                byte[] chunk2 = new byte[4];
                System.arraycopy(sn, 0, chunk0, 0, 4);
                System.arraycopy(sn, 4, chunk1, 0, 4);
                System.arraycopy(sn, 8, chunk2, 0, 4);
                int word0 = ByteUtils.toInt(chunk0, true);
                int word1 = ByteUtils.toInt(chunk1, true);
                // word0 is the sum of the first and third words and wraps on int overflow.
                // Example: words 1, 0x12340000 and 2 give word0 3 and the SN 00000003 followed by
                // 1234.
                word0 += ByteUtils.toInt(chunk2, true);
                ArrayList<Byte> byteList = new ArrayList<>();
                ByteListUtils.addBytes(toHexBytes(word0, 8), byteList);
                // Only the top four hex digits of word1 are used, so the SN is always 12
                // characters.
                ByteListUtils.addBytes(toHexBytes(word1, 4), byteList);

                BluetoothMessage.setType(message, MessageType.SN);
                BluetoothMessage.setSn(message, new String(ByteListUtils.toByteArray(byteList), Charset.forName("UTF-8")));
                BluetoothMessage.setComplete(message, true);

                return true;
            }
        }

        return false;
    }

    /**
     * Each call adds newData to buffer and runs as many stages as the buffered bytes allow. A null
     * chunk with an empty buffer does nothing. A first chunk shorter than five bytes fails both
     * header checks and is dropped.
     */
    public void feed(byte[] newData) {
        buffer = ByteUtils.concat(buffer, newData);
        if (buffer == null) {
            return;
        }
        if (BluetoothMessage.getType(message) == null) {
            if (parseSnPacket()) {
                if (BluetoothMessage.isComplete(message)) {
                    notifyListener();
                    message = new BluetoothMessage();
                    // An SN message also discards any bytes that followed it in buffer.
                    buffer = null;
                }
                return;
            }
            if (!parseTypePacket()) {
                Log.e("BluetoothMessageParser", "unknown format, dropping current message");
                message = new BluetoothMessage();
                buffer = null;
                return;
            }
        }
        // -3 means the version bytes have not been read yet.
        if (BluetoothMessage.getVersion(message) == -3) {
            if (!parseVersionPacket()) {
                return;
            }
        }
        if (Double.isNaN(BluetoothMessage.getVbat(message))) {
            if (!parseVbatPacket()) {
                return;
            }
        }

        switch (BluetoothMessage.getType(message)) {
            case BATTERY:
                // parseFrameEnd returns true while fewer than five bytes are buffered, so a
                // battery message stays open until its marker arrives.
                if (!parseFrameEnd()) {
                    Log.e("BluetoothMessageParser", "unknown format, dropping current message");
                    message = new BluetoothMessage();
                }
                break;
            case DATA:
                parseDataPayload();
                break;
            default:
                break;
        }
        if (BluetoothMessage.isComplete(message)) {
            notifyListener();
            // Bytes left in buffer after a completed message are parsed only on the next feed
            // call, as the start of the new message.
            message = new BluetoothMessage();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Listeners read a finished message through the public getters; the parser writes it through
     * the static package-level accessors.
     */
    public static class BluetoothMessage {

        private MessageType type = null;
        private int version = -3;
        private byte[] data = null;
        private double vbat = Double.NaN;
        private int chargerStatus;
        private String sn;
        private boolean complete = false;
        private int major;
        private int minor;

        public int getChargerStatus() {
            return chargerStatus;
        }

        public byte[] getData() {
            return data;
        }

        public String getSn() {
            return sn;
        }

        public MessageType getType() {
            return type;
        }

        public double getVbat() {
            return vbat;
        }

        public int getVersion() {
            return version;
        }

        @Override
        public String toString() {
            // sn, major and minor are not included.
            return "BluetoothMessage [type=" + type + ", version=" + version + ", " +
                    "data=" + Arrays.toString(data) + ", vbat=" + vbat + ", " +
                    "complete=" + complete + "chargerStatus=" + chargerStatus + "]";
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }

        static boolean isComplete(BluetoothMessage instance) {
            return instance.complete;
        }

        static byte[] getData(BluetoothMessage instance) {
            return instance.data;
        }

        static MessageType getType(BluetoothMessage instance) {
            return instance.type;
        }

        static double getVbat(BluetoothMessage instance) {
            return instance.vbat;
        }

        static int getVersion(BluetoothMessage instance) {
            return instance.version;
        }

        static void setChargerStatus(BluetoothMessage instance, int state) {
            instance.chargerStatus = state;
        }

        static void setComplete(BluetoothMessage instance, boolean state) {
            instance.complete = state;
        }

        static void setData(BluetoothMessage instance, byte[] data) {
            instance.data = data;
        }

        static void setSn(BluetoothMessage instance, String sn) {
            instance.sn = sn;
        }

        static void setType(BluetoothMessage instance, MessageType value) {
            instance.type = value;
        }

        static void setVbat(BluetoothMessage instance, double value) {
            instance.vbat = value;
        }

        static void setVersion(BluetoothMessage instance, int value) {
            instance.version = value;
        }

        static void setMajor(BluetoothMessage instance, int major) {
            instance.major = major;
        }

        static void setMinor(BluetoothMessage instance, int minor) {
            instance.minor = minor;
        }
    }

    /**
     * onType fires once a battery or data header is parsed, before the message is complete; SN
     * messages never trigger it. onMessage receives each completed message, after which the parser
     * starts a new one.
     */
    public interface Listener {
        void onType(MessageType type);
        void onMessage(BluetoothMessage message);
    }

    public enum MessageType {
        BATTERY, DATA, SN
    }
}
