/*
 * Converts FirmwareVersions to and from JSON, where each of the two keys holds an array of release
 * objects. parse walks the outer object and passes each field to parseField, which hands every
 * array element to the DeviceFirmwareVersion mapper; serialize mirrors this and writes each list
 * back as a keyed array.
 */
package com.vellalia.app.api.firmware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `FirmwareVersions$$JsonObjectMapper` : JsonMapper<FirmwareVersions>() {
    @Suppress("ClassName")
    private companion object {
        /**
         * Looked up once when the companion is initialised, then reused for every element in both
         * directions.
         */
        private val DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceFirmwareVersion::class.java)
    }

    override fun parse(jp: JsonParser): FirmwareVersions? {
        val instance = FirmwareVersions()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // After an array, parseField has already reached END_ARRAY, so this does nothing; it
            // only skips values that were left unread.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: FirmwareVersions, fieldName: String?, jp: JsonParser) {
        if ("60002" == fieldName) {
            // A value that is not an array, such as null, leaves the list as it was, which on a
            // fresh instance is the empty default.
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<DeviceFirmwareVersion>()
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    // The element mapper starts on the element's START_OBJECT and returns on its
                    // END_OBJECT, so the next nextToken lands on the following element or on
                    // END_ARRAY.
                    collection.add(DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER.parse(jp))
                }
                // Replaces the whole list rather than appending to it, so when a key repeats, only
                // its last array is kept.
                instance.miaSmart = collection
            }
        } else if ("60007" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<DeviceFirmwareVersion>()
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    collection.add(DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER.parse(jp))
                }
                instance.miaUltimate = collection
            }
        }
    }

    override fun serialize(instance: FirmwareVersions, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        val miaSmart = instance.miaSmart
        if (miaSmart != null) {
            // The key is followed by an array holding one nested object per entry, in list order.
            jgen.writeFieldName("60002")
            jgen.writeStartArray()
            for (miaSmart2 in miaSmart) {
                if (miaSmart2 != null) {
                    DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER.serialize(miaSmart2, jgen, true)
                }
            }
            jgen.writeEndArray()
        }
        val miaUltimate = instance.miaUltimate
        if (miaUltimate != null) {
            jgen.writeFieldName("60007")
            jgen.writeStartArray()
            for (miaUltimate2 in miaUltimate) {
                if (miaUltimate2 != null) {
                    DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER.serialize(miaUltimate2, jgen, true)
                }
            }
            jgen.writeEndArray()
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
