// Stand-in for AppCompat's ActionBar: hands each call on to the platform ActionBar.
package androidx.appcompat.app;

import android.view.View;

public class ActionBar {
    public static final int DISPLAY_SHOW_HOME = android.app.ActionBar.DISPLAY_SHOW_HOME;
    public static final int DISPLAY_SHOW_TITLE = android.app.ActionBar.DISPLAY_SHOW_TITLE;
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setCustomView(int resId) {
        bar.setCustomView(resId);
    }

    public View getCustomView() {
        return bar.getCustomView();
    }

    public void setDisplayOptions(int options) {
        bar.setDisplayOptions(options);
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    public void setHomeAsUpIndicator(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }

    public void setDisplayHomeAsUpEnabled(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    public void setDisplayShowHomeEnabled(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }
}
