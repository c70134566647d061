/*
 * A lookup key for a dependency: equality compares both Class objects by identity, and the hash
 * combines the same two fields, so equal keys hash alike.
 */
package unnamed;

/** A dependency's type with its qualifier annotation. */
public final class QualifiedType {
    public final Class qualifier;
    public final Class type;

    public QualifiedType(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QualifiedType && ((QualifiedType) other).qualifier == qualifier && ((QualifiedType) other).type == type;
    }

    @Override
    public int hashCode() {
        // For example, hashes 5 and 7 give 5*31+7 = 162; both fields are dereferenced here, so
        // neither may be null when this key is hashed.
        return qualifier.hashCode() * 31 + type.hashCode();
    }
}
