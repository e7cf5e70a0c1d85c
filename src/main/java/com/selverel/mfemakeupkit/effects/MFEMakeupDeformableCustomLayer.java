/*
 * Defines a JSON-path mask layer that implements eight base-layer interfaces, so one instance can
 * serve as any of those layer kinds, and carries a list of erase-mask layers.
 */
package com.selverel.mfemakeupkit.effects;

import java.util.ArrayList;

public class MFEMakeupDeformableCustomLayer extends MFEMakeupJsonPathLayer implements MFEMakeupBlushBaseLayer, MFEMakeupEyeshadowBaseLayer, MFEMakeupEyeLinerBaseLayer, MFEMakeupMascaraBaseLayer, MFEMakeupCombinedEyeshadowBaseLayer, MFEMakeupDeformableFoundationBaseLayer, MFEMakeupConcealerBaseLayer, MFEMakeupForeheadBaseLayer {
    /**
     * The reference is final and both constructors start it empty, but the list contents can still
     * change.
     */
    public final ArrayList<MFEMakeupEraseDeformableCustomLayer> eraseMasks;

    public MFEMakeupDeformableCustomLayer(MFEMakeupProduct product) {
        super(product);
        this.eraseMasks = new ArrayList<>();
    }

    public MFEMakeupDeformableCustomLayer() {
        this.eraseMasks = new ArrayList<>();
    }
}
