package unnamed;

/** The client's call settings: d the call mode (2 tells the audio side after call messages), f the H.264 preference. */
public class Config {
    public int d;
    public Object f;
}
