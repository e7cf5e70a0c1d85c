/*
 * A JSON-path mask layer whose eraseAmount field defaults to 1.0.
 */
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupEraseDeformableCustomLayer extends MFEMakeupJsonPathLayer {
    public float eraseAmount = 1.0f;
}
