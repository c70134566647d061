// Stand-in for Media3's Player interface (as the analytics collector holds it).
package androidx.media3.common;

public interface Player {
}
