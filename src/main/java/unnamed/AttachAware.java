/*
 * Callback contract for nodes that must react when reads they made while attached change.
 */
package unnamed;

/** A node told when values it read while attached have changed. */
public interface AttachAware {
    void onReadsChanged();
}
