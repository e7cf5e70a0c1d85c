// Stands in for the makeup SDK's rendering parameters.
package com.selverel.mfemakeupkit.data;

public class MFEMakeupRenderingParameters {
    public final boolean debugMode;

    public MFEMakeupRenderingParameters(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
