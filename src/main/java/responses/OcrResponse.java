/*
 * Any field that the reader of the reply does not set keeps its Java default: false, 0 or null.
 */
package responses;

/**
 * Answer of a cloud OCR call: the text and the scan's quality flags, or an error code, with
 * tokenExpired set when the token was refused.
 */
public class OcrResponse {
    public boolean success;
    public int errorCode;
    public boolean tokenExpired;
    public String text;
    public boolean slowBad;
    public boolean jerkyBad;
    public boolean textoutBad;
}
