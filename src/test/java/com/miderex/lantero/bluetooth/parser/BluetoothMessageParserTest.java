/*
 * Feeds byte arrays, shaped as Bluetooth notifications, to the two message parsers and checks
 * which messages come out and in what order. Each test registers a listener that collects finished
 * messages, appends or feeds the notifications one by one, then clears the listener so the
 * singleton stops reaching the test's list. The later tests null the parser's static field first,
 * so no bytes buffered by another test can join the new input. END_CODES_SPLIT is shared, so the
 * same notifications are run through both parsers.
 */
package com.miderex.lantero.bluetooth.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothMessageParserTest {

    /**
     * Takes ints so values above 127, such as 0xff, can be written without casts; each value is
     * narrowed to its low byte.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /** The messages that the parser completes, in order. */
    private static List<BluetoothMessageParser.BluetoothMessage> collect(BluetoothMessageParser parser) {
        // The list fills as the parser works, because the listener adds to it; type notifications
        // are ignored.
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
        return messages;
    }

    @Test
    public void framesSplitAcrossNotificationsAndUnknownBytes() {
        BluetoothMessageParser parser = BluetoothMessageParser.getInstance();
        List<BluetoothMessageParser.BluetoothMessage> messages = collect(parser);

        // Unknown bytes are dropped without a message.
        parser.append(bytes(1, 2, 3, 4, 5, 6));
        // SN frame, 24 bytes, in notifications of 20 and 4: w0 = 1, w1 = 0xABCD0000, w2 = 0x10.
        parser.append(bytes(0xff, 0xff, 0xff, 4, 3, 5, 2, 1, 0, 0, 0, 0, 0, 0xcd, 0xab, 0x10, 0, 0, 0, 0xff));
        parser.append(bytes(0xff, 0xff, 4, 4));
        // DATA frame whose end code closes the last notification, payload 1..7 split 3 ways.
        parser.append(bytes(0xff, 0xff, 0xff, 4, 0, 5, 2, 1, 87, 1, 2));
        parser.append(bytes(3, 4, 5));
        parser.append(bytes(6, 7, 0xff, 0xff, 0xff, 4, 7));
        // Cleared so that later uses of the singleton parser no longer add to this test's list.
        parser.setListener(null);

        assertEquals(2, messages.size());
        assertEquals(BluetoothMessageParser.Type.SN, messages.get(0).getType());
        assertEquals("00000011ABCD", messages.get(0).getSerialNumber());
        assertEquals(BluetoothMessageParser.Type.DATA, messages.get(1).getType());
        assertEquals(87.0, messages.get(1).getVbat(), 0);
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 7), messages.get(1).getData());
    }

    /** DATA 1..3 whose end code shares a notification with a BATTERY frame that ends a notification later. */
    private static final byte[][] END_CODES_SPLIT = {
            bytes(0xff, 0xff, 0xff, 4, 0, 5, 2, 1, 87, 1, 2, 3, 0xff, 0xff, 0xff, 4, 7, 0xff, 0xff, 0xff),
            bytes(4, 2, 5, 2, 0, 42, 0xff, 0xff),
            bytes(0xff, 4, 5)};

    @Test
    public void messageAfterADataEndCodeAndBatteryEndCodeInTheNextNotification() {
        // The static instance is nulled so getInstance builds a parser with an empty buffer.
        ReflectionHelpers.setStaticField(BluetoothMessageParser.class, "instance", null);
        BluetoothMessageParser parser = BluetoothMessageParser.getInstance();
        List<BluetoothMessageParser.BluetoothMessage> messages = collect(parser);
        for (byte[] notification : END_CODES_SPLIT) {
            parser.append(notification);
        }
        parser.setListener(null);

        // Two messages come out: the DATA frame, and the BATTERY frame that begins in the same
        // notification as the data frame's end. The parser must therefore keep reading after it
        // completes a message partway through a notification.
        assertEquals(2, messages.size());
        assertArrayEquals(bytes(1, 2, 3), messages.get(0).getData());
        assertEquals(BluetoothMessageParser.Type.BATTERY, messages.get(1).getType());
        assertEquals(42.0, messages.get(1).getVbat(), 0);
    }

    @Test
    public void otherParserKeepsTheLastPayloadByteAndTheMessagesAfterEndCodes() {
        // The app.bluetooth2 parser keeps its singleton in _instance and works through feed,
        // onType and onMessage instead of append and the other parser's listener.
        ReflectionHelpers.setStaticField(app.bluetooth2.BluetoothMessageParser.class, "_instance", null);
        app.bluetooth2.BluetoothMessageParser parser = app.bluetooth2.BluetoothMessageParser.getInstance();
        List<app.bluetooth2.BluetoothMessageParser.BluetoothMessage> messages = new ArrayList<>();
        parser.setListener(new app.bluetooth2.BluetoothMessageParser.Listener() {
            @Override
            public void onType(app.bluetooth2.BluetoothMessageParser.MessageType type) {
            }

            @Override
            public void onMessage(app.bluetooth2.BluetoothMessageParser.BluetoothMessage message) {
                messages.add(message);
            }
        });
        // The same three notifications as the previous test, checked here against the other
        // parser.
        for (byte[] notification : END_CODES_SPLIT) {
            parser.feed(notification);
        }
        // DATA 1..7 whose end code closes the notification, then zero padding.
        parser.feed(bytes(0xff, 0xff, 0xff, 4, 0, 5, 2, 1, 87, 1, 2, 3, 4, 5, 6, 7, 0xff, 0xff, 0xff, 4));
        // Zero bytes follow the last end-code byte in the final notification; they must not
        // produce a message, as the count of three shows.
        parser.feed(bytes(7, 0, 0));
        parser.setListener(null);

        // The third message holds all seven payload bytes, so the byte just before a split end
        // code is kept.
        assertEquals(3, messages.size());
        assertArrayEquals(bytes(1, 2, 3), messages.get(0).getData());
        assertEquals(42.0, messages.get(1).getVbat(), 0);
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 7), messages.get(2).getData());
    }
}
