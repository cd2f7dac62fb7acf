package status;

import feature.Feature;

/**
 * Signals that a particular {@link Feature} is missing.
 */
public final class MissingFeatureException extends UnsupportedOperationException {
    private final Feature feature;

    /**
     * No message goes to the superclass. The text comes only from getMessage below.
     */
    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public String getMessage() {
        // Built on every call from the stored feature. A null feature gives "Missing null".
        return "Missing " + feature;
    }
}
