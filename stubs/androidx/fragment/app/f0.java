// Stand-in for AndroidX Fragment's SpecialEffectsController.Operation (obfuscated f0): c is its fragment.
package androidx.fragment.app;

public class f0 {
    public Fragment c;
}
