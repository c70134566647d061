package unnamed;

/** Multi-role; speech-recognizer role: callback is the ResultCallback events go to (or null). */
public class TopicQueueStore {
    public Object callback;
}
