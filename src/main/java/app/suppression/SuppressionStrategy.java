package app.suppression;

import java.lang.reflect.Field;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressionStrategy extends PlatformImplementations {

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");

        // Throwable.addSuppressed exists from API 19. Off Android sdkInt is null, and that also
        // takes this path.
        if(isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);

        }
    }

    /**
     * The holder class is first loaded on first use, so the reflective read runs once.
     */
    private static final class SdkIntHolder {
        public static final SdkIntHolder INSTANCE;
        public static final Integer sdkInt;

        private SdkIntHolder() {
        }

        static {
            SdkIntHolder suppressionStrategy = new SdkIntHolder();
            INSTANCE = suppressionStrategy;
            Integer num = null;
            // Read Build.VERSION.SDK_INT reflectively; stays null outside Android
            try {
                Class<?> cls = Class.forName("android.os.Build$VERSION");
                Field field = cls.getField("SDK_INT");
                Object obj = field.get(null);
                Integer num2 = (Integer) (obj instanceof Integer ? obj : null);
                if (num2 != null) {
                    // Only positive values are kept. Zero, negative values, non-Integer values and
                    // any reflection failure leave sdkInt null.
                    num = 0 < num2.intValue() ? num2 : null;
                }
            } catch (Throwable unused) {
            }
            sdkInt = num;
        }
    }

    private final boolean isSdkAtLeast(int version) {
        Integer num = SdkIntHolder.sdkInt;
        return num == null || num.intValue() >= version;
    }
}
