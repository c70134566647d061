package unnamed;

/** Takes an outcome (DispatchRunnable 8 hands it over). */
public interface ResultConsumer {
    void accept(Outcome outcome);
}
