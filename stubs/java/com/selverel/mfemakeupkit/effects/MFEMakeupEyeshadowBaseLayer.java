// Stands in for the makeup SDK's Eyeshadow base-layer marker interface.
package com.selverel.mfemakeupkit.effects;

interface MFEMakeupEyeshadowBaseLayer {
}
