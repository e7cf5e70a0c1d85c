// Stands in for the makeup SDK's DeformableFoundation base-layer marker interface.
package com.selverel.mfemakeupkit.effects;

interface MFEMakeupDeformableFoundationBaseLayer {
}
