/*
 * Static byte-array helpers the parser uses to read little-endian fields, grow its buffer and
 * match start codes at an offset.
 */
package com.miderex.lantero.bluetooth.parser;

import java.util.Arrays;

public class BluetoothMessageParserUtils {
    /**
     * With reversed true the last byte is most significant, which is little-endian: {0x01, 0x02}
     * gives 0x0201 = 513. A null array gives 0.
     */
    public static int convertByteToInt(byte[] arr,boolean reversed) {
        if (null == arr) return 0;
        int ret = 0;
        for (int i = 0; i < arr.length; i++) {
            final int b;
            if (reversed)
                b = (arr[arr.length - i - 1]);
            else
                b = (arr[i]);
            ret = ret << 8;
            ret += b & 0xff;

        }
        return ret;
    }

    /**
     * When one side is null the other is returned itself, not a copy, so a caller may get its own
     * array back; two nulls give null.
     */
    public static byte[] concatArray(byte[] buffer1, byte[] buffer2) {
        if (buffer1 == null && buffer2 == null) {
            return null;
        } else if (buffer1 == null) {
            return buffer2;
        } else if (buffer2 == null) {
            return buffer1;
        }

        byte[] concat = Arrays.copyOf(buffer1, buffer1.length + buffer2.length);
        System.arraycopy(buffer2, 0, concat, buffer1.length, buffer2.length);
        return concat;
    }

    public static boolean startsWith(byte[] a, int start, byte[] prefix) {
        // A prefix longer than the bytes from start onward never matches, which also keeps the
        // loop inside a.
        if (prefix.length > a.length - start) {
            return false;
        }

        for (int i = 0; i < prefix.length; i++) {
            if (!(a[start + i] == prefix[i])) {
                return false;
            }
        }

        return true;
    }
}
