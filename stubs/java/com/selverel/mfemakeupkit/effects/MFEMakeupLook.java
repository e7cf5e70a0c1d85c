// Stands in for the makeup SDK's look (the set of makeup layers the engine applies); this stand-in applies none.
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupLook {
}
