// Stands in for the makeup SDK's zoom area of the makeup view.
package com.selverel.mfemakeupkit.widgets;

public enum MFEMakeupZoomArea {
    None
}
