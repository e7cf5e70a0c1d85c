/*
 * Holds a list of content assets with count and total, filled by LoganSquare's generated mapper,
 * which reads and writes these protected fields directly from the same package.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Content;

import java.util.ArrayList;

/**
 * Base model for a list of content assets with count and total.
 */
@JsonObject
public class ContentResult {

    @JsonField(name = "count")
    protected int count;

    @JsonField(name = "data")
    protected ArrayList<Content> data;

    @JsonField(name = "total")
    protected int total;


    /**
     * Protected; instances come from the generated mapper or from subclasses.
     */
    protected ContentResult() {

    }


    public int getCount() {
        return count;
    }


    public int getTotal() {
        return total;
    }
}
