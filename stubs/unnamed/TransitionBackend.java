// Stand-in for AndroidX Fragment's FragmentTransitionImpl.
package unnamed;

public class TransitionBackend {
}
