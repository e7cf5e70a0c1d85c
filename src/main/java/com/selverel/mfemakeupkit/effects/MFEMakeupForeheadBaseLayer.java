/*
 * Package-private interface with no methods, implemented by the forehead and deformable custom
 * layers.
 */
package com.selverel.mfemakeupkit.effects;

interface MFEMakeupForeheadBaseLayer {
}
