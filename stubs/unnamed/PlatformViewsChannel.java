// Stand-in for the Flutter embedding's PlatformViewsChannel: its method channel, under the obfuscated name `b`.
package unnamed;

public class PlatformViewsChannel {
    public Object b;
}
