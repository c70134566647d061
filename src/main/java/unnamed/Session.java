package unnamed;

/** A session told (n) before locked work runs; n counts the notices. */
public class Session {
    public int notices;

    public void n() {
        notices++;
    }
}
