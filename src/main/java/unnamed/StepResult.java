package unnamed;

/** The outcome of a step's last case. */
public interface StepResult {
}
