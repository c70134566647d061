package unnamed;

/** The text input host a view's input sessions belong to (obfuscated name kept as called). */
public interface a45 {
}
