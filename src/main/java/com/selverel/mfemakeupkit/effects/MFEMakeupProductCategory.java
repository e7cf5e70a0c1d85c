/*
 * Lists makeup product categories. Each constant has a Gson SerializedName, so JSON reads and
 * writes prefixed names, such as "MFEMakeupProductCategoryLip" for Lip, rather than the constant
 * names.
 */
package com.selverel.mfemakeupkit.effects;

import com.google.gson.annotations.SerializedName;

public enum MFEMakeupProductCategory {
    @SerializedName("MFEMakeupProductCategoryUndefined")
    Undefined,
    @SerializedName("MFEMakeupProductCategoryLip")
    Lip,
    @SerializedName("MFEMakeupProductCategoryLipLiner")
    LipLiner,
    @SerializedName("MFEMakeupProductCategoryBlush")
    Blush,
    @SerializedName("MFEMakeupProductCategoryHighlight")
    Highlight,
    @SerializedName("MFEMakeupProductCategoryContour")
    Contour,
    @SerializedName("MFEMakeupProductCategoryConcealer")
    Concealer,
    @SerializedName("MFEMakeupProductCategoryEyeLiner")
    EyeLiner,
    @SerializedName("MFEMakeupProductCategoryMascara")
    Mascara,
    @SerializedName("MFEMakeupProductCategoryEyeShadow")
    EyeShadow,
    @SerializedName("MFEMakeupProductCategoryFoundation")
    Foundation,
    /**
     * Gson matches only the SerializedName strings, so renaming a constant leaves its JSON form
     * unchanged.
     */
    @SerializedName("MFEMakeupProductCategoryBrow")
    Brow
}
