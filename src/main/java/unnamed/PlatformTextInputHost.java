package unnamed;

/** The text input host a view's input sessions belong to. */
public interface PlatformTextInputHost {
}
