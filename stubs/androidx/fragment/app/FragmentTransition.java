// Stand-in for AndroidX Fragment's FragmentTransition: the platform transition implementation.
package androidx.fragment.app;


public final class FragmentTransition {
    public static final FragmentTransitionImpl platform = new FragmentTransitionImpl();
}
