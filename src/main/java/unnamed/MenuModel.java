package unnamed;

/** A menu as its callbacks see it. */
public interface MenuModel {
}
