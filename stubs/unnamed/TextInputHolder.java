// Stand-in for the Flutter embedding's second platform-view controller (its channel and text input).
package unnamed;

public class TextInputHolder implements PlatformViewHost {
    public final PlatformViewsChannel viewsChannel = new PlatformViewsChannel();
    public io.flutter.plugin.editing.b textInput;
}
