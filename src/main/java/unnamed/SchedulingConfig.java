package unnamed;

/** The transport's event scheduler (ActionRunnable 5 runs its jobs). */
public class SchedulingConfig extends EventScheduler {
}
