/*
 * Adapts one of three owners to a coroutine cancel handler: kind 0 cancels a scheduled future
 * without interrupting it, kind 1 passes the cancellation cause to a function, and every other
 * kind disposes a handle. toString reports the same three cases and, for kind 1, names the
 * function's class and this hook's hex address.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.DisposableHandle;

/** Cancel handler whose kind selects the wrapped owner: a scheduled future,
 *  a user-supplied function or a disposable handle. */
public final class CancellationHook implements CancelHandler {
  public final int    kind;
  public final Object owner;

  public CancellationHook(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void invoke(Throwable cause) {
    switch (kind) {
      case 0:
        ((ScheduledFuture) owner).cancel(false);
        return;
      case 1:
        ((Function1) owner).invoke(cause);
        return;
    }
    ((DisposableHandle) owner).dispose();
  }

  @Override
  public final String toString() {
    switch (kind) {
      case 0:
        return "CancelFutureOnCancel[" + (ScheduledFuture) owner + "]";
      case 1:
        return "CancelHandler.UserSupplied[" + ((Function1) owner).getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this) + "]";
    }
    return "DisposeOnCancel[" + (DisposableHandle) owner + "]";
  }
}
