// Stands in for the makeup SDK's EyeLiner base-layer marker interface.
package com.selverel.mfemakeupkit.effects;

interface MFEMakeupEyeLinerBaseLayer {
}
