package unnamed;

/** A FrozenList that is the list view of another collection. */
public abstract class AbstractListView extends FrozenList {
}
