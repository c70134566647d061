package unnamed;

/** A two-argument action (a Kotlin Function2). */
public interface Function2Action extends kotlin.jvm.functions.Function2 {
}
