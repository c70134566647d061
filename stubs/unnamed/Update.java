// Stand-in for Media3's state update (kind 1: the holder's new background state reaches its foreground copy).
package unnamed;

public final class Update implements Runnable {
    public final BackgroundThreadStateHandler holder;
    public final Object state;
    public final int kind;

    public Update(BackgroundThreadStateHandler holder, Object state, int kind) {
        this.holder = holder;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.foreground = state;
    }
}
