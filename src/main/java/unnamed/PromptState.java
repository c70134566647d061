/*
 * A single volatile field, so a write on one thread is seen by reads on other threads.
 */
package unnamed;

/** A live value of the biometric prompt (here the error being shown). */
public class PromptState {
    public volatile Object value;
}
