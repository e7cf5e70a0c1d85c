/*
 * Holds a field name and its sort order, filled from JSON by its mapper; unlike the other models
 * here it is not Parcelable.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Represents a sort field and its sort order.
 *
 */
@JsonObject
public class SortField {

    @JsonField(name = "field_name")
    protected String fieldName;

    @JsonField(name = "sort_order")
    protected String sortOrder;

    /**
     * Protected, so instances come from the mapper in this package or from subclasses.
     */
    protected SortField() {
        super();
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

}
