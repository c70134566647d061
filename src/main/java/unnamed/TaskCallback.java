package unnamed;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A plugin call's outcome callback, as the crash plugin's Dart API takes it. */
public interface TaskCallback extends Function1<Result<Unit>, Unit> {
}
