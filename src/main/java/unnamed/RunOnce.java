package unnamed;

/** An action run at most once (cleared after it runs). */
public class RunOnce {
    public Runnable action;

    public RunOnce(Runnable action) {
        this.action = action;
    }
}
