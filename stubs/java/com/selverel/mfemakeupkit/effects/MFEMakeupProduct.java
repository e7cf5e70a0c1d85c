// Stands in for the makeup SDK's product, the item a makeup layer is made from.
package com.selverel.mfemakeupkit.effects;

public class MFEMakeupProduct {
}
