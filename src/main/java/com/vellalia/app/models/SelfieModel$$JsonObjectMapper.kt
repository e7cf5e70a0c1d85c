package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SelfieModel$$JsonObjectMapper` : JsonMapper<SelfieModel>() {

    override fun parse(parser: JsonParser): SelfieModel? {
        val instance = SelfieModel()
        if (parser.z()  == null) {
            parser.K()
        }
        // Any token other than START_OBJECT yields null instead of a partly filled instance.
        if (parser.z() != JsonToken.START_OBJECT) {
            parser.L()
            return null
        }
        while (parser.K() != JsonToken.END_OBJECT) {
            val fieldName = parser.d()
            parser.K()
            parseField(instance, fieldName, parser)
            parser.L()
        }
        return instance
    }

    override fun parseField(instance: SelfieModel, fieldName: String?, parser: JsonParser) {
        if ("imagePath" == fieldName) {
            instance.imagePath = parser.f(null)
        } else if ("languages" == fieldName) {
            // A non-array value, JSON null included, leaves languages empty rather than null.
            if (parser.z() == JsonToken.START_ARRAY) {
                val collection = ArrayList<String>()
                while (parser.K() != JsonToken.END_ARRAY) {
                    collection.add(parser.f(null))
                }
                instance.languages = collection
            } else {
                instance.languages = emptyList()
            }
        } else if ("uid" == fieldName) {
            // An explicit JSON null keeps uid null instead of being read as a number.
            instance.uid = if (parser.z() !== JsonToken.VALUE_NULL)
            parser.I()
        else
            null
        }
    }

    override fun serialize(`object`: SelfieModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // When false, only the fields are written, for a caller that opens and closes the object
        // itself.
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }

        // Null imagePath and uid are left out entirely; languages is always written because the
        // list is non-null.
        if (`object`.imagePath != null) {
            jsonGenerator.a("imagePath", `object`.imagePath)
        }

        val lstobj = `object`.languages
        if (lstobj != null) {
            jsonGenerator.f("languages")
            jsonGenerator.z()
            for (languagesItem in lstobj) {
                if (languagesItem != null) {
                    jsonGenerator.h(languagesItem)
                }
            }
            jsonGenerator.b()
        }

        if (`object`.uid != null) {
            jsonGenerator.a("uid", `object`.uid!!.toInt())
        }

        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }

}
