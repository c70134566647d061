// Stand-in for AndroidX Fragment's FragmentTransition: the platform transition implementation.
package unnamed;

public final class TransitionRegistry {
    public static final TransitionBackend platform = new TransitionBackend();
}
