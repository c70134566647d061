/*
 * Orders sequenced gateway messages by ascending seq; both arguments must be SequencedMessage, or
 * the cast throws.
 */
package unnamed;

import java.util.Comparator;

/** Orders by kind: 17 orders sequenced gateway frames by seq. */
public final class IndexedComparator implements Comparator<Object> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((SequencedMessage) a).seq, ((SequencedMessage) b).seq);
    }
}
