/*
 * Gives a ShapeDrawable a linear gradient whose endpoints are stored as fractions and scaled to
 * the current width and height on each resize. Colors are spaced evenly because positions are
 * null, and CLAMP repeats the end colors beyond the endpoints.
 */
package com.vellalia.app.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    final float startX;
    final float startY;
    final float endX;
    final float endY;
    final int[] colors;

    GradientShaderFactory(float x0, float y0, float x1, float y1, int[] array) {
        this.startX = x0;
        this.startY = y0;
        this.endX = x1;
        this.endY = y1;
        this.colors = array;
    }

    @Override
    public Shader resize(int width, int height) {
        LinearGradient linearGradient = new LinearGradient(
                startX * (float) width, startY * (float) height,
                endX * (float) width, endY * (float) height,
                colors, (float[]) null, Shader.TileMode.CLAMP
        );
        return linearGradient;
    }
}
