/*
 * Routes platform method calls by name to a SpeechController kept in primary. The calls cover
 * reading and setting the language, checking or requesting the audio permission, starting and
 * stopping recognition, muting system sounds, listing languages and checking for on-device models,
 * and each is answered through MethodResult. The class also holds animation and scroll helpers
 * that read primary, secondary and tertiary as a scroll view, animator, scroller, executors or
 * permission helper. Each method casts these fields to its own types, so an instance may only call
 * the methods that match what its fields hold.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SpeechRecognizerHandler implements MethodCallHandler {
    /**
     * Cleared by cancelAnimation. While it is false, onMethodCall defers calls other than dispose,
     * and setOffline does not re-issue listening.
     */
    public boolean active;
    /**
     * Default for the start call's offline option, changed through setOffline.
     */
    public boolean preferOffline;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Stops any running animation and scroll motion; the animate methods call it first, so at most
     * one animator is stored in secondary.
     */
    public final void cancelAnimation() {
        ValueAnimator animator = (ValueAnimator) this.secondary;
        if (animator != null) {
            animator.cancel();
            // Clearing the field keeps a second cancel from touching a finished animator.
            this.secondary = null;
        }
        // The scroller in tertiary is also forced to finish, so its motion stops along with the
        // animation.
        this.active = false;
        ((OverScroller) this.tertiary).forceFinished(true);
    }

    public final void hideHandleDelayed() {
        ScrollableView view = (ScrollableView) this.primary;
        if (view.getScrollHandle() == null) {
            return;
        }
        ScrollHandle handle = (ScrollHandle) view.getScrollHandle();
        // The hide runnable is posted with a 1000 ms delay on the handle's own handler.
        handle.handler.postDelayed(handle.hideRunnable, 1000L);
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        SpeechController controller = (SpeechController) this.primary;
        // getClass() calls in this class only force a NullPointerException when the reference is
        // null; their results are unused.
        call.getClass();
        // A call is deferred while inactive unless it is dispose or the controller reports no
        // support. PendingCall carries the call and its result until RecognitionSupport is ready.
        if (!this.active && !ObjectUtils.areEqual(call.method, "dispose") && controller.isSupported()) {
            RecognitionSupport.runWhenReady(controller.context, new PendingCall(this, call, result));
            return;
        } else {
            // A null list makes getLanguages query the recognizer instead of answering from a
            // given list.
            handleCall(call, result, null);
            return;
        }
    }

    public final void updateListening(boolean immediate, boolean offline) {
        // With both flags true, the update runs directly on the executor in secondary; any other
        // pair takes the delayed path.
        if (immediate && offline) {
            ((MainThreadExecutor) this.secondary).execute(new ListeningUpdate(this, immediate, offline));
            return;
        }
        // One AtomicBoolean, starting true, is shared by the task posted after 1000 ms on
        // tertiary's handler and the task run now on secondary's executor.
        AtomicBoolean pending = new AtomicBoolean(true);
        ((MainThreadExecutor) this.tertiary).handler.postDelayed(new MultiTaskRunnable(22, this, pending), 1000L);
        ((MainThreadExecutor) this.secondary).execute(new WakeLockRelease(this, pending, immediate, offline));
    }

    public final void animateBoth(float pivotX, float pivotY, float from, float to) {
        // Cancelling first leaves only the new animator in secondary.
        cancelAnimation();
        this.secondary = ValueAnimator.ofFloat(from, to);
        // The animator runs from from to to over 400 ms with deceleration, and this listener,
        // which holds the pivot, receives both frame updates and start and end events.
        PointAnimationListener listener = new PointAnimationListener(this, pivotX, pivotY);
        ((ValueAnimator) this.secondary).setInterpolator(new DecelerateInterpolator());
        ((ValueAnimator) this.secondary).addUpdateListener(listener);
        ((ValueAnimator) this.secondary).addListener(listener);
        ((ValueAnimator) this.secondary).setDuration(400L);
        ((ValueAnimator) this.secondary).start();
    }

    public final void animateHorizontal(float from, float to) {
        cancelAnimation();
        // Same setup as animateBoth, except the listener gets axis value 0 and no pivot.
        this.secondary = ValueAnimator.ofFloat(from, to);
        AxisAnimationListener listener = new AxisAnimationListener(this, 0);
        ((ValueAnimator) this.secondary).setInterpolator(new DecelerateInterpolator());
        ((ValueAnimator) this.secondary).addUpdateListener(listener);
        ((ValueAnimator) this.secondary).addListener(listener);
        ((ValueAnimator) this.secondary).setDuration(400L);
        ((ValueAnimator) this.secondary).start();
    }

    public final void animateVertical(float from, float to) {
        cancelAnimation();
        // Differs from animateHorizontal only in the axis value 1 passed to the listener.
        this.secondary = ValueAnimator.ofFloat(from, to);
        AxisAnimationListener listener = new AxisAnimationListener(this, 1);
        ((ValueAnimator) this.secondary).setInterpolator(new DecelerateInterpolator());
        ((ValueAnimator) this.secondary).addUpdateListener(listener);
        ((ValueAnimator) this.secondary).addListener(listener);
        ((ValueAnimator) this.secondary).setDuration(400L);
        ((ValueAnimator) this.secondary).start();
    }

    /**
     * Every case answers result once here, except hasPermission when a request is made and
     * getLanguages when languages are fetched later. A null or unknown method gets notImplemented.
     */
    public final void handleCall(MethodCall call, MethodResult result, List list) {
        SpeechController controller = (SpeechController) this.primary;
        String method = call.method;
        if (method != null) {
            Integer downloadReply = null;
            switch (method) {
                case "getLanguage":
                    // toLanguageTag gives a hyphenated tag such as en-US.
                    String languageTag = controller.locale.toLanguageTag();
                    languageTag.getClass();
                    result.success(languageTag);
                    return;
                case "hasPermission":
                    PermissionHelper permissions = (PermissionHelper) this.secondary;
                    PermissionCallback permissionCallback = new PermissionCallback(result);
                    FragmentActivity activity = permissions.activity;
                    // Without an activity, the answer is false and no request is made.
                    if (activity == null) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                    if (PlatformUtils.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                        result.success(Boolean.TRUE);
                        return;
                    }
                    // The callback is stored before the request with code 1001, and result is
                    // passed only to that callback, so the answer comes from the permission-result
                    // path.
                    permissions.pendingCallback = permissionCallback;
                    FragmentActivity requestingActivity = permissions.activity;
                    requestingActivity.getClass();
                    PlatformUtils.requestPermissions(requestingActivity, new String[]{"android.permission.RECORD_AUDIO"}, 1001);
                    return;
                case "setLanguage":
                    String language = (String) call.argument("language");
                    if (language != null) {
                        controller.getClass();
                        // Underscore forms are accepted, so en_US becomes en-US before
                        // Locale.forLanguageTag. A null language leaves the locale as it was, and
                        // the call still succeeds with null.
                        String tag = language.replace('_', '-');
                        tag.getClass();
                        Locale locale = Locale.forLanguageTag(tag);
                        locale.getClass();
                        controller.locale = locale;
                    }
                    result.success(null);
                    return;
                case "isSupported":
                    result.success(Boolean.valueOf(controller.isSupported()));
                    return;
                case "start":
                    Map options = (Map) call.argument("options");
                    // Without options nothing starts, yet the call still succeeds with null.
                    if (options != null) {
                        boolean offline = this.preferOffline;
                        ArrayList contextualStrings = new ArrayList();
                        Object stringsOption = options.get("contextualStrings");
                        boolean isList = stringsOption instanceof ArrayList;
                        if (isList) {
                            Iterable<Object> iterable = (Iterable) stringsOption;
                            boolean isCollection = iterable instanceof Collection;
                            // only use the list when every element is a String
                            boolean allStrings = true;
                            // An empty list passes this check but adds nothing, since the biasing
                            // extra is only set for a non-empty list.
                            if (!isCollection || !((Collection) iterable).isEmpty()) {
                                for (Object element : iterable) {
                                    if (!(element instanceof String)) {
                                        allStrings = false;
                                        break;
                                    }
                                }
                            }
                            if (allStrings) {
                                contextualStrings = (ArrayList) stringsOption;
                            }
                        }
                        Object androidOptions = options.get("android");
                        // options must contain an android map with a model string, or these checks
                        // throw. freeForm selects free_form, and any other model selects
                        // web_search.
                        androidOptions.getClass();
                        Object model = ((Map) androidOptions).get("model");
                        model.getClass();
                        String languageModel = ((String) model).equals("freeForm") ? "free_form" : "web_search";
                        // A missing punctuation option means false.
                        boolean punctuation = (options.get("punctuation") != null ? (Boolean) options.get("punctuation") : Boolean.FALSE).booleanValue();
                        // A per-call "offline" flag overrides preferOffline either way.
                        if (options.get("offline") != null) {
                            offline = ((Boolean) options.get("offline")).booleanValue();
                        }
                        Context context = controller.context;
                        TopicQueueStore topicQueueStore = controller.events;
                        // An unsupported controller starts nothing, and the call still succeeds
                        // with null.
                        if (controller.isSupported()) {
                            MultiTaskRunnable pendingStop = controller.pendingStop;
                            // A stop still waiting to run is cancelled and finished now: its
                            // callback is removed, the saved ringer mode is restored unless muting
                            // is on, and Stop is emitted before the new session begins.
                            if (pendingStop != null) {
                                controller.handler.removeCallbacks(pendingStop);
                                controller.pendingStop = null;
                                if (!controller.muteSystemSounds) {
                                    controller.setRingerMode(controller.savedRingerMode);
                                    controller.ringerChanged = false;
                                }
                                topicQueueStore.emit(ListenState.Stop);
                            }
                            // The recognizer is created once and reused. The ringer mode is saved
                            // at each start unless the ringer was already changed here, so a mode
                            // set by this code is never stored as the one to restore.
                            if (controller.recognizer == null) {
                                // When this returns null, no listener is attached and
                                // startListening below is skipped.
                                SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context);
                                controller.recognizer = recognizer;
                                if (recognizer != null) {
                                    recognizer.setRecognitionListener(new SpeechListener(topicQueueStore, controller.results, new ControllerCallback(controller, 2)));
                                }
                            }
                            if (!controller.ringerChanged) {
                                // This saved mode is the one the vibrate check below compares with
                                // RINGER_MODE_NORMAL.
                                controller.savedRingerMode = ((AudioManager) controller.audioManager.getValue()).getRingerMode();
                            }
                            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", languageModel);
                            // Partial results are always requested, and the language extra is
                            // added only when the chosen locale differs from the device default.
                            intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                            if (!ObjectUtils.areEqual(controller.locale, Locale.getDefault())) {
                                intent.putExtra("android.speech.extra.LANGUAGE", controller.locale.toLanguageTag());
                            }
                            if (offline) {
                                intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);
                            }
                            // Formatting and biasing strings are sent only on API 33 and later, so
                            // older devices ignore the punctuation and contextualStrings options.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (punctuation) {
                                    intent.putExtra("android.speech.extra.ENABLE_FORMATTING", "quality");
                                }
                                if (!contextualStrings.isEmpty()) {
                                    intent.putExtra("android.speech.extra.BIASING_STRINGS", contextualStrings);
                                }
                            }
                            // The switch happens only if the device can vibrate, and ringerChanged
                            // keeps setRingerMode's result.
                            if (controller.muteSystemSounds && controller.savedRingerMode == AudioManager.RINGER_MODE_NORMAL) {
                                // Vibrate is set only when muting is on and the saved mode is
                                // normal, so silent or vibrate modes are left alone.
                                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                if (vibrator != null && vibrator.hasVibrator()) {
                                    controller.ringerChanged = controller.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                                }
                            }
                            SpeechRecognizer speechRecognizer = controller.recognizer;
                            if (speechRecognizer != null) {
                                speechRecognizer.startListening(intent);
                            }
                        }
                    }
                    result.success(null);
                    return;
                case "dispose":
                    // dispose stops with true and stop below stops with false. dispose also turns
                    // muting off, so later starts leave the ringer mode alone until muting is set
                    // again.
                    controller.stopListening(true);
                    controller.muteSystemSounds = false;
                    result.success(null);
                    return;
                case "android.muteSystemSounds":
                    Boolean mute = (Boolean) call.argument("mute");
                    // A missing mute argument leaves the setting unchanged.
                    if (mute != null) {
                        controller.muteSystemSounds = mute.booleanValue();
                    }
                    result.success(null);
                    return;
                case "getLanguages":
                    // A supplied list answers at once, and an empty one is replaced by a one-item
                    // list holding the default locale's tag.
                    if (list != null) {
                        controller.getClass();
                        if (list.isEmpty()) {
                            list = (List) Lists.listOf(Locale.getDefault().toLanguageTag());
                        }
                        result.success(list);
                        return;
                    }
                    LanguagesCallback languagesCallback = new LanguagesCallback(result);
                    controller.getClass();
                    // Otherwise, a supported controller answers later through LocaleListListener,
                    // and an unsupported one delivers an empty list straight away.
                    if (controller.isSupported()) {
                        RecognitionSupport.runWhenReady(controller.context, new LocaleListListener(languagesCallback, controller));
                        return;
                    } else {
                        languagesCallback.deliver(new ArrayList());
                        return;
                    }
                case "stop":
                    controller.stopListening(false);
                    result.success(null);
                    return;
                case "android.downloadModel":
                    String modelLanguage = (String) call.argument("language");
                    if (modelLanguage != null) {
                        MultiCallback downloadCallback = new MultiCallback(8, this, modelLanguage);
                        Context modelContext = controller.context;
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Both refusal paths, API below 34 and no on-device recognition, answer 14
                        // and log the reason under the Stt tag.
                        if (sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            Log.d("Stt", "Device API too low: " + sdkInt + " vs. 34.");
                            downloadReply = 14;
                        } else if (SpeechRecognizer.isOnDeviceRecognitionAvailable(modelContext)) {
                            SpeechRecognizer onDeviceRecognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(modelContext);
                            onDeviceRecognizer.getClass();
                            Intent supportIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                            // The language is normalized before the support check, which runs
                            // asynchronously on the main executor with the callback, the
                            // recognizer and the intent.
                            String normalizedLanguage = LanguageTags.normalize(modelLanguage);
                            onDeviceRecognizer.checkRecognitionSupport(supportIntent, modelContext.getMainExecutor(), new SupportCallback(downloadCallback, onDeviceRecognizer, supportIntent, normalizedLanguage, controller));
                        } else {
                            Log.d("Stt", "On device speech recognition is not supported.");
                            downloadReply = 14;
                        }
                    }
                    // downloadReply is still null when the language was null or the check was started.
                    result.success(downloadReply);
                    return;
                default:
                    break;
            }
        }
        result.notImplemented();
    }

    public final void setOffline(boolean offline) {
        // Only a real change acts. setOffline(true) while active calls updateListening(true, true)
        // and takes the direct branch, while setOffline(false) calls updateListening(true, false)
        // and takes the delayed path; an inactive handler just stores the value.
        if (this.preferOffline != offline) {
            this.preferOffline = offline;
            if (this.active) {
                updateListening(true, offline);
            }
        }
    }
}
