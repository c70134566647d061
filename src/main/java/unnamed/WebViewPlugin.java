/*
 * Registers two pigeon message handlers when attached to a Flutter engine and clears them on
 * detach. Each handler decodes the message list with the registrar's codec and builds the native
 * object around a fresh Api wrapper that shares the registrar. It then adds the object to the
 * InstanceRegistry under the identifier Dart chose and replies with a one-element null list. Each
 * attach builds a new registrar and registry.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** The webview plugin: Dart creates WebViewClients and JavaScript channels whose callbacks go back to Dart over pigeon channels. */
public class WebViewPlugin implements FlutterPlugin {
    static final String NEW_CLIENT = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_defaultConstructor";
    static final String NEW_CHANNEL = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.pigeon_defaultConstructor";
    public ApiRegistrar registrar;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        registrar = new ApiRegistrar(new InstanceRegistry(), new MessengerHandle(binding.c));
        // The message is [identifier]; the reply is the pigeon success wrapper [null].
        binding.c.setMessageHandler(NEW_CLIENT, (message, reply) -> {
            // The id is read through Number because the codec may send it as an Integer or a Long;
            // for example, message [5] stores the new client under 5.
            long identifier = ((Number) ((List<?>) registrar.codec().decodeMessage(message)).get(0)).longValue();
            ((InstanceRegistry) registrar.instanceManager).addDartCreatedInstance(
                    new WebViewClientProxy(new WebViewClientApi(registrar)), identifier);
            reply.reply(registrar.codec().encodeMessage(Collections.singletonList(null)));
        });
        // The message is [identifier, channelName].
        binding.c.setMessageHandler(NEW_CHANNEL, (message, reply) -> {
            List<?> args = (List<?>) registrar.codec().decodeMessage(message);
            ((InstanceRegistry) registrar.instanceManager).addDartCreatedInstance(
                    new JsChannel(new JsChannelApi(registrar), (String) args.get(1)), ((Number) args.get(0)).longValue());
            reply.reply(registrar.codec().encodeMessage(Collections.singletonList(null)));
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // A null handler unregisters each channel, so messages that arrive after detach reach no
        // handler here.
        binding.c.setMessageHandler(NEW_CLIENT, null);
        binding.c.setMessageHandler(NEW_CHANNEL, null);
    }
}
