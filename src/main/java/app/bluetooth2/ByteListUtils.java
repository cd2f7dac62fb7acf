/*
 * Converts between byte arrays and Byte lists. toByteArray keeps the first byte of each pair, so
 * {'1', 0, 'A', 0} becomes {'1', 'A'}, which drops the zero bytes that toHexBytes inserts.
 */
package app.bluetooth2;

import java.util.List;

public abstract class ByteListUtils {

    public static void addBytes(byte[] bytes, List<Byte> byteList) {
        for (int i = 0; i < bytes.length; i++) {
            byteList.add(bytes[i]);
        }
    }

    public static byte[] toByteArray(List<Byte> byteList) {
        byte[] bytes = new byte[byteList.size() / 2];
        for (int b = 0, ibytes = 0; b < byteList.size(); b += 2, ibytes++) {
            bytes[ibytes] = byteList.get(b);
        }
        return bytes;
    }
}
