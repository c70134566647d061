// Stand-in for Play services' Feature (an API feature name and version a client needs).
package unnamed;

public final class FeatureSpec {
    public final String name;
    public final long version;

    public FeatureSpec(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
