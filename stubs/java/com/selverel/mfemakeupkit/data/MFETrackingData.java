// Stands in for the makeup SDK's face-tracking result of a processed image; this stand-in tracks no face.
package com.selverel.mfemakeupkit.data;

public class MFETrackingData {
}
