/*
 * Holds optional session settings and serializes them by hand as a flat JSON object, with one key
 * per property and JSON null for unset ones. The serializer works only with kotlinx Json, because
 * it casts the encoder and decoder to their JSON forms. Decoding turns each missing key, JSON null
 * or wrongly typed primitive into null instead of failing.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/** App-session settings as cached from the server; a null field is not set. */
data class SessionConfigs(
    val sessionsEnabled: Boolean?,
    val samplingRate: Double?,
    val sessionTimeoutSeconds: Int?,
    val cacheDurationSeconds: Int?,
    val cacheUpdatedTimeSeconds: Long?,
) {
    companion object {
        /**
         * Exposes the custom serializer under the usual companion name.
         */
        fun serializer(): KSerializer<SessionConfigs> = JsonForm
    }

    /** The settings as a JSON object (Json only). */
    private object JsonForm : KSerializer<SessionConfigs> {
        /**
         * Borrows JsonObject's descriptor, which matches the object shape written.
         */
        override val descriptor = JsonObject.serializer().descriptor

        override fun serialize(encoder: Encoder, value: SessionConfigs) {
            (encoder as JsonEncoder).encodeJsonElement(buildJsonObject {
                // A null property is written as JSON null, not left out.
                put("sessionsEnabled", value.sessionsEnabled)
                put("samplingRate", value.samplingRate)
                put("sessionTimeoutSeconds", value.sessionTimeoutSeconds)
                put("cacheDurationSeconds", value.cacheDurationSeconds)
                put("cacheUpdatedTimeSeconds", value.cacheUpdatedTimeSeconds)
            })
        }

        override fun deserialize(decoder: Decoder): SessionConfigs {
            val json = (decoder as JsonDecoder).decodeJsonElement().jsonObject
            // Missing keys and JSON null give null; a non-primitive value such as a nested object
            // makes jsonPrimitive throw.
            fun field(name: String) = json[name]?.takeIf { it != JsonNull }?.jsonPrimitive
            return SessionConfigs(
                field("sessionsEnabled")?.booleanOrNull,
                field("samplingRate")?.doubleOrNull,
                field("sessionTimeoutSeconds")?.intOrNull,
                field("cacheDurationSeconds")?.intOrNull,
                field("cacheUpdatedTimeSeconds")?.longOrNull,
            )
        }
    }
}
