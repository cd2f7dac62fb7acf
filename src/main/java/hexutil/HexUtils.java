/*
 * Converts each byte into two characters by table lookup in HEX_DIGITS.
 */
package hexutil;

/**
 * Hex text of byte arrays, for logging the bytes sent to and received from the scanner.
 */
public class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two uppercase hex digits per byte, with no separator. A null array gives "null".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The 0xFF mask turns a signed byte into 0..255, so (byte) -1 becomes 255 and gives
            // "FF" rather than a negative index.
            int v = bytes[i] & 0xFF;
            // For 0x3C, v >>> 4 is 3 and v & 0x0F is 12, giving "3C".
            hex[i * 2] = HEX_DIGITS[v >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hex);
    }
}
