package unnamed;

/** The project's name for Kotlin's lambda base class (Kotlin files use kotlin.jvm.internal.Lambda itself). */
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda {
    public LambdaBase(int arity) {
        super(arity);
    }
}
