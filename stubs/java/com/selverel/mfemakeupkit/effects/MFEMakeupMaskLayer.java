// Stands in for the makeup SDK's mask layer, the base of the masked makeup layers.
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupMaskLayer {
    public MFEMakeupProduct product;
    public boolean isMaskPathRelative;

    public MFEMakeupMaskLayer(MFEMakeupProduct product) {
        this.product = product;
    }

    public MFEMakeupMaskLayer() {
    }
}
