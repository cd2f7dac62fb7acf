/*
 * Reassembles device messages from Bluetooth chunks that may arrive split or joined: append adds
 * each chunk to a shared buffer, and the message under construction is filled step by step from
 * the buffer's front. A message is either a serial-number block, decoded at once into a
 * twelve-character hex string, or a battery or data start code followed by a two-byte version, a
 * charger status byte and a battery byte. After those, a data message takes a payload up to the
 * data end code, and a battery message takes only the battery end code. Each step consumes the
 * bytes it reads and returns early when too few have arrived, so the next append resumes where it
 * stopped. Finished messages go to the single listener, which also hears the type as soon as a
 * start code is read.
 */
package com.miderex.lantero.bluetooth.parser;

import android.util.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public class BluetoothMessageParser {
    /**
     * Created on the first getInstance call; all callers share one buffer and one message in
     * progress.
     */
    private static BluetoothMessageParser instance;
    private static final double VOLTAGE = 3.3;
    private static final String TAG = "BluetoothMessageParser";
    private static final int TYPE_PACKET_SIZE = 5;
    private static final int VERSION_PACKET_SIZE = 2;
    private static final int VBAT_PACKET_SIZE = 2;
    /**
     * The start and end codes are compared as whole five-byte sequences, either against the front
     * of the buffer or, for the data end code, searched for inside the payload.
     */
    private final byte[] BAT_FRAME_START_CODE = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04 , 0x02};
    private final byte[] BAT_FRAME_END_CODE = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04 , 0x05};
    private final byte[] DATA_FRAME_START_CODE = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04 , 0x00};
    private final byte[] DATA_FRAME_END_CODE = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04 , 0x07};
    private final byte[] SN_FRAME_START_CODE = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04 , 0x03};
    private final byte[] SN_FRAME_END_CODE = {(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x04 , 0x04};
    /**
     * The first byte of a serial-number block must equal one of these values for tryParseSnFrame
     * to accept it.
     */
    static final byte  ValidMajorFwNumbers[] = {3,4,5,6};
    /**
     * Received bytes not yet consumed; null means empty, and every parse step checks for it before
     * reading.
     */
    private byte[] buffer = null;
    /**
     * Message under construction, replaced by a fresh one after each is sent or dropped; its
     * NO_VERSION and NaN vbat fields mark which header steps are still to do.
     */
    private BluetoothMessage message = new BluetoothMessage();
    private BluetoothMessageParserListener listener;

    public static BluetoothMessageParser getInstance() {
        if (instance == null) {
            instance = new BluetoothMessageParser();
        }
        return instance;
    }

    private BluetoothMessageParser() {
    }

    public void setListener(BluetoothMessageParserListener listener) {
        this.listener = listener;
    }

    public enum Type {
        BATTERY, DATA, SN
    }

    public interface BluetoothMessageParserListener {

        void onFinishedMessageParsing(BluetoothMessage message);

        void onMessageType(Type type);
    }

    /**
     * Decodes a serial number from a standalone block without touching the parser state; returns
     * null for null or short input, or for a block that begins with a battery or data start code.
     */
    public String serial(byte[] rawData){
        return GetScannerSerialNumber(rawData);
    }

    private String GetScannerSerialNumber(byte[] in)
    {
        int low = 0;
        int middle = 0;
        int hi = 0;

        byte[] binaryInfo;

        if(in == null)
            return null;
        if(in.length < TYPE_PACKET_SIZE) {
            Log.d(TAG,"serial packet smaller than "+ TYPE_PACKET_SIZE +" bytes");
            return null;
        }
        binaryInfo = Arrays.copyOfRange(in, 0, TYPE_PACKET_SIZE);

        if(Arrays.equals(binaryInfo, BAT_FRAME_START_CODE)) {
            Log.d(TAG,"serial packet as batt packet");
            return null;
        }
        if(Arrays.equals(binaryInfo, DATA_FRAME_START_CODE)) {
            Log.d(TAG,"serial packet as data packet");
            return null;
        }
        // The decoded fields sit at bytes 2 through 13, so 14 bytes are needed.
        if(in.length < 14) {
            Log.d(TAG,"serial packet smaller than "+ 14 +" bytes");
            return null;
        }

        byte[] goodInfo = new byte[12];
        System.arraycopy(in, 2, goodInfo, 0, 12);

        byte[] lowByte = new byte[4];
        byte[] middleByte = new byte[4];
        byte[] hisByte = new byte[4];

        System.arraycopy(goodInfo, 0, lowByte, 0, 4);
        System.arraycopy(goodInfo, 4, middleByte, 0, 4);
        System.arraycopy(goodInfo, 8, hisByte, 0, 4);

        // Each four-byte group is read little-endian, so 01 00 00 00 gives 1.
        low = BluetoothMessageParserUtils.convertByteToInt(lowByte,true);
        middle = BluetoothMessageParserUtils.convertByteToInt(middleByte,true);
        hi = BluetoothMessageParserUtils.convertByteToInt(hisByte,true);

        // The first eight characters are the hex of hi plus low, where the int sum wraps on
        // overflow. The last four are the top half of middle, because IntToUnicode with length 4
        // emits only the four highest nibbles.
        hi+=low;
        ArrayList<Byte> sn = new ArrayList();
        byte[] str  = IntToUnicode(hi,8);
        ByteLists.addPrimitiveArrayToList(str, sn);
        str = IntToUnicode(middle,4);
        ByteLists.addPrimitiveArrayToList(str, sn);

        // toArrayForUTF_8 drops the zero byte after each digit, leaving twelve ASCII characters.
        return  new String(ByteLists.toArrayForUTF_8(sn), Charset.forName("UTF-8"));
    }
    /**
     * Writes the len highest hex digits of num, most significant first, each followed by a zero
     * byte; num 0x1A2B3C4D with len 4 gives '1',0,'A',0,'2',0,'B',0. The unsigned shift keeps a
     * negative num from producing digits above F.
     */
    private byte[] IntToUnicode(int num, int len) {
        byte[] sn = new byte[len*2];

        int bit3;
        for(int i = 0; i<len ;++i){
            bit3 = num >>>28;
            if (bit3 < 10)
            {
                bit3 = bit3+'0';
                sn[i*2] = (byte) bit3;
            }
            else
            {
                bit3 = bit3+'A'-10;
                sn[i*2] = (byte) bit3;
            }
            num<<=4;
           sn[i*2+1]=0;

        }
        return sn;
    }

    /**
     * Adds a received chunk of any size and advances the current message as far as the buffered
     * bytes allow.
     */
    public void append(byte[] data) {
        buffer = BluetoothMessageParserUtils.concatArray(buffer, data);

        if (buffer == null) {
            return;
        }

        if (message.type == null) {
            // Try to read sn start packet flow
            if (tryParseSnFrame())
            {
                // A true result without a complete message means an SN start code whose 24 bytes
                // have not all arrived, so the buffer is kept for the next append. A completed
                // serial frame discards the whole buffer, including any bytes after it.
                if (message.complete)
                {
                    sendMessage();
                    message = new BluetoothMessage();
                    buffer = null;
                }
                return;
            }
            // Type packet might not have arrived yet
            if (!parseTypeStart()) {
                // Any failure discards both the message and the buffer, including a buffer still
                // under five bytes that is not a serial frame.
                Log.e(TAG, "unknown format, dropping current message");
                message = new BluetoothMessage();
                buffer = null;
                return;
            }
        }

        // The version and vbat are each read only once; their sentinels tell a later append that
        // these bytes were already consumed.
        if (message.version == BluetoothMessage.NO_VERSION
                && !parseVersion()) {
            return;
        }
        if (!Double.isNaN(message.vbat) ||
                parseVbat()) {

            // SN messages never reach this switch, because the serial branch above returns before
            // it.
            switch (message.type) {
                case DATA:
                    readData();
                    break;
                case BATTERY:
                    // Battery messages carry no payload; the five bytes after vbat must be the end
                    // code. Until all five have arrived the message waits. Bytes left after it stay
                    // in buffer for the next message.
                    if (!parseBattery()) {
                        Log.e(TAG, "unknown format, dropping current message");
                        message = new BluetoothMessage();
                    };
                    break;
            }
        } else {
            return;
        }

        // A data message stays incomplete until its end code arrives, and each later append adds
        // more bytes to its payload.
        if (message.complete) {
            sendMessage();
            message = new BluetoothMessage();
        }
    }

    /**
     * Without a listener the finished message is only logged, and append replaces it afterwards
     * anyway.
     */
    private void sendMessage() {
        if (listener == null) {
            Log.e(TAG, "listener is null");
            return;
        }

        listener.onFinishedMessageParsing(message);
    }

    /***** Data type parsing  *******/

    private void readData()
    {
        if (buffer == null)
        {
            return;
        }
        // The payload so far is joined with the new bytes, so an end code split across two chunks
        // can still be found.
        byte[] tempData = BluetoothMessageParserUtils.concatArray(this.message.data, this.buffer);
        byte[] rest = null;

        int dataFrameEndLength = DATA_FRAME_END_CODE.length;
        if(tempData.length >= dataFrameEndLength) {
            // The search starts 20 bytes before the new bytes instead of rescanning the whole
            // payload, but never below 4, so a five-byte code can end at index 5. For example, a
            // 100-byte payload plus 30 new bytes gives distance 130-30-20=80.
            int distance = buffer != null ? tempData.length - buffer.length - 20 : 0; // Optimization
            distance = Math.max(distance, dataFrameEndLength - 1);
            if(distance < 0) distance = 0;
            int endIndex = findDataSequenceEnd(tempData, distance);

            // findDataSequenceEnd returns distance itself when it finds no code, so only a larger
            // value means a match.
            if(endIndex > distance) {
                // The payload is everything before the end code. Bytes after it that are not all
                // zero padding start the next message and stay in buffer.
                this.message.data = Arrays.copyOfRange(tempData, 0, endIndex - dataFrameEndLength);
                this.message.complete = true;
                rest = Arrays.copyOfRange(tempData, endIndex, tempData.length);
            } else {
                // With no end code yet, everything received becomes the partial payload and the
                // buffer is emptied.
                this.message.data = tempData;
            }
        } else {
            this.message.data = tempData;
        }

        // Trailing zero padding is discarded. For example, two payload bytes followed by the end
        // code and two zeros give data of those two bytes and a null buffer.
        this.buffer = rest == null || Arrays.equals(rest, new byte[rest.length]) ? null : rest;
    }

    /**
     * Returns the exclusive end index of the last data end code above minIndex, or minIndex when
     * none is found. Candidates are checked backwards from the end of buf, with the code occupying
     * index-5 to index-1.
     */
    private int findDataSequenceEnd(byte[] buf, int minIndex)
    {
        boolean valuesMatch = false;
        int dataFrameEndLength = DATA_FRAME_END_CODE.length;
        int bufferLength = buf.length;
        int index = bufferLength;
        while(index > minIndex && !valuesMatch)
        {
            valuesMatch = true;
            for(int i = 1; i <= dataFrameEndLength; i++)
            {
                if(buf[index - i] != DATA_FRAME_END_CODE[dataFrameEndLength - i])
                {
                    valuesMatch = false;
                }
            }
            if(valuesMatch)
            {
                // Bytes after the end code are zero padding, or the next message when not all zero
                for(int i = index; i < bufferLength; i++)
                {
                    if(buf[i] != 0)
                    {
                        valuesMatch = false;
                    }
                }
                if(!valuesMatch)
                {
                    // Non-zero trailing bytes make the method return here; an all-zero or empty
                    // tail keeps valuesMatch true, and that index is returned below.
                    return index;
                }
            }
            // A match ends the loop here, so index stays the end of the code it found.
            if(!valuesMatch)
            {
                index--;
            }
        }
        return index;
    }



    /***** VBAT type parsing  *******/

    private boolean parseVbat() {

        // Handle buffer
        if (buffer == null) {
            return false;
        } else if (buffer.length < VBAT_PACKET_SIZE) {
            Log.d(TAG, "vbat packet smaller than " + VBAT_PACKET_SIZE + " bytes");
            return false;
        }

        // The first byte is the charger status and the second the battery reading, each a single
        // byte read as 0 to 255.
        message.chargerStatus = BluetoothMessageParserUtils.convertByteToInt(Arrays.copyOfRange(buffer, 0, 1), true);

        // Parse packet
        message.vbat = BluetoothMessageParserUtils.convertByteToInt(Arrays.copyOfRange(buffer, 1, 2), true);

        // Handle buffer
        if (buffer.length > VBAT_PACKET_SIZE) {
            // Consumed bytes are cut from the front; an exact fit leaves buffer null rather than
            // an empty array.
            buffer = Arrays.copyOfRange(buffer, VBAT_PACKET_SIZE, buffer.length);
        } else {
            buffer = null;
        }

        return true;
    }

    /***** Battery type parsing  *******/

    private boolean parseBattery() {

        // Handle buffer: too few bytes is no mismatch; the message stays incomplete and waits
        if (buffer == null) {
            return true;
        } else if (buffer.length < BAT_FRAME_END_CODE.length) {
            Log.d(TAG, "bat frame end packet smaller than " + BAT_FRAME_END_CODE.length + " bytes");
            return true;
        }

        // Parse packet
        byte[] batFrameEnd = null;
        // Exactly five bytes are compared, and they are consumed whether or not they match.
        if (buffer.length > BAT_FRAME_END_CODE.length) {
            batFrameEnd = Arrays.copyOfRange(buffer, 0, BAT_FRAME_END_CODE.length);
            buffer = Arrays.copyOfRange(buffer, BAT_FRAME_END_CODE.length, buffer.length);
        } else {
            batFrameEnd = buffer;
            buffer = null;
        }

        if (Arrays.equals(batFrameEnd, BAT_FRAME_END_CODE)) {
            message.complete = true;
        } else {
            message.complete = false;
        }

        return message.complete;
    }

    /***** Vesion type parsing  *******/

    private boolean parseVersion() {

        // Handle buffer
        if (buffer == null) {
            return false;
        } else if (buffer.length < VERSION_PACKET_SIZE) {
            Log.d(TAG, "version packet smaller than " + VERSION_PACKET_SIZE + " bytes");
            return false;
        }

        // Parse packet
        message.version = BluetoothMessageParserUtils.convertByteToInt(Arrays.copyOfRange(buffer, 0, VERSION_PACKET_SIZE), true);
        // Major is the first byte and minor the second, while version reads both little-endian, so
        // bytes 05 02 give version 517, major 5 and minor 2.
        message.versionMajor = BluetoothMessageParserUtils.convertByteToInt(Arrays.copyOfRange(buffer, 0, 1), true);
        message.versionMinor = BluetoothMessageParserUtils.convertByteToInt(Arrays.copyOfRange(buffer, 1, 2), true);

        // Handle buffer
        if (buffer.length > VERSION_PACKET_SIZE) {
            buffer = Arrays.copyOfRange(buffer, VERSION_PACKET_SIZE, buffer.length);
        } else {
            buffer = null;
        }

        return true;
    }

    /***** sn type parsing  *******/

    private boolean tryParseSnFrame() {

        // Handle buffer
        if (buffer == null || message.type != null){
            // Only tried while no type is known, so bytes inside a battery or data message are
            // never read as a serial.
            return false;
        }
        if(buffer.length < TYPE_PACKET_SIZE)
            return false;

        // Buffers that start like a battery or data message are left to parseTypeStart.
        if (BluetoothMessageParserUtils.startsWith(buffer, 0, BAT_FRAME_START_CODE)
                || BluetoothMessageParserUtils.startsWith(buffer, 0, DATA_FRAME_START_CODE)
                )
            return false;

        byte[] serialNumInfo;
        if(BluetoothMessageParserUtils.startsWith(buffer,0,SN_FRAME_START_CODE)){
            // With the SN start code the block is the 14 bytes after it, but 24 buffered bytes are
            // awaited first; returning true without completing makes append keep the buffer and
            // wait.
            if (buffer.length < 24)
                return true;
            serialNumInfo = Arrays.copyOfRange(buffer, 5, 19);
        }
        else{
            // Without a start code the first 14 bytes are the block; with fewer, the false result
            // makes append drop the buffer.
            if (buffer.length < 14)
                return false;
            serialNumInfo = Arrays.copyOfRange(buffer, 0, 14);
        }

        boolean fwVersionIsSupported = false;
        for (byte valid: ValidMajorFwNumbers) {
            // An unlisted first byte returns false, and append then discards the buffer.
            if (valid == serialNumInfo[0] ){
                fwVersionIsSupported = true;
                break;
            }
        }
        if (fwVersionIsSupported)
        {
            // Same decoding as GetScannerSerialNumber: bytes 2 to 13 of the block give low, middle
            // and hi.
            byte[] goodInfo = new byte[12];
            System.arraycopy(serialNumInfo, 2, goodInfo, 0, 12);

            byte[] lowByte = new byte[4];
            byte[] middleByte = new byte[4];
            byte[] hisByte = new byte[4];

            System.arraycopy(goodInfo, 0, lowByte, 0, 4);
            System.arraycopy(goodInfo, 4, middleByte, 0, 4);
            System.arraycopy(goodInfo, 8, hisByte, 0, 4);

            int low = BluetoothMessageParserUtils.convertByteToInt(lowByte,true);
            int middle = BluetoothMessageParserUtils.convertByteToInt(middleByte,true);
            int hi = BluetoothMessageParserUtils.convertByteToInt(hisByte,true);

            hi+=low;

            ArrayList<Byte> sn = new ArrayList();
            byte[] str  = IntToUnicode(hi,8);
            ByteLists.addPrimitiveArrayToList(str, sn);
            str = IntToUnicode(middle,4);
            ByteLists.addPrimitiveArrayToList(str, sn);

            message.type = Type.SN;
            message.serialNumber = new String(ByteLists.toArrayForUTF_8(sn), Charset.forName("UTF-8"));
            message.complete = true;

            return true;
        }
        return false;
    }


    /***** Type type parsing  *******/

    private boolean parseTypeStart() {

        // Handle buffer
        if (buffer == null) {
            return false;
        } else if (buffer.length < TYPE_PACKET_SIZE) {
            Log.d(TAG, "type packet smaller than " + TYPE_PACKET_SIZE + " bytes");
            return false;
        }



        // Parse packet
        byte[] messageType = Arrays.copyOfRange(buffer, 0, TYPE_PACKET_SIZE);

        // Only the battery and data start codes yield a type here, since serial frames are handled
        // before this call.
        if (Arrays.equals(messageType, BAT_FRAME_START_CODE)) {
            message.type = Type.BATTERY;
        } else if (Arrays.equals(messageType, DATA_FRAME_START_CODE)) {
            message.type = Type.DATA;
        } else {
            Log.d(TAG,"UnknownType");
            return false;
        }

        // Handle buffer
        if (TYPE_PACKET_SIZE < buffer.length) {
            buffer = Arrays.copyOfRange(buffer, TYPE_PACKET_SIZE, buffer.length);
        } else {
            buffer = null;
        }

        // The listener hears the type before the rest of the message has arrived.
        if (listener != null) {
            listener.onMessageType(message.type);
        }
        
        return true;
    }

    /***** Classes  *******/

    public static class BluetoothMessage {
        private Type type = null;
        /**
         * version starts at this sentinel, and append compares against it to know that the version
         * bytes are still unread.
         */
        private static final int NO_VERSION = -3;
        private int version = -3;
        private int versionMajor;
        private int versionMinor;

        private byte[] data = null;
        /**
         * NaN until parseVbat runs, which marks the vbat bytes as unread.
         */
        private double vbat = Double.NaN;
        private String serialNumber;
        private int chargerStatus;



        /**
         * Set by the battery, data or serial step once the message ends; append sends and replaces
         * the message only then.
         */
        private boolean complete = false;

        @Override
        public String toString() {
            return "BluetoothMessage [type=" + this.type + ", version="
                    + this.version + ", data=" + Arrays.toString(this.data)
                    + ", vbat=" + this.vbat + ", complete=" + this.complete+"chargerStatus="+chargerStatus + "]";
        }

        public Type getType() {
            return type;
        }

        public int getVersion() {
            return version;
        }

        public int getVersionMajor() { return versionMajor; }

        public int getVersionMinor() { return versionMinor; }

        public byte[] getData() {
            return data;
        }

        public double getVbat() {
            return vbat;
        }

        public int getChargerStatus() { return chargerStatus;}

        public boolean isComplete() {
            return complete;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }

}
