/*
 * Counts how many bytes a range of a string takes when encoded as UTF-8, without encoding it.
 * utf8SizeDefault fills in whole-string bounds selected by mask bits and then delegates.
 */
package app.io;

/**
 * Utf8 编码类
 */
public abstract class Utf8 {
    public static final long utf8Size(String string, int beginIndex, int endIndex) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "<this>");

        if(beginIndex < 0) {
            throw new IllegalArgumentException("beginIndex < 0: " + beginIndex);

        }
        if(endIndex < beginIndex) {
            throw new IllegalArgumentException("endIndex < beginIndex: " + endIndex + " < " + beginIndex);

        }
        if(endIndex > string.length()) {
            throw new IllegalArgumentException("endIndex > string.length: " + endIndex + " > " + string.length());

        }

        int i = beginIndex;
        long result = 0;

        // A char below 128 adds 1 byte, a char below 2048 adds 2 and any other non-surrogate adds
        // 3. A high surrogate followed by a low surrogate adds 4 for the pair. Example: "a", "é",
        // "€" and one emoji pair give 1 + 2 + 3 + 4 = 10 bytes.
        while (i < endIndex) {
            char c = string.charAt(i);
            if(c < 128) {
                result++;
                i++;

            } else {
                if (c < 2048) {
                    result += 2;
                    i++;
                } else if (c >= Character.MIN_SURROGATE && c <= Character.MAX_SURROGATE) {
                    // A valid surrogate pair takes 4 bytes; a lone surrogate counts as 1
                    int low = i + 1 < endIndex ? string.charAt(i + 1) : 0;
                    if (c <= Character.MAX_HIGH_SURROGATE) {
                        if (low >= Character.MIN_LOW_SURROGATE && low <= Character.MAX_LOW_SURROGATE) {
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
     * The 1 bit of mask replaces beginIndex with 0, and the 2 bit replaces endIndex with the
     * string length. obj is not used. Example: mask 3 measures the whole string, and mask 0 keeps
     * both given bounds.
     */
    public static long utf8SizeDefault(String string, int beginIndex, int endIndex, int mask, Object obj) {
        int begin = beginIndex;
        if((mask & 1) != 0) {
            begin = 0;

        }
        int end = endIndex;
        if((mask & 2) != 0) {
            end = string.length();

        }
        return utf8Size(string, begin, end);
    }
}
