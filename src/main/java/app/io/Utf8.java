package app.io;

/**
 * Utf8 编码类
 */
public abstract class Utf8 {
    /**
     * Counts UTF-8 bytes for chars in beginIndex until endIndex. An empty range gives 0, e.g.
     * "aé€" gives 1+2+3 = 6.
     */
    public static final long utf8Size(String string, int beginIndex, int endIndex) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "<this>");

        // Bounds are checked before any char is read, each with its own IllegalArgumentException.
        if(beginIndex < 0) {
            String msg = "beginIndex < 0: " + beginIndex;
            throw new IllegalArgumentException(msg.toString());

        }
        if(endIndex < beginIndex) {
            String msg = "endIndex < beginIndex: " + endIndex + " < " + beginIndex;
            throw new IllegalArgumentException(msg.toString());

        }
        if(endIndex > string.length()) {
            String msg = "endIndex > string.length: " + endIndex + " > " + string.length();
            throw new IllegalArgumentException(msg.toString());

        }

        int i = beginIndex;
        long result = 0;

        while (i < endIndex) {
            char c = string.charAt(i);
            if(c < 128) {
                result++;
                i++;

            } else {
                if (c < 2048) {
                    result += 2;
                    i++;
                } else if (c >= 55296 && c <= 57343) {
                    // A valid surrogate pair takes 4 bytes; a lone surrogate counts as 1
                    int low = i + 1 < endIndex ? (int) string.charAt(i + 1) : 0;
                    // 55296 to 56319 are high surrogates. A lone low surrogate, 56320 and up,
                    // takes the 1-byte branch below.
                    if (c <= 56319) {
                        if (low >= 56320 && low <= 57343) {
                            result += 4;
                            i += 2;
                        } else {
                            result++;
                            i++;
                        }
                    } else {
                        result++;
                        i = i + 1;
                    }
                } else {
                    result += 3;
                    i++;
                }
            }
        }

        return result;
    }

    /**
     * Bit 0 of mask resets beginIndex to 0. Bit 1 sets endIndex to the string length.
     */
    public static long utf8SizeDefault(String string, int beginIndex, int endIndex, int mask, Object obj) {
        int startIndex = beginIndex;
        if((mask & 1) != 0) {
            startIndex = 0;

        }
        int endIndex2 = endIndex;
        if((mask & 2) != 0) {
            endIndex2 = string.length();

        }
        return utf8Size(string, startIndex, endIndex2);
    }
}
