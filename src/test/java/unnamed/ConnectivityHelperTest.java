/*
 * Covers the many roles of ConnectivityHelper, whose first constructor argument picks the
 * behaviour an instance takes on, together with related SDP, menu, DRM and authentication classes.
 * Each test builds a helper with a kind number and a collaborator, calls the one method that kind
 * answers, and checks the effect on the collaborator or on recorded calls. Kinds seen here include
 * transport names, a newest-value store, RxJava function adapters, menu callbacks, an emoji
 * filter, a cache, SDP observers, a task listener and an alert handler. Static state such as
 * ClockSync and InitializationTracker is reset inside the tests that change it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.NetworkCapabilities;
import android.view.Window;

import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.SessionDescription;

import io.reactivex.Observable;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Function5;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityHelperTest {
    /**
     * Builds capabilities with the given transports plus the internet capability and returns the
     * names as a list string, so both content and order can be compared.
     */
    static String names(int... transports) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int transport : transports) {
            shadowOf(caps).addTransportType(transport);
        }
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        return ConnectivityHelper.getTransportNames(caps).toString();
    }

    @Test
    public void transportNamesFollowTheFixedOrder() {
        // Names come out in an order other than the one the transports were added in, so the
        // helper lists them in its own fixed order.
        assertEquals("[wifi, vpn, mobile]", names(0, 4, 1));
        assertEquals("[ethernet, satellite]", names(10, 3));
        // No transports gives "other", while null capabilities give "none".
        assertEquals("[other]", names());
        assertEquals("[none]", ConnectivityHelper.getTransportNames(null).toString());
    }

    @Test
    public void settingsStoreKeepsTheNewestData() {
        // Kind 18 keeps one state; data replaces it only with a higher version, so the second
        // version-3 update is ignored and v3 stays.
        ConnectivityHelper store = new ConnectivityHelper(18);
        DataState v3 = new DataState("a", 3);
        store.updateValue(v3);
        store.updateValue(new DataState("b", 3));
        assertSame(v3, store.getValueState());
        DataState v4 = new DataState("c", 4);
        store.updateValue(v4);
        assertSame(v4, store.getValueState());

        // After a read error, data with the lower version 1 is accepted, so an error resets the
        // version check.
        store.updateValue(new ReadErrorState(new RuntimeException(), 5));
        DataState afterError = new DataState("d", 1);
        store.updateValue(afterError);
        assertSame(afterError, store.getValueState());

        // A final state is terminal: later data is dropped and the final state stays.
        FinalState closed = new FinalState(new RuntimeException());
        store.updateValue(closed);
        store.updateValue(new DataState("e", 9));
        assertSame(closed, store.getValueState());

        ConnectivityHelper broken = new ConnectivityHelper(18);
        // After an unexpected state, any further update throws IllegalStateException.
        broken.updateValue(new UnexpectedState(0));
        try {
            broken.updateValue(new DataState("f", 1));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void adaptsFunction5AndBooleanSupplier() throws Exception {
        Function5<Object, Object, Object, Object, Object, Object> join = (a, b, c, d, e) -> "" + a + b + c + d + e;
        // Kind 2 adapts a Function5 to the array function zipArray needs, passing the five zipped
        // values in order, which gives "12345".
        ConnectivityHelper zipper = new ConnectivityHelper(2, join);
        assertEquals("12345", Observable.zipArray(zipper, false, 1, Observable.just(1), Observable.just(2),
                Observable.just(3), Observable.just(4), Observable.just(5)).blockingFirst());
        try {
            // Any array length other than five is rejected before the function runs.
            zipper.apply(new Object[4]);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Array of size 5 expected but got 4", e.getMessage());
        }

        boolean[] stop = {false};
        // Kind 3 returns the opposite of the supplier, so it tests true while stop is false.
        ConnectivityHelper untilStopped = new ConnectivityHelper(3, (BooleanSupplier) () -> stop[0]);
        assertTrue(untilStopped.test(null));
        stop[0] = true;
        assertFalse(untilStopped.test(null));
    }

    @Test
    public void menuCallbacksReachTheWindowAndToolbar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        Window window = activity.getWindow();
        // The proxy records each window callback's name and first argument, and answers TRUE for
        // boolean methods so onMenuOpened can return true.
        window.setCallback((Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        MenuNode menu = new MenuNode(activity);
        // Kind 4 around a DecorMenuHost forwards menu opening to onMenuOpened, and onMenuChanged
        // with true to onPanelClosed, both with the same feature number.
        ConnectivityHelper decor = new ConnectivityHelper(4, new DecorMenuHost(window));
        assertTrue(decor.onMenuOpened(menu));
        decor.onMenuChanged(menu, true);
        assertEquals(Arrays.asList("onMenuOpened 108", "onPanelClosed 108"), calls);

        androidx.appcompat.widget.ActionMenuView view = new androidx.appcompat.widget.ActionMenuView();
        ConnectivityHelper menuView = new ConnectivityHelper(4, view);
        // With no listener set on the view, selecting an item returns false.
        assertFalse(menuView.onMenuItemSelected(menu, menu.add("x")));
        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar();
        // Once a provider accepting items titled "x" is added and a listener wrapping the toolbar
        // is set, the same selection returns true.
        toolbar.G.providers.add(item -> item.getTitle().equals("x"));
        view.z = new ToolbarMenuClickListener(toolbar);
        assertTrue(menuView.onMenuItemSelected(menu, menu.add("x")));
    }

    @Test
    public void emojiRoles() {
        // Kind 6 excludes the given character: the range over "a" passes, the range over the
        // excluded character does not, and filtering rewrites the span's flags from 0b1011 to
        // 0b0111.
        ConnectivityHelper exclusion = new ConnectivityHelper(6, "\u263A");
        EmojiSpanInfo span = new EmojiSpanInfo();
        span.flags = 0b1011;
        assertTrue(exclusion.filterSequence("a\u263A", 0, 1, span));
        assertFalse(exclusion.filterSequence("a\u263A", 1, 2, span));
        assertEquals(0b0111, span.flags);

        InitializationTracker tracker = InitializationTracker.get();
        tracker.setState(0);
        // While the tracker is in state 0 the signal holds FALSE, and it follows later changes,
        // turning TRUE once the state becomes 1; a signal requested when already ready is TRUE at
        // once.
        ReadySignal loading = exclusion.ensureReady();
        assertEquals(Boolean.FALSE, loading.getValue());
        tracker.setState(1);
        assertEquals(Boolean.TRUE, loading.getValue());
        assertEquals(true, exclusion.ensureReady().getValue());
        // The tracker is shared, so it is put back to state 0 for other tests.
        tracker.setState(0);
    }

    @Test
    public void playerKinds() {
        // Kind 13 caches entries by key: a later entry with key 7 does not replace the first, and
        // an entry without a key is not stored.
        ConnectivityHelper cache = new ConnectivityHelper(13);
        CachedEntry first = new CachedEntry(7L, 8L);
        cache.cacheItem(first);
        cache.cacheItem(new CachedEntry(7L));
        cache.cacheItem(new CachedEntry());
        assertEquals(Collections.singletonMap(7L, first), cache.value);

        PlaybackSession session = new PlaybackSession();
        ConnectivityHelper timing = new ConnectivityHelper(9, session);
        timing.applyTiming();
        // Without clock sync the offset is set to Long.MIN_VALUE + 1.
        assertEquals(-9223372036854775807L, session.timeOffset);
        ClockSync.available = true;
        ClockSync.offset = 1234L;
        timing.applyTiming();
        // ClockSync fields are static, so availability is switched off right after use to leave
        // other tests unaffected.
        ClockSync.available = false;
        assertEquals(1234L, session.timeOffset);
        // Each applyTiming call updates the session once, so two calls give two updates.
        assertEquals(2, session.updateCount);
    }

    @Test
    public void drmSessionFactoryGivesAnErrorSessionForProtectedFormats() {
        DefaultSessionFactory factory = new DefaultSessionFactory();
        TrackFormat clear = new TrackFormat(), protectedFormat = new TrackFormat();
        protectedFormat.initData = new Object();
        // Formats without init data report 0 and those with it report 1; only the latter get a
        // session, and it is an error session.
        assertEquals(0, factory.supportsFormat(clear));
        assertEquals(1, factory.supportsFormat(protectedFormat));
        assertNull(factory.createSession(new SessionEventDispatcher(), clear));

        ConnectivityHelper session = factory.createSession(new SessionEventDispatcher(), protectedFormat);
        assertEquals(1, session.getVersion());
        assertEquals(6001, session.getHolder().errorCode);
        assertTrue(session.getHolder().getCause() instanceof UnsupportedSchemeError);
    }

    /**
     * Every request the call sends is added to the given list instead of going out.
     */
    static CallSession call(List<SignalingRequest> sent) {
        return new CallSession("c1", sent::add, new PeerConnectionClient(new PeerConnection()));
    }

    @Test
    public void reInviteIsAnsweredThroughTheSdpObservers() {
        List<SignalingRequest> sent = new ArrayList<>();
        CallSession call = call(sent);
        ReInviteAction action = new ReInviteAction(call);
        action.remoteDescription = new SessionDescription(SessionDescription.Type.OFFER, "v=0 VIMS");
        // Kind 10 makes the action the SDP observer; applying an offer sends AcceptReInvite with
        // the SDP as its third parameter and moves the action to state 3.
        call.peerConnection.applyDescription(action.remoteDescription, new ConnectivityHelper(10, action));
        assertEquals("AcceptReInvite", sent.get(0).method);
        assertEquals("v=0 VIMS", sent.get(0).params.get(2));
        assertEquals(3, action.state);

        ReInviteAction broken = new ReInviteAction(call);
        // A null description makes applying fail, leaving the action in state 4.
        call.peerConnection.applyDescription(null, new ConnectivityHelper(10, broken));
        assertEquals(4, broken.state);
    }

    @Test
    public void receiveVideoAndOutgoingCallObservers() {
        List<SignalingRequest> sent = new ArrayList<>();
        SdpCallAction accept = new SdpCallAction(call(sent));
        // Kind 11 passes SDP success or failure to the action inside ActionHolder, giving states 3
        // and 4 as in the re-invite case.
        new ConnectivityHelper(11, new ActionHolder(accept)).onSetSuccess();
        assertEquals(3, accept.state);
        SdpCallAction refused = new SdpCallAction(call(sent));
        new ConnectivityHelper(11, new ActionHolder(refused)).onSetFailure("bad");
        assertEquals(4, refused.state);

        OutgoingCall out = new OutgoingCall("c2", sent::add, new PeerConnectionClient(new PeerConnection()), "bob",
                false, new CallMediaOptions(true, false), new CallCustomData(Collections.emptyMap()));
        // Kind 12 sends createCall once the local offer is created, with the SDP at parameter
        // index 8, and marks the call failed if creation fails.
        ConnectivityHelper observer = new ConnectivityHelper(12, out);
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, "v=0"));
        assertEquals("createCall", sent.get(0).method);
        assertEquals("v=0", sent.get(0).params.get(8));
        observer.onCreateFailure("no media");
        assertTrue(out.failed);
    }

    @Test
    public void taskListenersAnswerTheChannelCall() {
        List<Object> answers = new ArrayList<>();
        ChannelHolder holder = new ChannelHolder(null, "c", null);
        holder.result = new MethodResult() {
            public void success(Object value) { answers.add(value); }
            public void error(String code, String message, Object details) { answers.add(code + ": " + message); }
            public void notImplemented() { }
        };
        // Kind 14 turns task success into the channel result's success value, and failure into an
        // error whose code is "error" and whose message is the exception message.
        ConnectivityHelper listener = new ConnectivityHelper(14, new ChannelWrapper(holder));
        listener.onSuccess("token");
        listener.onFailure(new java.io.IOException("offline"));
        assertEquals(Arrays.asList("token", "error: offline"), answers);
    }

    @Test
    public void unknownPromptErrorIsSentAsEight() {
        AuthFragment fragment = new AuthFragment();
        fragment.context = org.robolectric.RuntimeEnvironment.getApplication();
        List<String> errors = new ArrayList<>();
        // Running executor tasks inline makes the error callback happen before the assertion.
        fragment.viewModel.executor = Runnable::run;
        fragment.viewModel.callback = new AuthCallback() {
            public void onAuthenticationError(int code, CharSequence text) { errors.add(code + " " + text); }
        };
        // Kind 0 shows the alert for the fragment; an AuthError with code 6 reaches the callback
        // as code 8 with matching text, and the fragment is dismissed.
        new ConnectivityHelper(0, fragment).showAlert(new AuthError(6, null));
        assertEquals(Arrays.asList("8 Fingerprint error 8"), errors);
        assertTrue(fragment.dismissed);
    }
}
