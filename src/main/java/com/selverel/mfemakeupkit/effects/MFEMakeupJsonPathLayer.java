/*
 * Adds a mask file path to a mask layer and controls how Gson writes it. The raw jsonPath is kept
 * as set; maskJsonPath holds an inner MaskPath tied to this layer, and its serializer writes the
 * resolved path as a JSON string, or JSON null when none resolves.
 */
package com.selverel.mfemakeupkit.effects;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

class MFEMakeupJsonPathLayer extends MFEMakeupMaskLayer {
    public String jsonPath = null;
    /**
     * Gson writes this field through MaskPathSerializer, so the output holds the resolved path
     * string rather than an object.
     */
    @JsonAdapter(MaskPathSerializer.class)
    private MaskPath maskJsonPath = new MaskPath();

    private static final class MaskPathSerializer implements JsonSerializer<MaskPath> {
        @Override
        public JsonElement serialize(MaskPath mask, Type type, JsonSerializationContext context) {
            String path = mask != null ? mask.resolvePath() : null;
            if (path == null) {
                return JsonNull.INSTANCE;
            }
            return new JsonPrimitive(path);
        }
    }

    /**
     * A non-static inner class, so it reads the layer's current jsonPath and isMaskPathRelative
     * when serialized, not values captured earlier.
     */
    private class MaskPath {
        private MaskPath() {
        }

        // Relative mask paths are resolved inside the "MFELiveMakeup/" folder.
        private String resolvePath() {
            // A null path stays null even when relative, and non-relative paths pass unchanged; a
            // relative "lips.png" becomes "MFELiveMakeup/lips.png".
            if (MFEMakeupJsonPathLayer.this.jsonPath == null || !MFEMakeupJsonPathLayer.this.isMaskPathRelative) {
                return MFEMakeupJsonPathLayer.this.jsonPath;
            }
            return "MFELiveMakeup/" + MFEMakeupJsonPathLayer.this.jsonPath;
        }
    }

    MFEMakeupJsonPathLayer(MFEMakeupProduct product) {
        super(product);
    }

    MFEMakeupJsonPathLayer() {
    }
}
