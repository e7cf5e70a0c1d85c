/*
 * Holds a list of content folders with count and total, which LoganSquare fills through its
 * generated mapper by setting these protected fields directly from the same package.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ContentFolder;

import java.util.ArrayList;

/**
 * Base model for a list of content folders with count and total.
 */
@JsonObject
public class ContentFolderResult {

    @JsonField(name = "count")
    protected int count;

    @JsonField(name = "data")
    protected ArrayList<ContentFolder> data;

    @JsonField(name = "total")
    protected int total;


    /**
     * Protected, so only the generated mapper and subclasses create instances.
     */
    protected ContentFolderResult() {

    }


    public int getCount() {
        return count;
    }


    public int getTotal() {
        return total;
    }
}
