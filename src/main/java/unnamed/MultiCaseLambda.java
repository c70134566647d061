/*
 * Function of one argument whose behavior is picked by caseId. The cases cover: a value copy, an
 * ancestor search that records a match in a shared reference, two semantics setters, and four
 * cases that reject their argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MultiCaseLambda extends Lambda implements Function1 {
  public final int caseId;
  public final Object target;

  /**
   * The second argument is the result slot case 1 fills, and the arity is fixed at 1.
   */
  public MultiCaseLambda(int caseId, Object target) {
    super(1);
    this.caseId = caseId;
    this.target = target;
  }

  /**
   * This constructor leaves target null, so it cannot serve case 1, which writes into target.
   */
  public MultiCaseLambda(int paramCount, int caseId) {
    super(paramCount);
    this.caseId = caseId;
    this.target = null;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (this.caseId) {
      case 0:
        ValueHolder holder = (ValueHolder) arg;
        // The holder is asked for a copy with value 7.
        return holder.withValue(7);
      case 1:
        FilterInput composed = (FilterInput) arg;
        // Keeps going up, so the outermost ancestor that overrides its descendants is kept.
        if (composed.overridesDescendants()) {
          ((kotlin.jvm.internal.Ref.ObjectRef) this.target).element = composed;
        }
        // TRUE is returned even when nothing matches, so the search keeps going.
        return Boolean.TRUE;
      case 2:
        SemanticsReceiver receiver = (SemanticsReceiver) arg;
        // The text key is set to empty text before the defaults are applied.
        receiver.set(SemanticsKeys.textKey, TextValues.of(""));
        SemanticsDefaults.apply(receiver);
        return Unit.INSTANCE;
      case 3:
        // Cases 3 through 6 each throw for whatever argument they receive.
        throw Errors.unexpectedValue(arg);
      case 4:
        throw Errors.unexpectedValue(arg);
      case 5:
        throw Errors.unexpectedValue(arg);
      case 6:
        throw Errors.unexpectedValue(arg);
      default:
        // Any caseId other than 0 to 6 only applies the semantics defaults.
        SemanticsDefaults.apply((SemanticsReceiver) arg);
        return Unit.INSTANCE;
    }
  }
}
