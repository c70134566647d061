package unnamed;

/** Guards work with the lock a; b marks the work as begun. */
public class LockHolder {
    public final Object a = new Object();
    public int begun;

    public void b() {
        begun++;
    }
}
