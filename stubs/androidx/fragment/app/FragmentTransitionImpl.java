// Stand-in for AndroidX Fragment's FragmentTransitionImpl.
package androidx.fragment.app;

public class FragmentTransitionImpl {
}
