package unnamed;

import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function1;

/** Cancel handler whose kind selects the wrapped owner: a scheduled future,
 *  a user-supplied function or a disposable handle. */
public final class CancellationHook implements CancelPolicy {
  public final int    kind;
  public final Object owner;

  public CancellationHook(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final String toString() {
    // Kind 0 wraps a scheduled future, kind 1 a user function shown by class name and identity
    // hash, any other kind a disposable.
    switch (kind) {
      case 0:
        return "CancelFutureOnCancel[" + (ScheduledFuture) owner + "]";
      case 1:
        return "CancelHandler.UserSupplied[" + ((Function1) owner).getClass().getSimpleName() + "@" + HashCodes.identityHex(this) + "]";
    }
    return "DisposeOnCancel[" + (DisposableRef) owner + "]";
  }
}
