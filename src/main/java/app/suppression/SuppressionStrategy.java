/*
 * Attaches one throwable to another as suppressed. It calls Throwable.addSuppressed when the
 * runtime reports SDK 19 or higher, or reports no SDK at all, and uses the inherited behaviour
 * otherwise.
 */
package app.suppression;

import java.lang.reflect.Field;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressionStrategy extends PlatformImplementations {

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");

        if(isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);

        }
    }

    private static final class SdkIntHolder {
        public static final SdkIntHolder INSTANCE;
        public static final Integer sdkInt;

        private SdkIntHolder() {
        }

        static {
            INSTANCE = new SdkIntHolder();
            Integer positiveSdkInt = null;
            // Read Build.VERSION.SDK_INT reflectively; stays null outside Android
            try {
                Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
                Object obj = field.get(null);
                Integer readSdkInt = (Integer) (obj instanceof Integer ? obj : null);
                if (readSdkInt != null) {
                    // Only a positive Integer is kept, so zero, a negative number, a non-Integer
                    // value or a failed lookup leaves sdkInt null. The holder class is initialized
                    // once, on first access.
                    positiveSdkInt = 0 < readSdkInt.intValue() ? readSdkInt : null;
                }
            } catch (Throwable unused) {
            }
            sdkInt = positiveSdkInt;
        }
    }

    private final boolean isSdkAtLeast(int version) {
        Integer sdkInt = SdkIntHolder.sdkInt;
        // Example: SDK 16 gives false for version 19, so addSuppressed falls back to the inherited
        // behaviour. A null sdkInt counts as new enough and gives true.
        return sdkInt == null || sdkInt.intValue() >= version;
    }
}
