package unnamed;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;

/**
 * The engine's init listener: once the engine of generation b has started (or failed), it
 * answers the call that started it and every call that waited meanwhile.
 */
public final class yd5 implements TextToSpeech.OnInitListener {
    public final be5 a;
    public final int b;
    public final if0 c;

    public yd5(be5 tts, int generation, if0 callback) {
        this.a = tts;
        this.b = generation;
        this.c = callback;
    }

    @Override
    public void onInit(int status) {
        // An engine disposed since is not reported.
        if (b != a.j) {
            return;
        }
        a.e = status == TextToSpeech.SUCCESS;
        c.invoke();
        ArrayList<if0> waiting = new ArrayList<>(a.i);
        a.i.clear();
        for (if0 callback : waiting) {
            callback.invoke();
        }
    }
}
