package com.miderex.lantero.bluetooth.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothMessageParserTest {

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void framesSplitAcrossNotificationsAndUnknownBytes() {
        BluetoothMessageParser parser = BluetoothMessageParser.getInstance();
        List<BluetoothMessageParser.BluetoothMessage> messages = new ArrayList<>();
        parser.setListener(new BluetoothMessageParser.BluetoothMessageParserListener() {
            @Override
            public void onFinishedMessageParsing(BluetoothMessageParser.BluetoothMessage message) {
                messages.add(message);
            }

            @Override
            public void onMessageType(BluetoothMessageParser.Type type) {
            }
        });

        // Unknown bytes are dropped without a message.
        parser.append(bytes(1, 2, 3, 4, 5, 6));
        // SN frame, 24 bytes, in notifications of 20 and 4: w0 = 1, w1 = 0xABCD0000, w2 = 0x10.
        parser.append(bytes(0xff, 0xff, 0xff, 4, 3, 5, 2, 1, 0, 0, 0, 0, 0, 0xcd, 0xab, 0x10, 0, 0, 0, 0xff));
        parser.append(bytes(0xff, 0xff, 4, 4));
        // DATA frame whose end code closes the last notification, payload 1..7 split 3 ways.
        parser.append(bytes(0xff, 0xff, 0xff, 4, 0, 5, 2, 1, 87, 1, 2));
        parser.append(bytes(3, 4, 5));
        parser.append(bytes(6, 7, 0xff, 0xff, 0xff, 4, 7));
        parser.setListener(null);

        assertEquals(2, messages.size());
        assertEquals(BluetoothMessageParser.Type.SN, messages.get(0).getType());
        assertEquals("00000011ABCD", messages.get(0).getSerialNumber());
        assertEquals(BluetoothMessageParser.Type.DATA, messages.get(1).getType());
        assertEquals(87.0, messages.get(1).getVbat(), 0);
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 7), messages.get(1).getData());
    }
}
