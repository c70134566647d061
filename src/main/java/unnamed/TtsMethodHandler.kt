/*
 * Holds two fields, an untyped delegate and a handled flag, and each method casts delegate to the
 * type that method needs. These include a SparseBooleanArray for building a FlagSet, a
 * StringBuilder for joining visited ints, a TextDirectionAlgorithm, a pending key event, a fling
 * dispatcher, a TtsEngine for the text-to-speech method channel, and a JSON writer. The
 * constructor used decides which methods can run without a ClassCastException, and handled means
 * something different in each role. In the text-to-speech role, onMethodCall routes calls through
 * engine creation until handled is set, and dispose clears it again.
 */
package unnamed

import android.speech.tts.TextToSpeech
import android.util.SparseBooleanArray
import android.view.KeyEvent

class TtsMethodHandler : IntVisitor, MethodCallHandler {

    var delegate: Any? = null
    var handled = false

    /**
     * Kind 4 creates the SparseBooleanArray that addIndex and build use. Any other kind stores a
     * plain Any. Both start with handled false.
     */
    constructor(kind: Int) {
        this.delegate = if (kind == 4) {
            SparseBooleanArray()
        } else {
            Any()
        }
        this.handled = false
    }

    /**
     * Starting with handled true makes visit write its first value without a leading separator.
     */
    constructor(delegate: Any?) {
        this.delegate = delegate
        this.handled = true
    }

    constructor(delegate: Any?, handled: Boolean) {
        this.delegate = delegate
        this.handled = handled
    }

    constructor(delegate: TextDirectionAlgorithm?, handled: Boolean) {
        this.delegate = delegate
        this.handled = handled
    }

    constructor(other: TtsMethodHandler) {
        this.handled = other.handled
        this.delegate = other.delegate as Long?
    }

    constructor()

    fun addIndex(i: Int) {
        // Once build has run, handled is true, so further adds fail this check.
        Preconditions.checkState(!this.handled)
        (this.delegate as SparseBooleanArray).append(i, true)
    }

    override fun visit(entry: VisitedEntry, value: Int) {
        val builder = delegate as StringBuilder
        // handled marks the first value. For example, visiting 3 then 5 with handled true writes
        // "3, 5".
        if (handled) {
            handled = false
        } else {
            builder.append(", ")
        }
        builder.append(value)
    }

    fun build(): FlagSet {
        // Allows only one build. The FlagSet receives the same array object that addIndex filled.
        Preconditions.checkState(!handled)
        handled = true
        return FlagSet(delegate as SparseBooleanArray)
    }

    fun isHandled(): Boolean {
        return handled
    }

    /**
     * Null text, a negative count, or a count past the text length goes to BadArgument.fail() and
     * returns false.
     */
    fun isRtl(count: Int, text: CharSequence?): Boolean {
        // Requires count to be in 0..text.length. For example, with "abc", a count of 3 passes and
        // 4 fails.
        if (text != null && count >= 0 && text.length - count >= 0) {
            // With no algorithm, the handled flag serves as the default answer.
            if ((delegate as TextDirectionAlgorithm?) == null) {
                return isHandled()
            }
            // 0: right-to-left, 1: left-to-right, 2: not decided yet
            var state = 2
            var index = 0
            // Stops at the first character with a strong direction. For example, in "1a" the digit
            // leaves state at 2, then 'a' sets it to 1 and the result is false.
            while (index < count && state == 2) {
                val directionality = Character.getDirectionality(text[index])
                FirstStrong.INSTANCE
                state = when (directionality) {
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT -> 1
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> 0
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
                    else -> 2
                }
                index++
            }
            return when (state) {
                0 -> true
                1 -> false
                else -> isHandled()
            }
        }
        BadArgument.fail()
        return false
    }

    fun reset() {
        handled = false
    }

    fun onKeyEventHandled(consumed: Boolean) {
        // handled makes this object reply only once. The shared state counts down the replies and
        // ORs in whether any handler consumed the event.
        if (!handled) {
            handled = true
            val state = delegate as PendingKeyEvent
            val remaining = --state.unrepliedCount
            state.handled = consumed or state.handled
            // The event is redispatched only after the last reply, and only if no handler consumed
            // it.
            if (remaining == 0 && !state.handled) {
                (state.redispatcher as KeyEventRedispatcher).redispatch(state.event as KeyEvent)
            }
            return
        }
        error("The onKeyEventHandledCallback should be called exactly once.")
    }

    suspend fun postFling(consumed: Long, available: Long): Velocity {
        val remaining: Long
        // With handled false, a zero velocity is returned and nothing is dispatched.
        if (!handled) {
            remaining = 0L
        } else {
            val dispatcher = delegate as FlingDispatcher
            val flingResult = dispatcher.fling(available)
            // Returns what fling did not use. For example, an available velocity of (100, 0) and a
            // fling result of (40, 0) give (60, 0).
            remaining = Velocity.minus(available, (flingResult as Velocity).packedValue)
        }
        return Velocity(remaining)
    }

    fun dispatchMethodCall(call: MethodCall, result: MethodResult) {
        // Runs only once setup has finished or for dispose. getLanguages, getVoices and
        // getLanguage check tts.isReady() before reading tts.engine.
        val tts = delegate as TtsEngine
        when (call.method) {
            "pause" -> {
                if (tts.isReady()) {
                    val textToSpeech = tts.engine
                    // Pause acts only while speech is playing. paused is set before stop().
                    if (textToSpeech != null && textToSpeech.isSpeaking) {
                        tts.paused = true
                        tts.engine?.stop()
                        tts.events.publishState(TtsState.Pause)
                    }
                }
                result.success(null)
            }
            "resume" -> {
                tts.resume()
                result.success(null)
            }
            "dispose" -> {
                tts.stop()
                tts.engine?.shutdown()
                tts.engine = null
                // Bumping generation makes it differ from the value given to any pending
                // TtsInitListener created earlier. Clearing handled sends the next call back
                // through engine creation in onMethodCall.
                tts.generation++
                tts.started = false
                tts.volume = 1.0f
                handled = false
                result.success(null)
            }
            "isSupported" -> result.success(tts.isReady())
            "start" -> {
                val text = call.argument<Any>("text")
                // The text argument is checked here, and the mode argument through withArgument.
                // SpeakWithMode receives the text and runs only when both are present.
                if (text != null) {
                    withArgument(call, result, "mode", SpeakWithMode(call, this, text as String, result))
                } else {
                    result.error("Tts", StringConcat.concat("'", "text", "' argument is missing."), null)
                }
            }
            "getLanguages" -> {
                // An empty list is returned when tts.isReady() fails, so tts.engine is not
                // dereferenced.
                result.success(
                    if (!tts.isReady()) emptyList()
                    else tts.engine!!.availableLanguages.map { it.toLanguageTag() })
            }
            "getVoices" -> {
                // Each voice is converted by TtsEngine.voiceToMap. When the engine is not ready,
                // the result is an empty list.
                result.success(
                    if (!tts.isReady()) emptyList()
                    else tts.engine!!.voices.map { TtsEngine.voiceToMap(it) })
            }
            "setLanguage" -> withArgument(call, result, "language", TtsSetter(this, result, 0))
            "getLanguage" -> {
                // Gives "" when tts.isReady() fails or no voice is set.
                val languageTag = if (tts.isReady()) {
                    tts.engine!!.voice?.getLocale()?.toLanguageTag() ?: ""
                } else ""
                result.success(languageTag)
            }
            "setVoice" -> withArgument(call, result, "voiceId", TtsSetter(this, result, 1))
            "getVoicesByLanguage" -> withArgument(call, result, "language", TtsSetter(result, this))
            "setPitch" -> withArgument(call, result, "pitch", TtsSetter(this, result, 3))
            "setRate" -> withArgument(call, result, "rate", TtsSetter(this, result, 4))
            "stop" -> {
                tts.stop()
                result.success(null)
            }
            "setVolume" -> withArgument(call, result, "volume", TtsSetter(this, result, 5))
            else -> result.notImplemented()
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        // Until handled is set, every call except dispose takes the setup path below. The engine
        // is built only when tts.engine is null.
        if (handled || call.method == "dispose") {
            dispatchMethodCall(call, result)
            return
        }
        val tts = delegate as TtsEngine
        // Wraps this call so it can be replayed after the engine starts.
        val callback = PendingTtsCall(
            this,
            call,
            result,
            4
        )
        if (tts.engine == null) {
            // The pre-incremented generation goes to the new listener, so dispose bumping it again
            // makes the two values differ.
            val newTextToSpeech = TextToSpeech(
                tts.context,
                TtsInitListener(tts, ++tts.generation, callback)
            )
            // The progress listener is set before the engine is stored in tts.engine.
            newTextToSpeech.setOnUtteranceProgressListener(tts.progressListener)
            tts.engine = newTextToSpeech
        } else {
            // The engine is starting: the call waits for it.
            tts.waitingCalls.add(callback)
        }
    }

    fun onAttached() {
        (delegate as TtsEngine).events.channel.subscribe(this)
    }

    fun onDetached() {
        val tts = delegate as TtsEngine
        tts.events.channel.subscribe(null)
        // Shuts down and drops the engine. The handled flag is left as it is.
        tts.engine?.shutdown()
        tts.engine = null
    }

    /**
     * writer.size is the next write position and moves forward one slot per character.
     */
    fun writeChar(c: Char) {
        val writer = delegate as JsonToStringWriter
        // Reserves one slot at the current size before writing. writer.array is read after this
        // call.
        writer.ensureTotalCapacity(writer.size, 1)
        val chars = writer.array as CharArray
        val position = writer.size
        writer.size = position + 1
        chars[position] = c
    }

    // Writes the string as a quoted literal, escaping the characters marked in
    // StringOps.ESCAPE_MARKERS
    fun writeJsonString(s: String) {
        val writer = delegate as JsonToStringWriter
        // Fast path: reserves length + 2 slots, writes the opening quote, copies the whole string
        // after it, then scans the copy. For example, "ab" at size 10 puts quotes at 10 and 13 and
        // leaves size 14.
        val length = s.length
        writer.ensureTotalCapacity(writer.size, length + 2)
        val chars = writer.array as CharArray
        val start = writer.size
        val first = start + 1
        chars[start] = '\"'
        s.toCharArray(chars, first, 0, length)
        val end = length + first
        for (position in first until end) {
            val c = chars[position]
            if (c.code < StringOps.ESCAPE_MARKERS.size && StringOps.ESCAPE_MARKERS[c.code].toInt() != 0) {
                // The escape pass overwrites the copy starting at the first marked character,
                // since everything before it is already correct.
                var out = position
                // From the first marked character on, the string is rewritten in place from that
                // index (position - first). Marker 1 uses the text in StringOps.ESCAPE_STRINGS. Any
                // other non-zero marker writes a backslash plus the marker as a char.
                for (index in position - first until s.length) {
                    // Two slots per character cover a backslash pair. Marker-1 escapes reserve
                    // their own length.
                    writer.ensureTotalCapacity(out, 2)
                    val charAt = s[index]
                    if (charAt.code < StringOps.ESCAPE_MARKERS.size) {
                        val marker = StringOps.ESCAPE_MARKERS[charAt.code]
                        if (marker.toInt() != 0) {
                            if (marker.toInt() == 1) {
                                val escape = StringOps.ESCAPE_STRINGS[charAt.code]!!
                                writer.ensureTotalCapacity(out, escape.length)
                                val escapeTarget = writer.array as CharArray
                                escape.toCharArray(escapeTarget, out, 0, escape.length)
                                out += escape.length
                                writer.size = out
                            } else {
                                val target = writer.array as CharArray
                                target[out] = '\\'
                                target[out + 1] = marker.toInt().toChar()
                                out += 2
                                writer.size = out
                            }
                        } else {
                            val target = writer.array as CharArray
                            target[out] = charAt
                            out++
                        }
                    } else {
                        val target = writer.array as CharArray
                        target[out] = charAt
                        out++
                    }
                }
                // Reserves and writes the closing quote after the rewritten text.
                writer.ensureTotalCapacity(out, 1)
                val target = writer.array as CharArray
                target[out] = '\"'
                // writer.size is only updated after escapes and here at the end, not after each
                // plain character.
                writer.size = out + 1
                return
            }
        }
        chars[end] = '\"'
        writer.size = end + 1
    }

    companion object {
        @JvmStatic
        fun withArgument(call: MethodCall, result: MethodResult, argumentName: String, block: Function1<Any, *>) {
            val argument = call.argument<Any>(argumentName)
            if (argument == null) {
                result.error("Tts", StringConcat.concat("'", argumentName, "' argument is missing."), null)
                return
            }
            block.invoke(argument)
        }
    }
}
