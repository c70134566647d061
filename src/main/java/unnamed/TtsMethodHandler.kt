package unnamed

import android.speech.tts.TextToSpeech
import android.util.SparseBooleanArray
import android.view.KeyEvent

class TtsMethodHandler : j04, MethodCallHandler {

    var delegate: Any? = null
    var handled = false

    /**
     * Kind 4 gives the SparseBooleanArray that addIndex and build use. Any other kind gives a
     * plain placeholder object.
     */
    constructor(kind: Int) {
        this.delegate = if (kind == 4) {
            SparseBooleanArray()
        } else {
            Any()
        }
        this.handled = false
    }

    constructor(delegate: Any?) {
        this.delegate = delegate
        this.handled = true
    }

    constructor(delegate: Any?, handled: Boolean) {
        this.delegate = delegate
        this.handled = handled
    }

    constructor(delegate: z41?, handled: Boolean) {
        this.delegate = delegate
        this.handled = handled
    }

    constructor(other: TtsMethodHandler) {
        this.handled = other.handled
        // Throws ClassCastException unless the other handler's delegate is null or a Long.
        this.delegate = other.delegate as Long?
    }

    constructor()

    fun addIndex(i: Int) {
        // Indices can only be added before build, because build sets handled.
        qv3.q(!this.handled)
        (this.delegate as SparseBooleanArray).append(i, true)
    }

    /**
     * Here handled marks the first item, which is written without a separator. Starting with
     * handled true, the values 1, 2, 3 give "1, 2, 3".
     */
    override fun b(entry: i04, value: Int) {
        val builder = delegate as StringBuilder
        if (handled) {
            handled = false
        } else {
            builder.append(", ")
        }
        builder.append(value)
    }

    fun build(): ug1 {
        qv3.q(!handled)
        handled = true
        return ug1(delegate as SparseBooleanArray)
    }

    fun isHandled(): Boolean {
        return handled
    }

    /**
     * Null text, a negative count, or a count past the text length goes to kr3.f() and returns
     * false.
     */
    fun isRtl(count: Int, text: CharSequence?): Boolean {
        if (text != null && count >= 0 && text.length - count >= 0) {
            // With no delegate, the answer is isHandled() and no characters are scanned.
            if ((delegate as z41?) == null) {
                return isHandled()
            }
            // 0: right-to-left, 1: left-to-right, 2: not decided yet
            var state = 2
            var index = 0
            // Only the first count characters are scanned. The first strong character decides: "12
            // abc" gives false at 'a'. With no strong character, the answer falls back to
            // isHandled().
            while (index < count && state == 2) {
                val directionality = Character.getDirectionality(text[index])
                f25.a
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
        kr3.f()
        return false
    }

    fun reset() {
        handled = false
    }

    /**
     * Must run exactly once per handler. Each first call lowers the shared counter and ORs in
     * consumed. The event is passed on only when the counter reaches zero and no handler consumed
     * it.
     */
    fun onKeyEventHandled(consumed: Boolean) {
        if (!handled) {
            handled = true
            val state = delegate as qz
            val remaining = --state.b
            state.c = consumed or state.c
            val anyConsumed = state.c
            if (remaining == 0 && !anyConsumed) {
                (state.e as hk1).r(state.d as KeyEvent)
            }
            return
        }
        r31.n("The onKeyEventHandledCallback should be called exactly once.")
    }

    suspend fun postFling(consumed: Long, available: Long): ni5 {
        val remaining: Long
        // If handled is false, zero is reported and the dispatcher is never asked.
        if (!handled) {
            remaining = 0L
        } else {
            val dispatcher = delegate as ye4
            val flingResult = dispatcher.a(available)
            remaining = ni5.d(available, (flingResult as ni5).a)
        }
        return ni5(remaining)
    }

    fun dispatchMethodCall(call: MethodCall, result: MethodResult) {
        val tts = delegate as be5
        when (call.method) {
            "pause" -> {
                if (tts.a()) {
                    val textToSpeech = tts.c
                    // Pause acts only while speech is playing. h is set before stop().
                    if (textToSpeech != null && textToSpeech.isSpeaking) {
                        tts.h = true
                        tts.c?.stop()
                        tts.b.publishState(ge5.Pause)
                    }
                }
                result.success(null)
            }
            "resume" -> {
                tts.c()
                result.success(null)
            }
            "dispose" -> {
                tts.e()
                val textToSpeech = tts.c
                textToSpeech?.shutdown()
                tts.c = null
                // Bumping j makes it differ from the value given to any pending yd5 created
                // earlier. Clearing handled sends the next call back through engine creation in
                // onMethodCall.
                tts.j++
                tts.e = false
                tts.d = 1.0f
                handled = false
                result.success(null)
            }
            "isSupported" -> result.success(tts.a())
            "start" -> {
                val text = call.argument<Any>("text")
                if (text != null) {
                    val textValue = text as String
                    withArgument(call, result, "mode", ee5(call, this, textValue, result))
                } else {
                    result.error("Tts", b60.l("'", "text", "' argument is missing."), null)
                }
            }
            "getLanguages" -> {
                // An empty result from b71.a is returned when tts.a() fails, so tts.c is not
                // dereferenced.
                result.success(
                    if (!tts.a()) b71.a
                    else tts.c!!.availableLanguages.map { it.toLanguageTag() })
            }
            "getVoices" -> {
                result.success(
                    if (!tts.a()) b71.a
                    else tts.c!!.voices.map { be5.b(it) })
            }
            "setLanguage" -> withArgument(call, result, "language", de5(this, result, 0))
            "getLanguage" -> {
                // Gives "" when tts.a() fails or no voice is set.
                val languageTag = if (tts.a()) {
                    tts.c!!.voice?.getLocale()?.toLanguageTag() ?: ""
                } else ""
                result.success(
                    languageTag
                )
            }
            "setVoice" -> withArgument(call, result, "voiceId", de5(this, result, 1))
            "getVoicesByLanguage" -> withArgument(call, result, "language", de5(result, this))
            "setPitch" -> withArgument(call, result, "pitch", de5(this, result, 3))
            "setRate" -> withArgument(call, result, "rate", de5(this, result, 4))
            "stop" -> {
                tts.e()
                result.success(null)
            }
            "setVolume" -> withArgument(call, result, "volume", de5(this, result, 5))
            else -> result.notImplemented()
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        // Until handled is set, every call except dispose takes the setup path below. The engine
        // is built only when tts.c is null.
        if (handled || x72.h(call.method, "dispose")) {
            dispatchMethodCall(call, result)
            return
        }
        val tts = delegate as be5
        val callback = if0(
            this,
            call,
            result,
            4
        )
        val textToSpeech = tts.c
        if (textToSpeech == null) {
            val newTextToSpeech = TextToSpeech(
                tts.a,
                yd5(tts, ++tts.j, callback)
            )
            newTextToSpeech.setOnUtteranceProgressListener(tts.k)
            tts.c = newTextToSpeech
        } else {
            // The engine is starting: the call waits for it.
            tts.i.add(callback)
        }
    }

    fun onAttached() {
        (delegate as be5).b.channel.subscribe(this)
    }

    fun onDetached() {
        val tts = delegate as be5
        tts.b.channel.subscribe(null)
        tts.c?.shutdown()
        tts.c = null
    }

    /**
     * writer.b is the next write position and moves forward one slot per character.
     */
    fun writeChar(c: Char) {
        val writer = delegate as v6
        writer.f(writer.b, 1)
        val chars = writer.c as CharArray
        val position = writer.b
        writer.b = position + 1
        chars[position] = c
    }

    // Writes the string as a quoted literal, escaping the characters marked in sw4.b
    fun writeJsonString(s: String) {
        val writer = delegate as v6
        val length = s.length
        writer.f(writer.b, length + 2)
        val chars = writer.c as CharArray
        val start = writer.b
        val first = start + 1
        chars[start] = '\"'
        s.toCharArray(chars, first, 0, length)
        val end = length + first
        for (position in first until end) {
            val c = chars[position]
            if (c.code < sw4.b.size && sw4.b[c.code].toInt() != 0) {
                var out = position
                // From the first marked character on, the string is rewritten in place from that
                // index (position - first). Marker 1 uses the text in sw4.a. Any other non-zero
                // marker writes a backslash plus the marker as a char.
                for (index in position - first until s.length) {
                    writer.f(out, 2)
                    val charAt = s[index]
                    if (charAt.code < sw4.b.size) {
                        val marker = sw4.b[charAt.code]
                        if (marker.toInt() != 0) {
                            if (marker.toInt() == 1) {
                                val escape = sw4.a[charAt.code]!!
                                writer.f(out, escape.length)
                                val escapeTarget = writer.c as CharArray
                                escape.toCharArray(escapeTarget, out, 0, escape.length)
                                out += escape.length
                                writer.b = out
                            } else {
                                val target = writer.c as CharArray
                                target[out] = '\\'
                                target[out + 1] = marker.toInt().toChar()
                                out += 2
                                writer.b = out
                            }
                        } else {
                            val target = writer.c as CharArray
                            target[out] = charAt
                            out++
                        }
                    } else {
                        val target = writer.c as CharArray
                        target[out] = charAt
                        out++
                    }
                }
                writer.f(out, 1)
                val target = writer.c as CharArray
                target[out] = '\"'
                // writer.b is only updated after escapes and here at the end, not after each plain
                // character.
                writer.b = out + 1
                return
            }
        }
        chars[end] = '\"'
        writer.b = end + 1
    }

    companion object {
        @JvmStatic
        fun withArgument(call: MethodCall, result: MethodResult, argumentName: String, block: Function1<Any, *>) {
            val argument = call.argument<Any>(argumentName)
            if (argument == null) {
                result.error("Tts", b60.l("'", argumentName, "' argument is missing."), null)
                return
            }
            block.invoke(argument)
        }
    }
}
