package unnamed;

/** A JavaScript channel of a web view: messages posted to it go to Dart through api. */
public class JsChannel {
    public final JsChannelApi api;
    public final String name;

    public JsChannel(JsChannelApi api, String name) {
        this.api = api;
        this.name = name;
    }
}
