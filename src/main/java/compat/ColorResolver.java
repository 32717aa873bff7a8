/*
 * Reads a colour resource resolved against the context's current theme.
 */
package compat;

import android.content.Context;

public final class ColorResolver {

    private ColorResolver() {
    }

    public static int resolveColor(Context context, int colorId) {
        return context.getResources().getColor(colorId, context.getTheme());
    }
}
