// Stand-in for the Flutter embedding's common type of the platform-view controllers.
package unnamed;

public interface PlatformViewHost {
}
