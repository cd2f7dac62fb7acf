/*
 * Data classes for the token request body; the constructor takes the Device reference from the
 * Builder as it is, even when it is null.
 */
package requests;

/**
 * Body of a token call: {"device":{"phoneUuid":...,"deviceMac":...}}.
 */
public class TokenRequest {
    public final Device device;

    public TokenRequest(Builder builder) {
        this.device = builder.device;
    }

    public static class Builder {
        public Device device;
    }

    public static class Device {
        public String phoneUuid;
        public String deviceMac;
    }
}
