/*
 * Dispatches recorder channel calls. hasPermission goes to the permission handler; every other
 * method needs a recorderId. create replaces any recorder under that id, while start, stop and
 * dispose act on an existing one, and any exception they throw is answered as a "record" error.
 * Recorders stay in the map, keyed by id, until they are disposed.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/** Answers the recorder channel's calls; each call names its recorder by "recorderId". */
public final class RecordHandler implements MethodCallHandler {
    public final PermissionHandler permissionHandler;
    public final BinaryMessenger messenger;
    public final Context context;
    public final HashMap<String, Recorder> recorders = new HashMap<>();

    public RecordHandler(PermissionHandler permissionHandler, BinaryMessenger messenger, Context context) {
        this.permissionHandler = permissionHandler;
        this.messenger = messenger;
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // Handled before the id check because it needs no recorder.
        if ("hasPermission".equals(call.method)) {
            permissionHandler.hasPermission(result);
            return;
        }
        String recorderId = call.argument("recorderId");
        if (recorderId == null) {
            result.error("record", "Call missing mandatory recorderId.", null);
            return;
        }
        if ("create".equals(call.method)) {
            // Creating again under the same id disposes the old recorder, so its MediaRecorder is
            // stopped and released rather than left running.
            Recorder old = recorders.put(recorderId, new Recorder(context));
            if (old != null) {
                old.dispose();
            }
            result.success(null);
            return;
        }
        Recorder recorder = recorders.get(recorderId);
        // Covers ids that were never created as well as ids already disposed, since dispose
        // removes the map entry.
        if (recorder == null) {
            result.error("record", "Recorder has not yet been created or has already been disposed.", null);
            return;
        }
        try {
            switch (call.method) {
                case "start":
                    String path = call.argument("path");
                    if (path == null) {
                        result.error("record", "Call missing mandatory path.", null);
                        return;
                    }
                    // The whole argument map is passed as config, so the encoder and rate keys sit
                    // next to recorderId and path.
                    recorder.start(path, (java.util.Map) call.arguments);
                    result.success(null);
                    break;
                case "stop":
                    // Answers the file path, or null if nothing was recording.
                    result.success(recorder.stop());
                    break;
                case "dispose":
                    disposeRecorder(recorder, recorderId, result);
                    break;
                default:
                    result.notImplemented();
            }
        } catch (Exception e) {
            // Any failure in start, stop or dispose, such as prepare throwing IOException, becomes
            // one error that carries the exception's message.
            result.error("record", e.getMessage(), null);
        }
    }

    public void disposeRecorder(Recorder recorder, String recorderId, MethodResult result) {
        recorder.dispose();
        recorders.remove(recorderId);
        // A null result disposes the recorder without answering anything.
        if (result != null) {
            result.success(null);
        }
    }
}
