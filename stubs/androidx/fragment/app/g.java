// Stand-in for AndroidX Fragment's DefaultSpecialEffectsController transition info (obfuscated g): o = is a pop.; c = its operations.
package androidx.fragment.app;

public class g {
    public boolean o;

    /** The operations (OperationInfo) of the transition. */
    public final java.util.List c = new java.util.ArrayList();
}
