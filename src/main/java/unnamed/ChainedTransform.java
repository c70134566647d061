/*
 * Joins two transforms into one: the value passes through first and then second under the same
 * operation, and matchesAll needs both parts to match. Equality and hashing are defined by the
 * pair.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ChainedTransform implements Transform {
    public final Transform first;
    public final Transform second;

    public ChainedTransform(Transform first, Transform second) {
        this.first = first;
        this.second = second;
    }

    @Override // unnamed.Transform
    public final Object transform(TransformOperation operation, Object value) {
        // Order matters, because second sees first's output and not the original value.
        return this.second.transform(operation, this.first.transform(operation, value));
    }

    @Override // unnamed.Transform
    public final boolean matchesAll(Function1 predicate) {
        return this.first.matchesAll(predicate) && this.second.matchesAll(predicate);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ChainedTransform)) {
            return false;
        }
        ChainedTransform other = (ChainedTransform) obj;
        return this.first.equals(other.first) && ObjectUtils.areEqual(this.second, other.second);
    }

    @Override
    public final int hashCode() {
        return (this.second.hashCode() * 31) + this.first.hashCode();
    }

    @Override
    public final String toString() {
        // DESCRIBE runs over the whole chain starting from the empty string, so its result must be
        // a String for the cast before it is wrapped in brackets.
        return StringBuilders.appendAndBuild(new StringBuilder("["), (String) transform(TransformOperations.DESCRIBE, ""), ']');
    }
}
