/*
 * Declares a package-private interface with no methods, implemented by
 * MFEMakeupDeformableCustomLayer.
 */
package com.selverel.mfemakeupkit.effects;

interface MFEMakeupCombinedEyeshadowBaseLayer {
}
