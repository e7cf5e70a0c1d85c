package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A folder of content assets. None of its JSON members is read or written, so it maps from and to
 * an empty object.
 */
@JsonObject
public class ContentFolder {

    protected ContentFolder() {
    }
}
