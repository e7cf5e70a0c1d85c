// Stands in for the makeup SDK's Blush base-layer marker interface.
package com.selverel.mfemakeupkit.effects;

interface MFEMakeupBlushBaseLayer {
}
