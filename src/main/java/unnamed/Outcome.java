package unnamed;

/** What a ResultConsumer is handed (DispatchRunnable 8). */
public class Outcome {
}
