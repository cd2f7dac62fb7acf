package app.ocr2;

public class ConfidenceLevel {

    private static ConfidenceLevel instance;

    private ConfidenceLevel() {

    }

    /**
     * @return level: int between 1 and 7. -1 if the value is out of range.
     */
    private int levelOf(double value) {
        // Bands are inclusive and have gaps, so non-integers such as 85.5 or 10.2 fall through to
        // -1, as do values below 0 or above 100.
        int resp = -1;

        /* In values 0-100 */
        if (value <= 100 && value >= 86) { resp = 7; }
        else if (value <= 85 && value >= 71) { resp = 6; }
        else if (value <= 70 && value >= 56) { resp = 5; }
        else if (value <= 55 && value >= 41) { resp = 4; }
        else if (value <= 40 && value >= 26) { resp = 3; }
        else if (value <= 25 && value >= 11) { resp = 2; }
        else if (value <= 10 && value >= 0) { resp = 1; }

        return resp;
    }



    public static ConfidenceLevel getInstance() {
        if (instance == null) {
            instance = new ConfidenceLevel();
        }
        return instance;
    }

    /**
     *
     * @param value ocr confidence value
     * @return level int value between 1-7. Returns -1 if there is an invalid
     * input value.
     */
    public int getLevel(double value) {
        return levelOf(value);
    }

    /**
     *
     * @return string with formatted percent, or an empty string for -1
     */
    public String formatPercent(double percent) {
        // Any value whose int cast is not -1 is formatted, truncating toward zero. 87.9 gives
        // "87%", and both -1.0 and -1.9 give "".
        String resp = "";

        // -0.5 casts to 0 and so gives "0%".
        if ((int) percent != -1) {
            resp = String.format("%d", (int) percent);
            resp += "%";
        }

        return resp;
    }

}
