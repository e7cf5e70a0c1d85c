/*
 * Lets LoganSquare read and write a JSON array of SkinQuizQuestionResponse objects, handing each
 * element to the mapper registered for that class. Parsing always returns a list, and serializing
 * handles a null collection in two ways, depending on whether a field name is wanted.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class SkinQuizQuestionResponseCollectionTypeConverter : TypeConverter<Collection<SkinQuizQuestionResponse>> {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Collection<SkinQuizQuestionResponse> {
        // The mapper is looked up again on every call instead of being cached.
        val typeMapper: JsonMapper<SkinQuizQuestionResponse> = LoganSquare.mapperFor(SkinQuizQuestionResponse::class.java)
        val returnCollection: MutableCollection<SkinQuizQuestionResponse> = arrayListOf()

        // Any value other than an array, including JSON null, gives an empty list.
        if (jsonParser.currentToken == JsonToken.START_ARRAY) {
            while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                // Elements that are not objects parse to null and are dropped, so [{...}, 3, null]
                // yields one item.
                typeMapper.parse(jsonParser)?.let { returnCollection.add(it) }
            }
        }

        return returnCollection
    }

    @Throws(IOException::class)
    override fun serialize(collection: Collection<SkinQuizQuestionResponse>?, fieldName: String, writeFieldNameForObject: Boolean, jsonGenerator: JsonGenerator) {
        // As an object field, a null collection omits the field entirely; without a field name,
        // for example inside an array, null is written as JSON null.
        if (writeFieldNameForObject) {
            if (collection == null) {
                return
            }

            jsonGenerator.writeFieldName(fieldName)
        }

        if (collection == null) {
            jsonGenerator.writeNull()
            return
        }

        jsonGenerator.writeStartArray()
        val typeMapper: JsonMapper<SkinQuizQuestionResponse> = LoganSquare.mapperFor(SkinQuizQuestionResponse::class.java)

        collection.forEach {
            // true gives each element its own opening and closing braces.
            typeMapper.serialize(it, jsonGenerator, true)
        }

        jsonGenerator.writeEndArray()
    }
}
