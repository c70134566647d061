package unnamed;

/** The dialog-fragment lifecycle event on which the dialog gets its content view. */
public class ShowDialogEvent {
}
