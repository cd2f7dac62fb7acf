// Stand-in for AndroidX Activity's OnBackPressedDispatcher: the newest enabled callback gets the back press.
package androidx.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class OnBackPressedDispatcher {
    private final List<OnBackPressedCallback> callbacks = new ArrayList<>();

    public void addCallback(Activity owner, OnBackPressedCallback callback) {
        callbacks.add(callback);
    }

    /** Returns false when no callback is enabled, so the activity's own back handling runs. */
    public boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).isEnabled()) {
                callbacks.get(i).handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
