package unnamed;

/** The player context a track selection is made in. */
public class SelectorContext {
}
