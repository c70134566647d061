/*
 * Comparator whose ordering rule is chosen by kind, one instance per rule, with shared static
 * instances for kinds 0 to 4. Kind 0 orders attached focus targets by where they sit in their node
 * tree, comparing ancestor chains from the root down. The other kinds compare fields directly:
 * rectangle edges, tree depth with hash codes as tie-breaker, view z or top, priorities, ranks,
 * order values, voice language tags, prefetch urgency, or names. Each kind casts both arguments to
 * the type it expects, so callers must only pass objects of that type.
 */
package unnamed;

import android.speech.tts.Voice;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

public final class OrderComparator implements Comparator {
  public static final OrderComparator BOUNDS_ORDER;
  public static final OrderComparator BOUNDS_REVERSE_ORDER;
  public static final OrderComparator BOUNDS_Y_ORDER;
  public static final OrderComparator FOCUS_ORDER;
  public static final OrderComparator ID_ORDER;
  /**
   * Fixed at construction; 0 to 14 have their own branches and every other value uses the name
   * comparison in the default branch.
   */
  public final int kind;

  static {
    BOUNDS_ORDER = new OrderComparator(0);
    FOCUS_ORDER = new OrderComparator(1);
    ID_ORDER = new OrderComparator(2);
    BOUNDS_REVERSE_ORDER = new OrderComparator(3);
    BOUNDS_Y_ORDER = new OrderComparator(4);
  }

  @Override public final int compare(Object first, Object second) {
    // Starts at 1 so branches that do not overwrite it return 1, meaning first sorts after second.
    int result = 1;
    switch (kind) {
      case 0: {
        FocusTarget target = (FocusTarget) first;
        FocusTarget target2 = (FocusTarget) second;
        // When only one target is attached, the attached one sorts first; when neither is, they
        // compare equal.
        if (FocusChecks.isAttached(target) && FocusChecks.isAttached(target2)) {
          TreeNode node = NodeLookup.requireNode(target);
          TreeNode node2 = NodeLookup.requireNode(target2);
          if (node != node2) {
            // Collect both ancestor chains, root first, and compare at the first level where they differ
            Object[] path = new TreeNode[16];
            int pathSize = 0;
            // Each node is inserted at index 0 after shifting the rest right, so the finished path
            // runs root first. For a node A under parent P under root R, path becomes [R, P, A].
            for (; node != null; node = node.parent()) {
              int needed = pathSize + 1;
              if (path.length < needed) {
                int length = path.length;
                Object[] grown = new Object[Math.max(needed, length * 2)];
                System.arraycopy(path, 0, grown, 0, length);
                path = grown;
              }
              if (pathSize != 0) {
                System.arraycopy(path, 0, path, 1, pathSize);
              }
              path[0] = node;
              pathSize++;
            }
            Object[] path2 = new TreeNode[16];
            int pathSize2 = 0;
            for (; node2 != null; node2 = node2.parent()) {
              int needed = pathSize2 + 1;
              if (path2.length < needed) {
                int length = path2.length;
                Object[] grown = new Object[Math.max(needed, length * 2)];
                System.arraycopy(path2, 0, grown, 0, length);
                path2 = grown;
              }
              if (pathSize2 != 0) {
                System.arraycopy(path2, 0, path2, 1, pathSize2);
              }
              path2[0] = node2;
              pathSize2++;
            }
            // Only indices both paths have are checked. With [R, P, A] and [R, Q, B], index 0
            // matches and index 1 differs, so P and Q are compared by placeOrder().
            int last = Math.min(pathSize - 1, pathSize2 - 1);
            if (last >= 0) {
              int index = 0;
              while (true) {
                if (!ObjectUtils.equal(path[index], path2[index])) {
                  return ObjectUtils.compare(((TreeNode) path[index]).placeOrder(), ((TreeNode) path2[index]).placeOrder());
                }
                if (index == last) {
                  break;
                }
                index++;
              }
            }
            // Reached when no index differs within the shorter length, as when one node is an
            // ancestor of the other; if this call returns, the method returns 0.
            Failure.illegalState("Could not find a common ancestor between the two FocusModifiers.");
          }
        } else {
          if (FocusChecks.isAttached(target)) {
            return -1;
          }
          if (FocusChecks.isAttached(target2)) {
            return result;
          }
        }
        return 0;
      }
      case 1: {
        BoundedNode node = (BoundedNode) first;
        BoundedNode node2 = (BoundedNode) second;
        FloatRect rect = node.bounds();
        FloatRect rect2 = node2.bounds();
        // Left edge ascending, then top, bottom and right as tie-breakers.
        int compare = Float.compare(rect.left, rect2.left);
        if (compare == 0) {
          compare = Float.compare(rect.top, rect2.top);
          if (compare == 0) {
            compare = Float.compare(rect.bottom, rect2.bottom);
            if (compare == 0) {
              compare = Float.compare(rect.right, rect2.right);
            }
          }
        }
        return compare;
      }
      case 2: {
        TreeNode node = (TreeNode) first;
        TreeNode node2 = (TreeNode) second;
        // Arguments are swapped, so deeper nodes sort first; equal depths fall back to hashCode
        // order.
        int compare = ObjectUtils.compare(node2.depth, node.depth);
        return compare == 0 ? ObjectUtils.compare(node.hashCode(), node2.hashCode()) : compare;
      }
      case 3: {
        BoundedNode node = (BoundedNode) first;
        BoundedNode node2 = (BoundedNode) second;
        FloatRect rect = node.bounds();
        FloatRect rect2 = node2.bounds();
        // Larger right edge sorts first; ties go to top, then bottom, then larger left edge first.
        int compare = Float.compare(rect2.right, rect.right);
        if (compare == 0) {
          compare = Float.compare(rect.top, rect2.top);
          if (compare == 0) {
            compare = Float.compare(rect.bottom, rect2.bottom);
            if (compare == 0) {
              compare = Float.compare(rect2.left, rect.left);
            }
          }
        }
        return compare;
      }
      case 4: {
        BoundsEntry entry = (BoundsEntry) first;
        BoundsEntry entry2 = (BoundsEntry) second;
        // Compares the rectangles held in each entry's first field, top edge first, then bottom.
        int compare = Float.compare(((FloatRect) entry.first).top, ((FloatRect) entry2.first).top);
        return compare == 0 ? Float.compare(((FloatRect) entry.first).bottom, ((FloatRect) entry2.first).bottom) : compare;
      }
      case 5:
        return Integer.valueOf(((OrderedEntry) first).order).compareTo(((OrderedEntry) second).order);
      case 6:
        return Integer.valueOf(((OrderedEntry) first).order).compareTo(((OrderedEntry) second).order);
      case 7:
        return StringComparisons.compare(((Voice) first).getLocale().toLanguageTag(), ((Voice) second).getLocale().toLanguageTag());
      case 8: {
        Candidate candidate = (Candidate) first;
        Candidate candidate2 = (Candidate) second;
        int priority = candidate.priority;
        int priority2 = candidate2.priority;
        // Equal priorities give 0, a lower priority gives -1, and a higher one keeps the initial
        // 1.
        if (priority == priority2) {
          result = 0;
        } else if (priority <= priority2) {
          result = -1;
        }
        return result;
      }
      case 9: {
        View view = (View) first;
        View view2 = (View) second;
        float z = view.getZ();
        float z2 = view2.getZ();
        // Higher z sorts first. If either z is NaN both tests fail, so the result is 0.
        if (z > z2) {
          result = -1;
        } else if (!(z < z2)) {
          result = 0;
        }
        return result;
      }
      case 10: {
        TreeNode node = (TreeNode) first;
        TreeNode node2 = (TreeNode) second;
        // Unlike kind 2, shallower nodes sort first here, with the same hashCode tie-breaker.
        int compare = ObjectUtils.compare(node.depth, node2.depth);
        return compare == 0 ? ObjectUtils.compare(node.hashCode(), node2.hashCode()) : compare;
      }
      case 11:
        return ((Comparable) first).compareTo(second);
      case 12: {
        PrefetchTask task = (PrefetchTask) first;
        PrefetchTask task2 = (PrefetchTask) second;
        RecyclerView recyclerView = task.recyclerView;
        // A task with no RecyclerView sorts after one that has it; if both or neither have one,
        // the remaining keys decide.
        if ((recyclerView == null) != (task2.recyclerView == null)) {
          if (recyclerView == null) {
            return result;
          }
        } else {
          // Urgent tasks sort first; among tasks of equal urgency, higher velocity comes first,
          // then smaller distance. For velocities 5 and 3, task2.velocity - task.velocity is -2,
          // so the faster task sorts first.
          boolean urgent = task.urgent;
          if (urgent == task2.urgent) {
            result = task2.velocity - task.velocity;
            if (result != 0) {
              return result;
            }
            result = task.distance - task2.distance;
            if (result != 0) {
              return result;
            }
            return 0;
          }
          if (!urgent) {
            return result;
          }
        }
        return -1;
      }
      case 13: {
        RankedItem item = (RankedItem) first;
        RankedItem item2 = (RankedItem) second;
        return item.rank - item2.rank;
      }
      case 14: {
        View view = (View) first;
        View view2 = (View) second;
        return view.getTop() - view2.getTop();
      }
      default:
        // Used for every kind not matched above.
        return StringComparisons.compare(((NamedEntry) first).name, ((NamedEntry) second).name);
    }
  }

  public OrderComparator(int kind) {
    this.kind = kind;
  }
}
