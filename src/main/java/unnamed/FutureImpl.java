package unnamed;

/** A future resolved from outside (a Callable's result, TargetArgumentTask 6). */
public class FutureImpl extends FutureBase {
}
