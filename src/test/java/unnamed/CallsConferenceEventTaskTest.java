/*
 * Feeds signaling messages to ConferenceEventTask on one shared call: run() fills a message's
 * params and runs the task, and events() copies a notifier's queue. The tests cover sdpfrag
 * candidates being checked, queued or added, and in-call messages and SIP INFO reaching listeners.
 * They also cover failure and disconnect ending the call, and a re-INVITE adding endpoints with
 * their mids and queuing the new offer.
 */
package unnamed;

import static org.junit.Assert.*;

import com.voximplant.webrtc.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CallsConferenceEventTaskTest {
    final PeerConnection pc = new PeerConnection();
    final CallSession call = new CallSession("c1", null, new PeerConnectionClient(pc));

    void run(ParamsBase m, Object... params) {
        m.params = new ArrayList<>(Arrays.asList(params));
        new ConferenceEventTask(call, m, 1).run();
    }

    /**
     * Endpoint notifiers hold events in request.queue and call notifiers in request.events; the
     * copy keeps later events out of the returned list.
     */
    static List<Object> events(ListenerNotifier n, boolean endpoint) {
        return new ArrayList<>((Collection<?>) (endpoint ? n.request.queue : n.request.events));
    }

    @Test
    public void sdpFragmentCandidatesAreCheckedAddedOrQueued() {
        call.sdpMidsByIndex.put(0, "0");
        // Only the first candidate passes, since sctp is not a known transport and other is not a
        // known type, while UDP in capitals is accepted.
        String body = "[[0,\"a=candidate:1 1 UDP 2 127.0.0.1 5000 typ host\"],[0,\"a=candidate:2 1 sctp 2 127.0.0.1 5000 typ host\"],"
                + "[0,\"a=candidate:3 1 udp 2 127.0.0.1 5000 typ other\"]]";
        run(new SipInfoMessage(), "c1", "voximplant", "sdpfrag", body);
        // With no remote description yet, the valid candidate waits in the peer connection's
        // queue.
        assertEquals(1, call.peerConnection.queuedCandidates.size());
        pc.setRemoteDescription(new SdpObserver() {
            public void onCreateSuccess(SessionDescription d) {}
            public void onSetSuccess() {}
            public void onCreateFailure(String e) {}
            public void onSetFailure(String e) {}
        }, new SessionDescription(SessionDescription.Type.OFFER, "v=0"));
        run(new SipInfoMessage(), "c1", "voximplant", "sdpfrag", body);
        assertEquals("candidate:1 1 UDP 2 127.0.0.1 5000 typ host", pc.remoteCandidates.get(0).sdp);
    }

    @Test
    public void inCallMessagesReachTheApp() {
        // With structuredMessages set, a JSON body yields its text field, and a non-JSON body is
        // delivered as is.
        call.structuredMessages = true;
        ParticipantKey ann = new ParticipantKey("e1", "Ann", "ann", 1, null);
        call.endpointManager.endpoints.add(ann);
        run(new SipInfoMessage(), "c1", "application", "zingaya-im", "{\"name\":\"text\",\"text\":\"hi\"}");
        run(new SipInfoMessage(), "c1", "application", "zingaya-im", "hello there");
        // Any other content arrives as a SipInfoReceivedEvent, with its type and subtype joined by
        // a slash and with the header map.
        run(new SipInfoMessage(), "c1", "text", "plain", "body", Map.of("X-A", "1"));
        // The update finds the endpoint by id, replaces its display name, keeps the old user name
        // over the empty one, and notifies the endpoint's own listener.
        run(new SipInfoMessage(), "c1", "vi", "conf-info-updated", "{\"id\":\"e1\",\"displayName\":\"Anna\",\"username\":\"\"}");
        List<Object> events = events(call.listenerNotifier, false);
        assertEquals("hi", ((MessageReceivedEvent) events.get(0)).message);
        assertEquals("hello there", ((MessageReceivedEvent) events.get(1)).message);
        SipInfoReceivedEvent info = (SipInfoReceivedEvent) events.get(2);
        assertEquals(List.of("text/plain", Map.of("X-A", "1")), List.of(info.type, info.headers));
        assertEquals(List.of("Anna", "ann"), List.of(ann.displayName, ann.userName));
        assertTrue(events(ann.notifier, true).get(0) instanceof EndpointInfoUpdatedEvent);
    }

    @Test
    public void failureAndDisconnectEndTheCall() {
        call.callManager = new CallManager();
        call.callManager.calls.put("c1", call);
        // The code arrives as the double 486.0 and is reported as the int 486; the call ends in
        // state 5 without a peer connection and leaves its manager.
        run(new CallFailureMessage(), "c1", 486.0, "Busy Here");
        CallFailedEvent failed = (CallFailedEvent) events(call.listenerNotifier, false).get(0);
        assertEquals(List.of(486, "Busy Here", 5), List.of(failed.code, failed.description, call.state));
        assertNull(call.peerConnection);
        assertTrue(call.callManager.calls.isEmpty());
        // The flags map's answeredElsewhere is carried into the CallDisconnectedEvent.
        run(new DisconnectMessage(), "c1", Map.of(), Map.of("answeredElsewhere", true));
        assertTrue(((CallDisconnectedEvent) events(call.listenerNotifier, false).get(1)).answeredElsewhere);
    }

    @Test
    public void reinviteAddsEndpointsSetsMidsAndQueues() {
        // With queueReinviteFirst set, the re-INVITE's action goes ahead of the action already
        // pending.
        call.queueReinviteFirst = true;
        call.reinviteAction = new CallAction(call);
        call.pendingActions.add(new CallAction(call));
        // The endpoints map gives each endpoint's place and a mid-to-kind map, and the
        // reinviteCauses entry supplies the display name.
        run(new ReinviteMessage(), "c1", Map.of(), "v=0 offer", "{\"reinviteCauses\":[{\"event\":\"vi/conf-info-added\",\"id\":\"e2\","
                + "\"displayName\":\"Bob\"}],\"endpoints\":{\"e2\":{\"place\":2,\"mids\":{\"0\":\"audio\",\"1\":\"video\",\"2\":\"sharing\"}}}}");
        ParticipantKey bob = call.endpointManager.findEndpoint("e2");
        assertEquals(List.of("Bob", 2), List.of(bob.displayName, bob.place));
        assertEquals(List.of(List.of("0"), List.of("1"), List.of("2")), List.of(bob.audioMids, bob.videoMids, bob.sharingMids));
        assertSame(bob, ((EndpointAddedEvent) events(call.listenerNotifier, false).get(0)).endpoint);
        assertEquals("v=0 offer", ((ReInviteAction) call.pendingActions.get(0)).remoteDescription.description);
    }
}
