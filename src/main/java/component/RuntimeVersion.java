package component;

import version.VersionInfo;

/**
 * Provides the currently installed version.
 */
public abstract class RuntimeVersion {
    /**
     * @return The version string, or null if the version class is not available.
     */
    public static String getVersion() {
        // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch when the
        // version class is absent at runtime.
        try {
            return VersionInfo.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
