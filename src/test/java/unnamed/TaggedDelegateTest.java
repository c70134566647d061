/*
 * Exercises TaggedDelegate, one class whose first constructor argument selects one of several
 * unrelated roles. Each test builds it with a given number and target and checks the role's
 * behavior: RxJava function adapters, reading tags from a PeekableInput, a single-cue subtitle, a
 * clip builder, a depth-ordered node set, a menu callback bridge, a shared scheduler, SDP
 * observers and a flow fetch. concat joins two byte arrays into test input.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipData;

import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.SessionDescription;

import io.reactivex.Observable;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function9;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaggedDelegateTest {
    @Test
    public void rxFunctionKinds() throws Exception {
        Function4<Object, Object, Object, Object, Object> f4 = (a, b, c, d) -> "" + a + b + c + d;
        // With 23 the delegate adapts the four-argument function to the array form that zipArray
        // calls, so "a" to "d" are joined into "abcd".
        assertEquals("abcd", Observable.zipArray(new TaggedDelegate(23, f4), false, 1, Observable.just("a"),
                Observable.just("b"), Observable.just("c"), Observable.just("d")).blockingFirst());
        Function9<Object, Object, Object, Object, Object, Object, Object, Object, Object, Object> f9 =
                (a, b, c, d, e, f, g, h, i) -> i;
        // With 24 the nine array items are spread into the nine-argument function, which returns
        // the last one, 9.
        assertEquals(9, new TaggedDelegate(24, f9).apply(new Object[]{1, 2, 3, 4, 5, 6, 7, 8, 9}));
        List<Integer> list = new ArrayList<>(Arrays.asList(3, 1, 2));
        // With 0 the delegate sorts the list using the comparator, so [3, 1, 2] in reverse order
        // becomes [3, 2, 1].
        assertEquals(Arrays.asList(3, 2, 1), new TaggedDelegate(0, Comparator.reverseOrder()).apply(list));
    }

    @Test
    public void readFramesDecodesTheFirstTagAndStopsAtTheFrameHeader() {
        byte[] tag = {'I', 'D', '3', 4, 0, 0, 0, 0, 0, 13, 'T', 'I', 'T', '2', 0, 0, 0, 3, 0, 0, 3, 'h', 'i'};
        byte[] empty = {'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0};
        byte[] frame = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64, 0, 0, 0, 0, 0, 0};
        // The input is a 23-byte tag, then a 10-byte tag, then ten bytes that begin a frame.
        PeekableInput input = new PeekableInput(concat(concat(tag, empty), frame));
        // With no predicate, the single frame of the first tag is kept, and the empty second tag
        // adds nothing.
        TagMetadata metadata = new TaggedDelegate(26).readFrames(input, null, 100);
        assertEquals(1, metadata.frames.size());
        assertEquals("TIT2", metadata.frames.get(0).getKey());
        // 33 is 23 + 10: reading stops where the two tags end and the frame begins.
        assertEquals(33, input.peekPosition);

        PeekableInput noHeader = new PeekableInput(concat(tag, new byte[40]));
        // A predicate that rejects every frame keeps none.
        assertEquals(0, new TaggedDelegate(26).readFrames(noHeader, (major, id) -> false, 5).frames.size());
        // Zero bytes after the tag are not taken as a tag, so the position stays at 23, the end of
        // the first tag.
        assertEquals(23, noHeader.peekPosition);
        PeekableInput endsAfterTag = new PeekableInput(tag);
        assertEquals(1, new TaggedDelegate(26).readFrames(endsAfterTag, null, 5).frames.size());
        // Input that ends right after the tag still gives its one frame and leaves the position at
        // 23.
        assertEquals(23, endsAfterTag.peekPosition);
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void subtitleContentInfoAndFold() {
        TaggedDelegate cue = new TaggedDelegate(2, Collections.singletonList("cue"));
        // A single-cue delegate has one event index, 0, at offset 0, and compareOffset gives 0 for
        // -1 and -1 for 5.
        assertEquals(0, cue.offsetFor(0));
        assertEquals(0, cue.compareOffset(-1));
        assertEquals(-1, cue.compareOffset(5));
        // The cue is returned for time 7 but not for -1.
        assertEquals(Collections.singletonList("cue"), cue.getItems(7));
        assertEquals(Collections.emptyList(), cue.getItems(-1));
        try {
            // Any index other than 0 is refused with IllegalArgumentException.
            cue.offsetFor(1);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        TaggedDelegate builder = new TaggedDelegate(ClipData.newPlainText("l", "t"), 1);
        builder.setSource(3);
        // The source value set on the builder reaches the built object.
        ConnectivityHelper built = (ConnectivityHelper) builder.build().compat;
        assertEquals(3, built.getSource2());
        assertEquals("FOLD", TaggedDelegate.fold.toString());
    }

    @Test
    public void nodeSetAndSubMenuKinds() {
        TaggedDelegate set = new TaggedDelegate(16);
        SortedNode deep = new SortedNode(2, true);
        set.addNode(deep);
        set.addNode(new SortedNode(1, true));
        // Nodes are kept in depth order whatever order they were added in.
        assertEquals("[Node(depth=1), Node(depth=2)]", set.toString());
        assertTrue(set.removeNode(deep));
        try {
            // A SortedNode built with false is refused with IllegalStateException.
            set.addNode(new SortedNode(0, false));
            fail();
        } catch (IllegalStateException expected) {
        }

        NodeHost host = new NodeHost();
        host.root = new TreeNode(null, 0);
        ChildNode child = new ChildNode(new MenuNode(RuntimeEnvironment.getApplication()), new NodeItem());
        TaggedDelegate menu = new TaggedDelegate(3, host);
        // With no callback on the host, nothing can be removed.
        assertFalse(menu.canRemove(child));
        List<String> calls = new ArrayList<>();
        host.callback = new NodeCallback() {
            public boolean canRemove(TreeNode node) { return true; }
            public void onNodeChanged(TreeNode node, boolean needsLayout) { calls.add("changed " + needsLayout); }
        };
        // The root is never removable, even when the callback allows it; a child is removable.
        assertFalse(menu.canRemove(host.root));
        assertTrue(menu.canRemove(child));
        // Node changes are forwarded to the host's callback with the needsLayout flag.
        menu.onNodeChanged(child, true);
        assertEquals(Collections.singletonList("changed true"), calls);
    }

    @Test
    public void singleThreadScheduler() throws Exception {
        assertSame(TaggedDelegate.getInstance(), TaggedDelegate.getInstance());
        CountDownLatch ran = new CountDownLatch(2);
        TaggedDelegate.getInstance().execute(ran::countDown);
        // The 10 ms delayed task and the immediate one must both run within five seconds.
        TaggedDelegate.getInstance().scheduleDelayed(10, ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void sdpObserverKinds() {
        List<SignalingRequest> sent = new ArrayList<>();
        IncomingCallSession in = new IncomingCallSession("c3", sent::add, new PeerConnectionClient(new PeerConnection()));
        // With 0 the delegate observes SDP creation for the incoming call: success sends
        // acceptCall with the SDP as the third parameter, and failure marks the call failed.
        TaggedDelegate answer = new TaggedDelegate(0, new DelegateHolder(in));
        answer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, "v=0 a"));
        assertEquals("acceptCall", sent.get(0).method);
        assertEquals("v=0 a", sent.get(0).params.get(2));
        answer.onCreateFailure("x");
        assertTrue(in.failed);

        ReInviteAction reInvite = new ReInviteAction(in);
        new TaggedDelegate(6, new ConnectivityHelper(10, reInvite)).onCreateFailure("x");
        // With 6, a creation failure moves the re-invite to state 3.
        assertEquals(3, reInvite.state);
        IceRestartAction restart = new IceRestartAction(in);
        new TaggedDelegate(7, new MultiRoleWrapper(9, restart, null)).onSetFailure("x");
        // With 7, a set failure moves the ICE restart to state 3.
        assertEquals(3, restart.state);
    }

    @Test
    public void fetchCollectsTheUpstream() {
        List<Object> got = new ArrayList<>();
        Fetchable upstream = (collector, cont) -> {
            collector.emit(1, cont);
            collector.emit(2, cont);
            return "done";
        };
        // The sink never suspends, so both emits complete within the one fetch call.
        FlowCollector sink = (value, cont) -> {
            got.add(value);
            return Unit.INSTANCE;
        };
        // With 4 the fetch collects the upstream into the sink and answers Unit, not the
        // upstream's own return value.
        assertSame(Unit.INSTANCE, new TaggedDelegate(4, new DelegateHolder(upstream)).fetch(sink, null));
        assertEquals(Arrays.asList(1, 2), got);
    }
}
