/*
 * Builds rectangular drawables painted with a linear gradient that fades one color from
 * transparent to its own alpha toward a gravity direction. The static helper fills in default
 * arguments, then delegates to the instance method. That method caches up to 10 results, so
 * callers with equal arguments share one drawable object.
 */
package com.vellalia.app.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;
import android.view.Gravity;

public final class GradientDrawableFactory {
    /**
     * Drawables keyed by the hash of the key string; GRADIENT_KEYS holds the full key under the
     * same hash so a hash collision is not taken as a hit.
     */
    private static final LruCache<Integer, Drawable> GRADIENT_CACHE = new LruCache<Integer, Drawable>(10);
    private static final LruCache<Integer, String> GRADIENT_KEYS = new LruCache<Integer, String>(10);
    public static final GradientDrawableFactory INSTANCE = new GradientDrawableFactory();

    // Default-argument variant: bits of the mask mark which arguments take their defaults
    public static Drawable createGradientDrawable(GradientDrawableFactory factory, int standardColor, int direction, int steps, float curve, int mask, Object marker) {
        // Mask value 4 replaces steps with 12 and value 8 replaces curve with 2.5; other bits and
        // marker are ignored, so mask 12 gives 12 steps at curve 2.5.
        if ((mask & 4) != 0) {
            //noinspection MagicNumber
            steps = 12;
        }

        if ((mask & 8) != 0) {
            curve = 2.5F;
        }

        return factory.createGradientDrawable(standardColor, direction, steps, curve);
    }

    public final Drawable createGradientDrawable(int standardColor, int direction, int steps, float curve) {
        // The key covers color, direction, steps and curve. Every hit returns the same shared
        // instance. The cache holds 10 entries.
        String key = standardColor + ":" + direction + ":" + steps + ":" + Float.floatToIntBits(curve);
        int hash = key.hashCode();
        Drawable drawable = GRADIENT_CACHE.get(hash);
        String cachedKey = GRADIENT_KEYS.get(hash);
        // A matching hash is not enough: the stored key must also equal this key, otherwise the
        // entry is rebuilt and overwritten.
        if (drawable != null && key.equals(cachedKey))
            return drawable;


        // Forces at least two stops, since LinearGradient needs two colors and pos divides by gs -
        // 1; steps of 0 or 1 become 2.
        int gs = Math.max(steps, 2);
        final PaintDrawable result = new PaintDrawable();
        RectShape rectShape = new RectShape();
        result.setShape(rectShape);
        int[] array = new int[gs];

        final int red = Color.red(standardColor);
        final int green = Color.green(standardColor);
        final int blue = Color.blue(standardColor);
        final int alphaPercent = Color.alpha(standardColor);
        for (int i = 0; i < gs; ++i) {
            float pos = i * 1.0F / (float) (gs - 1);
            // pos runs evenly from 0 to 1, and alpha is pos raised to curve, clamped, then scaled
            // by the color's alpha; gs 3, curve 2, alpha 255 give alphas 0, 63, 255.
            final float alpha = Math.max(0.0F, Math.min(1.0F, (float) Math.pow(pos, curve)));
            int alphaComponent = (int) (alpha * alphaPercent);
            final int color = Color.argb(alphaComponent, red, green, blue);
            array[i] = color;
        }

        float x0 = 0;
        float y0 = 0;
        float x1 = 0;
        float y1 = 0;

        // Coordinates are fractions of the bounds. LEFT runs x from 1 to 0, putting the opaque end
        // at the left edge, and RIGHT puts it at the right; other gravity leaves both x at 0.
        switch (direction & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.LEFT:
            x0 = 1;
            break;
        case Gravity.RIGHT:
            x1 = 1;
            break;
        }

        // TOP puts the opaque end at the top and BOTTOM at the bottom; any other vertical gravity
        // leaves both y at 0.
        switch (direction & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.TOP:
            y0 = 1;
            break;
        case Gravity.BOTTOM:
            y1 = 1;
            break;
        }

        result.setShaderFactory(new GradientShaderFactory(x0, y0, x1, y1, array));

        // Both caches are written under the same hash so the key check above can match on the next
        // call.
        GRADIENT_CACHE.put(hash, result);
        GRADIENT_KEYS.put(hash, key);

        return result;
    }


    private GradientDrawableFactory() {}
}
