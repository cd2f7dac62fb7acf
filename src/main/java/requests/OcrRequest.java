/*
 * Data classes for the OCR request body: a Builder carries a Params object into the request, and
 * nothing here checks its fields or gives them values.
 */
package requests;

/**
 * Body of a cloud OCR call: {"params":{...}}, the fields CloudProcessingService fills.
 */
public class OcrRequest {
    public final Params params;

    /**
     * Takes the builder's Params reference as it is, null included, so later edits to that object
     * show through the request.
     */
    public OcrRequest(Builder builder) {
        this.params = builder.params;
    }

    public static class Builder {
        public Params params;
    }

    public static class Params {
        public String image;
        public boolean base64Encoded;
        public int languageCode;
        public String token;
        public boolean leftHanded;
        public boolean verticalLanguage;
        public boolean debug;
        public int apiVersion;
        public int clientVersion;
        public int pressure;
        public String deviceId;
        public String deviceModel;
        public boolean testMode;
    }
}
