package com.vellalia.app.util;

import com.vellalia.app.base.App;

public class StringResources {
    /**
     * Resolves through the App context. An unknown resId throws rather than returning null.
     */
    public static String getString(int resId) {
        return App.instance.getString(resId);
    }

    /**
     * Returns the string resource formatted with the given arguments.
     */
    public static String getFormattedString(int resId, Object... formatArgs) {
        return App.instance.getResources().getString(resId, formatArgs);
    }
}
