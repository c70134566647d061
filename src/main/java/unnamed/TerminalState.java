package unnamed;

/** A step status after which the step does nothing more. */
public interface TerminalState extends StepResult {
}
