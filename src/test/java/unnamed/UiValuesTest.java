/*
 * Checks value semantics and small behaviours of toolkit types: equality, hashing and text of path
 * nodes and params, rect arithmetic on packed float pairs, transition keys, folded transform
 * chains, the composition stack message, indexed lambdas, a disposable holder's start and dispose
 * order, cursor blink keyframes and slot session setup. Each test builds its own objects. The Leaf
 * and handle helpers append to a list the test owns, so the order of calls can be asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import org.junit.Test;

/** Value-like toolkit pieces: path nodes, rects, keys, chains, small lambdas. */
public class UiValuesTest {

    @Test
    public void pathNodesCompareHashAndPrintAsValues() {
        assertEquals(new LineTo(1f, 2f), new LineTo(1f, 2f));
        assertEquals(new LineTo(1f, 2f).hashCode(), new LineTo(1f, 2f).hashCode());
        // Float fields compare as Float.equals does: NaN equals NaN, but 0 and -0 differ.
        assertEquals(new LineTo(Float.NaN, 0f), new LineTo(Float.NaN, 0f));
        assertNotEquals(new LineTo(0f, 0f), new LineTo(-0f, 0f));
        // The printed form is the class name followed by name=value pairs in constructor order.
        assertEquals("LineTo(x=1.0, y=2.5)", new LineTo(1f, 2.5f).toString());
        RelativeQuadTo q = new RelativeQuadTo(1f, 2f, 3f, 4f);
        assertEquals(q, new RelativeQuadTo(1f, 2f, 3f, 4f));
        assertEquals(q.hashCode(), new RelativeQuadTo(1f, 2f, 3f, 4f).hashCode());
        assertNotEquals(q, new RelativeQuadTo(1f, 2f, 4f, 3f));
        // Swapping the last two coordinates changes the hash, so hashing depends on field order.
        assertNotEquals(q.hashCode(), new RelativeQuadTo(1f, 2f, 4f, 3f).hashCode());
        assertEquals("RelativeQuadTo(dx1=1.0, dy1=2.0, dx2=3.0, dy2=4.0)", q.toString());
    }

    @Test
    public void rectGeometry() {
        FloatRect r = new FloatRect(0f, 0f, 10f, 4f);
        // getCenter packs x into the high 32 bits and y into the low 32 bits as raw float bits, so
        // the center of 0,0,10,4 reads as 5 and 2. getSize uses the same packing, so its low half
        // is the height, 4.
        assertEquals(5f, Float.intBitsToFloat((int) (r.getCenter() >> 32)), 0f);
        assertEquals(2f, Float.intBitsToFloat((int) r.getCenter()), 0f);
        assertEquals(4f, Float.intBitsToFloat((int) r.getSize()), 0f);
        // The intersection takes the larger left and top and the smaller right and bottom:
        // (5,2,10,4).
        assertEquals(new FloatRect(5f, 2f, 10f, 4f), r.intersect(new FloatRect(5f, 2f, 20f, 20f)));
        assertTrue(r.overlaps(new FloatRect(9f, 3f, 12f, 12f)));
        // Rects that only touch along an edge (right 10 against left 10) do not overlap.
        assertFalse(r.overlaps(new FloatRect(10f, 0f, 12f, 4f)));
        // A rect whose left equals its right has zero width and counts as empty.
        assertTrue(new FloatRect(1f, 1f, 1f, 5f).isEmpty());
        assertEquals(new FloatRect(1f, 2f, 11f, 6f), r.translate(1f, 2f));
        // Builds the packed offset by hand: x = 1 goes in the high half, and y = 2 is masked into
        // the low half so sign extension of the int cannot spill into x.
        long offset = ((long) Float.floatToRawIntBits(1f) << 32) | (Float.floatToRawIntBits(2f) & 0xffffffffL);
        assertEquals(r.translate(1f, 2f), r.shift(offset));
        // toString rounds to one decimal, so 4.25 prints as 4.3.
        assertEquals("Rect.fromLTRB(0.0, 0.0, 10.0, 4.3)", new FloatRect(0f, 0f, 10f, 4.25f).toString());
        assertTrue(FloatRect.ZERO.isEmpty());
    }

    @Test
    public void transitionKeysMatchByValueNotSerial() {
        ShapeSpec shape = new ShapeSpec() { };
        // Each instance gets its own serial, but serial takes no part in equals or hashCode.
        TransitionKey a = new TransitionKey(1f, 2f, 3f, 4f, shape, 300L, 2, true);
        TransitionKey b = new TransitionKey(1f, 2f, 3f, 4f, shape, 300L, 2, true);
        assertNotEquals(a.serial, b.serial);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // The final flag and the duration both take part in equality.
        assertNotEquals(a, new TransitionKey(1f, 2f, 3f, 4f, shape, 300L, 2, false));
        assertNotEquals(a, new TransitionKey(1f, 2f, 3f, 4f, shape, 301L, 2, true));
        // right and bottom follow the same rule as left and top (equal keys hash alike)
        assertNotEquals(new TransitionKey(0f, 0f, 0f, 0f, shape, 0L, 0, false),
                new TransitionKey(0f, 0f, -0f, 0f, shape, 0L, 0, false));
    }

    /**
     * A chain element for the tests: transform applies the operation to itself once, and
     * matchesAll logs its name before asking the predicate, so the log shows how far a check went.
     */
    static final class Leaf implements Transform {
        final String name;
        final List<String> seen;

        Leaf(String name, List<String> seen) {
            this.name = name;
            this.seen = seen;
        }

        @Override
        public Object transform(TransformOperation operation, Object acc) {
            return operation.apply(acc, this);
        }

        @Override
        public boolean matchesAll(kotlin.jvm.functions.Function1 predicate) {
            seen.add(name);
            return (Boolean) predicate.invoke(this);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    @Test
    public void chainFoldsFirstThenSecond() {
        List<String> seen = new ArrayList<>();
        Leaf a = new Leaf("a", seen);
        Leaf b = new Leaf("b", seen);
        // The chain is nested as ((a, b), c). Folding visits a, b, c in order, and matchesAll
        // stops at b, where its predicate is false, so c is never logged.
        ChainedTransform chain = new ChainedTransform(new ChainedTransform(a, b), new Leaf("c", seen));
        assertEquals("[a, b, c]", chain.toString());
        assertEquals("abc", chain.transform((acc, e) -> acc + e.toString(), ""));
        assertFalse(chain.matchesAll(e -> e != b));
        assertEquals(Arrays.asList("a", "b"), seen);
        // Chains compare element by element in order, so swapping the two elements breaks
        // equality.
        assertEquals(new ChainedTransform(a, b), new ChainedTransform(a, b));
        assertNotEquals(new ChainedTransform(a, b), new ChainedTransform(b, a));
    }

    @Test
    public void compositionStackMessageListsFrames() {
        // Each frame prints on its own line as a tab, "at", the name and file:line under a header
        // line. The exception carries no JVM stack trace.
        CompositionStackException e = new CompositionStackException(Arrays.asList(
                new CompositionFrame("Button", "Screen.kt", 42), new CompositionFrame("Screen", "Main.kt", 7)));
        assertEquals("Composition stack when thrown:\n\tat Button(Screen.kt:42)\n\tat Screen(Main.kt:7)\n", e.getMessage());
        assertEquals(0, e.getStackTrace().length);
        // With no frames only the header line remains.
        assertEquals("Composition stack when thrown:\n", new CompositionStackException(Collections.emptyList()).getMessage());
    }

    @Test
    public void smallLambdasAndPolicies() {
        // The FloatGetter index picks which of the Range's two suppliers is read: 0 reads the
        // first, 1 the second.
        BoundsHolder holder = new BoundsHolder(new BoundsHolder.Range(() -> 1.5f, () -> 9f));
        assertEquals(1.5f, new FloatGetter(holder, 0).invoke());
        assertEquals(9f, new FloatGetter(holder, 1).invoke());

        // With index 1 the lambda reads the second flag, returns it and also stores it in the Ref
        // slot. An index with no flag, such as 5, returns null.
        Ref.ObjectRef<Boolean> slot = new Ref.ObjectRef<>();
        FlagHolder flags = new FlagHolder(true, false);
        assertEquals(false, new IndexedBooleanLambda(slot, 1).invoke(flags));
        assertEquals(false, slot.element);
        assertNull(new IndexedBooleanLambda(slot, 5).invoke(flags));

        // The first argument picks the case. Case 0 yields a ValueHolder with value 7. Case 2
        // writes an empty text list and Focusable true and returns Unit. Case 9 leaves the text
        // unset. Case 4 throws IllegalStateException naming the value it got.
        assertEquals(7, ((ValueHolder) new MultiCaseLambda(0, (Object) null).invoke(new ValueHolder(1, "x"))).value);
        SemanticsReceiver receiver = new SemanticsReceiver();
        assertSame(Unit.INSTANCE, new MultiCaseLambda(2, (Object) null).invoke(receiver));
        assertEquals(Collections.singletonList(""), receiver.properties.get(SemanticsKeys.textKey));
        assertEquals(true, receiver.properties.get("Focusable"));
        SemanticsReceiver plain = new SemanticsReceiver();
        new MultiCaseLambda(9, (Object) null).invoke(plain);
        assertFalse(plain.properties.containsKey(SemanticsKeys.textKey));
        try {
            new MultiCaseLambda(4, (Object) null).invoke("v");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Unexpected value: v", expected.getMessage());
        }

        // An empty anonymous subclass is enough: intrinsic queries throw with the message passed
        // to the constructor.
        UnsupportedMeasurePolicy policy = new UnsupportedMeasurePolicy("no intrinsics") { };
        try {
            policy.minIntrinsicWidth(null, Collections.emptyList(), 10);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("no intrinsics", expected.getMessage());
        }
        // The first three case labels run 1, 2, 3.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(ModeSwitchMap.CASE_LABELS[0],
                ModeSwitchMap.CASE_LABELS[1], ModeSwitchMap.CASE_LABELS[2]));
    }

    @Test
    public void disposableHolderKeepsOneStartedHandle() {
        List<String> log = new ArrayList<>();
        DisposableHolder holder = new DisposableHolder();
        holder.handle = handle("h1", log);
        // Without keepAlive a read change does nothing, even with a handle set.
        holder.onReadsChanged();
        assertEquals(Collections.emptyList(), log);
        holder.setKeepAlive(true);
        holder.onReadsChanged();
        holder.handle = handle("h2", log);
        // Replacing the handle makes the next read change dispose h1 before starting h2.
        holder.onReadsChanged();
        // Detaching disposes the current handle, clears it, and leaves the holder not retained on
        // detach.
        holder.onDetach();
        assertEquals(Arrays.asList("start h1", "dispose h1", "start h2", "dispose h2"), log);
        assertNull(holder.getDisposable());
        assertFalse(holder.shouldRetainOnDetach());
    }

    /**
     * Logs start and dispose calls tagged with the handle's name.
     */
    static DisposableHandle handle(String name, List<String> log) {
        return new DisposableHandle() {
            @Override
            public void start() {
                log.add("start " + name);
            }

            @Override
            public void dispose() {
                log.add("dispose " + name);
            }
        };
    }

    static TextLayoutParams path(String name, float alpha, BrushSpec fill) {
        // Only the name, fill and alpha arguments vary and everything else is fixed, so any
        // difference in equality comes from those three.
        return new TextLayoutParams(name, Arrays.asList(new LineTo(1f, 1f)), 0, fill, alpha, null, 1f, 2f, 0, 0, 4f, 0f, 1f, 0f);
    }

    @Test
    public void vectorPathNodesAreValues() {
        assertEquals(path("p", 1f, new BrushSpec(0xff000000)), path("p", 1f, new BrushSpec(0xff000000)));
        assertEquals(path("p", 1f, new BrushSpec(1)).hashCode(), path("p", 1f, new BrushSpec(1)).hashCode());
        assertNotEquals(path("p", 1f, new BrushSpec(1)), path("p", 0.5f, new BrushSpec(1)));
        assertNotEquals(path("p", 1f, new BrushSpec(1)), path("p", 1f, null));
        // NaN alpha makes two otherwise identical params unequal, so alpha is compared numerically
        // here, unlike LineTo's fields.
        assertNotEquals(path("p", Float.NaN, null), path("p", Float.NaN, null));
    }

    @Test
    public void cursorBlinksOnThenOffEachSecond() {
        assertEquals(2f, CursorBlink.DEFAULT_SCALE, 0f);
        // Keyframe times are in milliseconds: fully visible at 499 and hidden from 500, one on/off
        // cycle per second.
        assertEquals(Arrays.asList(0, 499, 500, 999), new ArrayList<>(CursorBlink.BLINK_KEYFRAMES.frames.keySet()));
        assertEquals(1f, CursorBlink.BLINK_KEYFRAMES.frames.get(499).value, 0f);
        assertEquals(0f, CursorBlink.BLINK_KEYFRAMES.frames.get(500).value, 0f);
    }

    @Test
    public void slotStateAttachesContextPolicyAndReusePolicy() {
        // The argument is how many reusable slots the policy keeps, as the trim further down
        // shows.
        SlotReusePolicy keepOne = new SlotReusePolicy(1);
        SlotState state = new SlotState(keepOne);
        SlotNode node = new SlotNode();
        // Index 2 attaches the state's session to the node and records the state's policy on it. A
        // first attach does not request a new measure.
        new SessionSetupAction(state, 2).invoke(node, state);
        SlotSession session = state.requireSession();
        assertSame(session, node.slotSession);
        assertSame(keepOne, session.reusePolicy);
        assertFalse(node.updateRequested);

        SlotContext context = new SlotContext() { };
        // Index 0 stores the given context on the session.
        new SessionSetupAction(state, 0).invoke(node, context);
        assertSame(context, session.context);
        Function2Action block = (Function2Action) (a, b) -> Unit.INSTANCE;
        // Index 1 installs the block as the node's policy, bound to the same session.
        new SessionSetupAction(state, 1).invoke(node, block);
        assertSame(block, node.policy.block);
        assertSame(session, node.policy.session);

        // Another state with another policy reuses the node's session: slots become reusable and
        // are trimmed to what the new policy keeps, and the node is measured again.
        session.active.addAll(Arrays.asList("a", "b", "c"));
        node.updateRequested = false;
        SlotState other = new SlotState(new SlotReusePolicy(2));
        new SessionSetupAction(other, 2).invoke(node, other);
        assertSame(session, other.requireSession());
        // With active slots a, b and c and a policy that keeps 2, the first one is dropped and b
        // and c become reusable.
        assertEquals(Arrays.asList("b", "c"), session.reusable);
        assertTrue(node.updateRequested);
        // A state whose session was never set up throws on requireSession.
        try {
            new SlotState(keepOne).requireSession();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
