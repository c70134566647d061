package unnamed;

/** The source a kind-20 MultiRoleWrapper wraps. */
public interface ComponentSource {
}
