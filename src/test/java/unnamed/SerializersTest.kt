/*
 * Checks the hand-written kotlinx.serialization serializers against Json. The ProcessData
 * serializer must round-trip and must reject input missing a field. The long and string
 * serializers must write and read bare values, and the JSON pool size must follow a system
 * property. The json helper only casts an untyped serializer object to KSerializer so that Json
 * can use it.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class SerializersTest {

    @Suppress("UNCHECKED_CAST")
    private fun <T> json(serializer: Any): KSerializer<T> = serializer as KSerializer<T>

    @Test
    fun processDataRoundTripsThroughJson() {
        val serializer = json<ProcessData>(SerializerHolder().serializer())
        // The holder hands back the shared singleton instead of building a new serializer.
        assertSame(ProcessDataSerializer.INSTANCE, serializer)
        val text = Json.encodeToString(serializer, ProcessData(3, "id-1", 42))
        // Only pid and uuid are written, in that order, so the constructor's first argument 3
        // never reaches the JSON text.
        assertEquals("""{"pid":42,"uuid":"id-1"}""", text)
        val back = Json.decodeFromString(serializer, """{"uuid":"id-2","pid":7}""")
        assertEquals(7, back.pid)
        assertEquals("id-2", back.uuid)
    }

    @OptIn(ExperimentalSerializationApi::class)
    @Test
    fun processDataNeedsBothFields() {
        assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(json<ProcessData>(ProcessDataSerializer.INSTANCE), """{"pid":7}""")
        }
    }

    @Test
    fun primitiveSerializersWriteAndReadTheirValues() {
        val longs = json<Any>(LongSerializer.INSTANCE)
        // A Double of 12.9 comes out as 12, so the long serializer writes only the whole part of
        // the number it is given.
        assertEquals("12", Json.encodeToString(longs, 12.9))
        assertEquals(-5L, Json.decodeFromString(longs, "-5"))
        val strings = json<Any>(StringSerializer.INSTANCE)
        assertEquals("\"a\\\"b\"", Json.encodeToString(strings, "a\"b"))
        assertEquals("a\"b", Json.decodeFromString(strings, "\"a\\\"b\""))
    }

    @Test
    fun jsonPoolSizeComesFromTheSystemProperty() {
        // The property is set just before poolSize is read, so this passes only if the size is
        // taken from the property no earlier than this read.
        System.setProperty("kotlinx.serialization.json.pool.size", "4096")
        assertEquals(4096, JsonPoolConfig.poolSize)
    }
}
