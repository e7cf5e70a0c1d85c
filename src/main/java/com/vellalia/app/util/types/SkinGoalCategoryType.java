/*
 * Lists skin goal categories; each constant stores the readable label given in its declaration,
 * which getType returns unchanged.
 */
package com.vellalia.app.util.types;

public enum SkinGoalCategoryType {
    ANTI_AGING_EYE("Anti-aging eye"),
    ANTI_AGING_FACE("Anti-aging face"),
    CLEANSING("Cleansing"),
    EXFOLIATION("Exfoliation"),
    MAKEUP("Makeup");

    private final String type;

    SkinGoalCategoryType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
