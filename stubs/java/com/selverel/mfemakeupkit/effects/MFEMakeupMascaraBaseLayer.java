// Stands in for the makeup SDK's Mascara base-layer marker interface.
package com.selverel.mfemakeupkit.effects;

interface MFEMakeupMascaraBaseLayer {
}
