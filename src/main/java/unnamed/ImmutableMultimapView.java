package unnamed;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class ImmutableMultimapView extends MultimapBase implements Serializable {
    /**
     * Transient, so default serialization does not write the map.
     */
    public final transient FrozenMap map;

    public ImmutableMultimapView(FrozenMap map, int size) {
        super(0);
        this.map = map;
    }

    @Override
    public Map asMap() {
        return getMap();
    }

    @Override 
    public final Map createAsMap() {
        // Both createAsMap and createKeySet throw, so any path reaching them fails with an AssertionError.
        throw new AssertionError("should never be called");
    }

    @Override 
    public final Set createKeySet() {
        throw new AssertionError("unreachable");
    }

    @Override 
    public final Set keySet() {
        return this.map.keySet();
    }

    public FrozenMap getMap() {
        return this.map;
    }

    @Override
    public final boolean containsValue(Object value) {
        // A null value is answered false before the superclass check runs.
        return value != null && super.containsValue(value);
    }

    /**
     * A key that is absent returns the shared ArrayFrozenList.EMPTY rather than null.
     */
    public final FrozenList getOrEmpty(Object key) {
        FrozenList values = (FrozenList) this.map.get(key);
        if (values == null) {
            values = ArrayFrozenList.EMPTY;
        }
        return values;
    }
}
