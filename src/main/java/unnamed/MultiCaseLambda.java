package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A single Function1 whose behaviour is picked by caseId. Cases 3 to 6 always throw.
 */
public final class MultiCaseLambda extends LambdaBase implements Function1 {
  public final int caseId;

  /**
   * The second argument is ignored, and the arity is fixed at 1.
   */
  public MultiCaseLambda(int param, Object object) {
    super(1);
    this.caseId = param;
  }

  public MultiCaseLambda(int paramCount, int caseId) {
    super(paramCount);
    this.caseId = caseId;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.caseId) {
      case 0:
        ValueHolder holder = (ValueHolder) obj;
        return holder.withValue(7);
      case 1:
        FilterInput composed = (FilterInput) obj;
        // getClass() serves only as a null check: a null argument throws NullPointerException.
        composed.getClass();
        return Boolean.TRUE;
      case 2:
        SemanticsReceiver receiver = (SemanticsReceiver) obj;
        PropertyRef[] properties = SemanticsDefaults.PROPERTIES;
        receiver.set(SemanticsKeys.textKey, TextValues.of(""));
        SemanticsDefaults.apply(receiver);
        return Unit.INSTANCE;
      case 3:
        throw Errors.unexpectedValue(obj);
      case 4:
        throw Errors.unexpectedValue(obj);
      case 5:
        throw Errors.unexpectedValue(obj);
      case 6:
        throw Errors.unexpectedValue(obj);
      // Any other caseId applies the semantics defaults without setting text.
      default:
        SemanticsDefaults.apply((SemanticsReceiver) obj);
        return Unit.INSTANCE;
    }
  }
}
