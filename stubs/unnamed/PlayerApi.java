// Stand-in for Media3's Player interface (as the analytics collector holds it).
package unnamed;

public interface PlayerApi {
}
