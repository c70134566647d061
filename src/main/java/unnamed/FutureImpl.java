package unnamed;

/** A future resolved from outside (a Callable's result, DispatchRunnable2 6). */
public class FutureImpl extends FutureBase {
}
