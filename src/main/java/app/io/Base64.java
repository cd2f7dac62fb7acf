/*
 * Encodes bytes as Base64 text through a 64-entry alphabet the caller chooses. encode turns each
 * full 3-byte group into four characters and pads the tail with '='. encodeDefault swaps in the
 * standard alphabet when bit 0 of its mask is set.
 */
package app.io;

/**
 * encode/output bytes to Base64 string
 */
public abstract class Base64 {
    private static final byte[] STANDARD_MAP = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789+/").getData();
    private static final byte[] URL_SAFE_MAP = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789-_").getData();

    /**
     * Encode a byte array as a base64 string.
     * @param src byte array to encode into base64
     * @param map output char
     * @return base64 string
     */
    public static final String encode(byte[] src, byte[] map) {
        // A null src or map fails here, before any output is made.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(src, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "map");
        // Output is padded to whole 4-character groups, e.g. 5 bytes give ((5+2)/3)*4 = 8.
        byte[] out = new byte[((src.length + 2) / 3) * 4];
        // An empty src gives a zero-length out and skips both the loop and the switch.
        int index = 0;
        // Last index of the full 3-byte groups, e.g. 5 bytes give end 3 with 2 bytes left.
        int end = src.length - src.length % 3;

        // Each group splits its 24 bits into four 6-bit indexes into map; e.g. bytes 0x4D 0x61
        // 0x6E give indexes 19, 22, 5 and 46.
        for(int i = 0; i < end; i += 3) {
            // Masking with 0xff stops sign extension of negative bytes, which would index map out
            // of range.
            out[index++] = map[(src[i] & 0xff) >> 2];
            out[index++] = map[((src[i] & 3) << 4) | ((src[i + 1] & 0xff) >> 4)];
            out[index++] = map[ ((src[i + 1] & 0x0f) << 2 | ((src[i + 2] & 0xff) >> 6))];
            out[index++] = map[(src[i + 2] & 0x3f)];
        }

        // One leftover byte gives two characters plus two pad signs. Two leftover bytes give three
        // characters plus one.
        switch (src.length - end) {
            case 1: {
                out[index++] = map[(src[end] & 0xff) >> 2];
                // & 3 keeps only the two low bits, so no 0xff mask is needed; the four low bits of
                // this index are zero.
                out[index++] = map[(src[end] & 3) << 4];
                out[index++] = 0x3d;    // '='
                out[index++] = 0x3d;    // '='

                break;
            }
            case 2: {
                out[index++] = map[(src[end] & 0xff) >> 2];
                out[index++] = map[((src[end] & 3) << 4) | ((src[end + 1] & 0xff) >> 4)];
                // The missing third byte counts as zero, so the low two bits of this index are
                // zero.
                out[index++] = map[(src[end + 1] & 0x0f) << 2];
                out[index++] = 0x3d;    // '='

                break;
            }
        }

        return Platform.toUtf8String(out);
    }

    /**
     * Bit 0 of mask replaces map with the standard alphabet. With it clear, the given map is used.
     */
    public static String encodeDefault(byte[] src, byte[] map, int mask, Object obj) {
        if((mask & 1) != 0) {
            map = STANDARD_MAP;

        }
        return encode(src, map);
    }
}
