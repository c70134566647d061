// Stand-in for Media3's background-thread state holder: f the background state, foreground its copy on c's thread.
package unnamed;

public class BackgroundThreadStateHandler {
    public Object f;
    public Object foreground;
    public Object c;
}
