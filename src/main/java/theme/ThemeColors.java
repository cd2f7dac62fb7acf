package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import attributes.ThemeAttributes;

/**
 * Helper functions for resolving theme colors from a context or view.
 */
public abstract class ThemeColors {
    /**
     * Scale a color's alpha by a fixed amount.
     *
     * @param color The color which may or may not have an existing alpha value.
     * @param alpha The alpha to scale by, 0-255 inclusive.
     * @return The new, scaled color.
     */
    public static int withScaledAlpha(@ColorInt int color, int alpha) {
        int sourceAlpha = Color.alpha(color);
        // Integer division truncates. For example, alpha 128 on a fully opaque color gives 128 *
        // 255 / 255 = 128, and alpha 128 on a source alpha of 128 gives 16384 / 255 = 64.
        return ColorUtils.setAlphaComponent(color, alpha * sourceAlpha / 255);
    }

    /**
     * Resolve a color from the given theme attribute.
     *
     * @param context The context.
     * @param attr The attribute to resolve.
     * @param defaultValue The default value, if the value cannot be resolved.
     * @return The resolved color.
     */
    @ColorInt
    public static int resolveThemeColor(Context context, @AttrRes int attr, @ColorInt int defaultValue) {
        Integer value = findThemeColor(context, attr);
        // The default is used only when the attribute does not resolve at all. A resolved value is
        // returned even when it is 0.
        return value != null ? value : defaultValue;
    }

    /**
     * Resolve a color from the given theme attribute, passing the given name on to the attribute lookup.
     *
     * @param context The context.
     * @param attr The attribute to resolve.
     * @param name The name passed on to the lookup.
     * @return The corresponding color.
     */
    @ColorInt
    public static int resolveColorByName(Context context, @AttrRes int attr, String name) {
        // The name is not used here, only passed on to the required lookup.
        return resolveTypedValue(context, ThemeAttributes.resolveRequired(context, attr, name));
    }

    /**
     * Resolve a color for a given view and attribute identifier.
     *
     * @param view The view.
     * @param attr The attribute to resolve.
     * @return The resolved color.
     */
    @ColorInt
    public static int resolveViewColor(View view, @AttrRes int attr) {
        return resolveTypedValue(view.getContext(), ThemeAttributes.resolveForView(view, attr));
    }

    /**
     * Resolve a theme color or return the fallback color if the attribute is not found.
     */
    @ColorInt
    public static int resolveViewColorOr(View view, @AttrRes int attr, @ColorInt int defaultValue) {
        // Unlike resolveViewColor, this resolves against the view's context and not through the
        // view-specific lookup, so the two may disagree for the same attribute.
        return resolveThemeColor(view.getContext(), attr, defaultValue);
    }

    /**
     * Resolve a color from the given theme attribute.
     *
     * @param context The context.
     * @param attr The attribute to resolve.
     * @return The resolved color, or null if the attribute could not be resolved.
     */
    @Nullable
    @ColorInt
    public static Integer findThemeColor(Context context, @AttrRes int attr) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        // Null is returned only when the attribute lookup itself gives null.
        if (value != null) {
            return resolveTypedValue(context, value);
        } else {
            return null;
        }
    }

    /**
     * Returns the color state list for the given theme attribute.
     *
     * @param context The context.
     * @param attr The attribute to resolve.
     * @return The resolved color state list, or null if the resource does not exist.
     */
    @Nullable
    public static ColorStateList resolveColorStateList(Context context, @AttrRes int attr) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        if (value == null) {
            return null;
        } else if (value.resourceId != 0) {
            // A resource reference takes priority over inline data.
            return ContextCompat.getColorStateList(context, value.resourceId);
        } else if (value.data != 0) {
            // Inline data of 0 falls through to null, so an inline 0 color gives no state list.
            return ColorStateList.valueOf(value.data);
        } else {
            return null;
        }
    }

    /**
     * Returns whether the given color is a <b>bright</b> color.
     *
     * @param color The color whose lightness will be tested.
     * @return True if the color is bright, false otherwise.
     */
    public static boolean isLightColor(@ColorInt int color) {
        // A color of 0 always counts as not light, and the lightness test is skipped for it.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5D;
    }

    /**
     * Composite an overlay color over a given background color.
     *
     * @param background The color in the background.
     * @param overlay The color in the foreground.
     * @return The color after blending.
     */
    public static int compositeOver(@ColorInt int background, @ColorInt int overlay) {
        // The call takes the overlay first and the background second. Keep that order when
        // editing.
        return ColorUtils.compositeColors(overlay, background);
    }

    /**
     * Apply an alpha to an overlay color, and blend it on top of a background color.
     *
     * @param background The background color to blend the overlay onto.
     * @param overlay The foreground color to apply an alpha to and blend on top of the background.
     * @param alphaFactor The alpha factor, from 0 to 1, applied to the overlay before blending.
     * @return The ARGB color combination.
     */
    public static int blendWithAlpha(int background, int overlay, float alphaFactor) {
        // The overlay's own alpha is scaled and rounded. Alpha 200 with factor 0.5 gives 100, and
        // alpha 255 with 0.3 gives round(76.5) = 77.
        overlay = ColorUtils.setAlphaComponent(overlay, Math.round((float) Color.alpha(overlay) * alphaFactor));
        return compositeOver(background, overlay);
    }

    /**
     * Lookup the given colors, applies the given alpha to the overlay color, and composites the overlay onto the
     * background.
     *
     * @param view The current view.
     * @param backgroundAttr The theme attribute of the background color to use when blending.
     * @param overlayAttr The theme attribute of the overlay color to use when blending.
     * @param alphaFactor The alpha factor, from 0 to 1, applied to the overlay.
     * @return The composited color.
     */
    @ColorInt
    public static int blendViewColors(
            View view, @AttrRes int backgroundAttr, @AttrRes int overlayAttr, float alphaFactor) {
        // Both colors are resolved against the same view, so they come from the same theme.
        int background = resolveViewColor(view, backgroundAttr);
        int overlay = resolveViewColor(view, overlayAttr);
        return blendWithAlpha(background, overlay, alphaFactor);
    }

    /**
     * Convert a resolved {@link TypedValue} into a color.
     *
     * @param context The context.
     * @param value The resolved value.
     * @return The resolved color.
     */
    @ColorInt
    private static int resolveTypedValue(Context context, TypedValue value) {
        // A non-zero resourceId is looked up through the context. Otherwise the inline data is
        // returned as the color itself.
        return value.resourceId != 0
                ? ContextCompat.getColor(context, value.resourceId)
                : value.data;
    }
}
