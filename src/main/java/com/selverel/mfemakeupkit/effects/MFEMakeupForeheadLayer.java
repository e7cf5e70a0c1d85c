/*
 * Holds forehead placement and erase settings on a mask layer: horizontal and vertical scale, a
 * vertical offset, and top, horizontal and blur factors for the erase area, all starting at
 * neutral values.
 */
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupForeheadLayer extends MFEMakeupMaskLayer implements MFEMakeupForeheadBaseLayer {
    public float eraseBlurFactor;
    public float eraseExpandFactorHorizontal;
    public float eraseExpandFactorTop;
    public float horizontalScale;
    public float verticalOffset;
    public float verticalScale;

    public MFEMakeupForeheadLayer(MFEMakeupProduct product) {
        super(product);
        this.horizontalScale = 1.0f;
        this.verticalScale = 1.0f;
        this.verticalOffset = 0.0f;
        this.eraseExpandFactorTop = 1.0f;
        this.eraseExpandFactorHorizontal = 1.0f;
        this.eraseBlurFactor = 1.0f;
    }

    /**
     * Repeats the product constructor's defaults, scales and factors 1.0 and offset 0.0, so both
     * construction paths give identical layers.
     */
    public MFEMakeupForeheadLayer() {
        this.horizontalScale = 1.0f;
        this.verticalScale = 1.0f;
        this.verticalOffset = 0.0f;
        this.eraseExpandFactorTop = 1.0f;
        this.eraseExpandFactorHorizontal = 1.0f;
        this.eraseBlurFactor = 1.0f;
    }
}
