/*
 * Keeps a name string and reports the same fixed int from getType() for every instance.
 */
package unnamed;

public final class TypeHolder implements TypeProvider {
    public final String name;

    public TypeHolder(String name) {
        this.name = name;
    }

    @Override
    public final int getType() {
        return 1852994675;
    }
}
