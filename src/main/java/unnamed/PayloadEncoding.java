/*
 * Value type for an encoding name: equals and hashCode use only name, so two instances with the
 * same name act as one map key.
 */
package unnamed;

/** A named event payload encoding ("proto", "json"). */
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PayloadEncoding && ((PayloadEncoding) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
