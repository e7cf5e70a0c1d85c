// Stands in for the makeup SDK's Concealer base-layer marker interface.
package com.selverel.mfemakeupkit.effects;

interface MFEMakeupConcealerBaseLayer {
}
