package unnamed;

/** Told how scheduling an event ended: null when it was taken, else the error. */
public interface ScheduleCallback {
    void onScheduled(Exception error);
}
