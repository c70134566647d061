// Stand-in for AndroidX Fragment's DefaultSpecialEffectsController animation info (obfuscated c): c.a.c(info) completes it.
package androidx.fragment.app;

public class c {
    public Effect c = new Effect();

    public static class Effect {
        public Completer a = new Completer();
    }

    public static class Completer {
        public int completed;

        public void c(c info) {
            completed++;
        }
    }
}
