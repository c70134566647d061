/*
 * Tells factory behaviours apart by an int kind fixed at construction; DEFAULT is the shared
 * kind-0 instance.
 */
package unnamed;

/** Kind 0 (DEFAULT) is the generated-message factory; kind 1 the empty one. */
public final class BasicInfoFactory implements InfoFactory {
    public static final BasicInfoFactory DEFAULT = new BasicInfoFactory(0);
    public final int kind;

    public BasicInfoFactory(int kind) {
        this.kind = kind;
    }
}
