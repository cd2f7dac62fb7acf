/*
 * Builds a context for a view that carries the materialThemeOverlay style read from its attributes
 * and default style. That style becomes a ContextThemeWrapper around the base context. Any extra
 * style attributes are then applied on top with force, and the view's own theme attribute is
 * applied last, so later styles win. If no overlay is set, or the base is already wrapped in
 * exactly that theme, the base context is returned unchanged, and neither the extras nor the theme
 * attribute are applied.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeContextHelper {
    private static final int[] themeAttrs = {android.R.attr.theme, androidx.appcompat.R.attr.theme};
    private static final int[] styleAttrs = {com.google.android.material.R.attr.materialThemeOverlay};


    // android:theme takes precedence over the app theme attribute
    private static int readThemeOverlay(Context context, AttributeSet attrs) {
        // Indexes 0 and 1 follow the order of themeAttrs, and a value of 0 means the attribute is
        // unset. The TypedArray is recycled before the method returns.
        TypedArray themeAttrsArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = themeAttrsArray.getResourceId(0, 0);
        int appThemeId = themeAttrsArray.getResourceId(1, 0);
        themeAttrsArray.recycle();
        return (themeId != 0 ? themeId : appThemeId);
    }


    private static int[] readResourceIds(Context context, AttributeSet attrs, int[] attrsToFind, int defStyleAttr, int defStyleRes) {
        int[] result = new int[attrsToFind.length];
        // An empty attribute list returns an empty array without obtaining a TypedArray. Each
        // unset attribute reads as 0.
        if (attrsToFind.length > 0) {
            TypedArray styleAttrsArray = context.obtainStyledAttributes(attrs, attrsToFind, defStyleAttr, defStyleRes);
            for (int i = 0; i < attrsToFind.length; ++i) {
                result[i] = styleAttrsArray.getResourceId(i, 0);
            }
            styleAttrsArray.recycle();
        }
        return result;
    }

    private static int readStyleId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return readResourceIds(context, attrs, styleAttrs, defStyleAttr, defStyleRes)[0];
    }


    public static Context createThemedContext(Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return createThemedContextWithStyles(baseContext, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context createThemedContextWithStyles(Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] extraStyles) {
        int mainStyleId = readStyleId(baseContext, attrs, defStyleAttr, defStyleRes);

        // Skip wrapping when the context already carries this theme
        boolean isExistingContext = baseContext instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) baseContext).getThemeResId() == mainStyleId;

        if (mainStyleId != 0 && !isExistingContext) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(baseContext, mainStyleId);

            int[] extras = readResourceIds(baseContext, attrs, extraStyles, defStyleAttr, defStyleRes);
            for (int extraStyleId : extras) {
                // A zero entry means that attribute was not set, so it is skipped.
                if (extraStyleId != 0) themedContext.getTheme().applyStyle(extraStyleId, true);
            }

            int overlayId = readThemeOverlay(baseContext, attrs);
            if (overlayId != 0) themedContext.getTheme().applyStyle(overlayId, true);

            return themedContext;
        }
        return baseContext;
    }
}
