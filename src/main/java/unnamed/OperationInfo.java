/*
 * Wraps one operation; Operation.complete receives the androidx.fragment.app.g instance the
 * operation is completed against.
 */
package unnamed;

/** A fragment operation taking part in a transition. */
public class OperationInfo {
    public interface Operation {
        void complete(androidx.fragment.app.g controller);
    }

    public final Operation operation;

    public OperationInfo(Operation operation) {
        this.operation = operation;
    }
}
