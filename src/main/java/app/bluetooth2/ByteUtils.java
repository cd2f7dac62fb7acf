/*
 * Byte helpers used by the parser: joining arrays, reading an unsigned integer from bytes, and
 * matching a pattern at an offset.
 */
package app.bluetooth2;

import java.util.Arrays;

public abstract class ByteUtils {

    /**
     * When one argument is null the other is returned itself, not copied, so the caller and the
     * result share that array.
     */
    static public byte[] concat(byte[] list1, byte[] list2) {
        if (list1 == null && list2 == null) return null;
        if (list1 == null) {
            return list2;
        }
        if (list2 == null) {
            return list1;
        }

        byte[] result = Arrays.copyOf(list1, list1.length + list2.length);
        System.arraycopy(list2, 0, result, list1.length, list2.length);
        return result;
    }

    /**
     * Each byte is masked to 0..255 before it is added. With bigEndian true the last byte ends up
     * most significant, so {0x01, 0x02} gives 0x0201; with false it gives 0x0102.
     */
    public static int toInt (byte[] bytes, boolean bigEndian) {
        if (bytes == null) {
            return 0;
        }
        int result = 0;
        for (int i=0; i<bytes.length; i++) {
            result = (result << 8) + ( (bigEndian) ? (bytes[bytes.length-i-1]&0xff) : (bytes[i]&0xff) ) ;
        }
        return result;
    }

    public static boolean matchesAt(byte[] array, int index, byte[] pattern) {
        // A pattern that would run past the end of array counts as a mismatch rather than causing
        // an index error.
        if (pattern.length > array.length - index) {
            return false;
        }
        for (int i=0; i<pattern.length; i++) {
            if (array[index+i]!=pattern[i]) {
                return false;
            }
        }
        return true;
    }
}
