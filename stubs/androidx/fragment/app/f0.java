// Stand-in for AndroidX Fragment's SpecialEffectsController.Operation (obfuscated f0): c is its fragment, a its final state (1 removed, 2 visible, 3 gone, 4 invisible).
package androidx.fragment.app;

public class f0 implements unnamed.OperationInfo.Operation {
    public Fragment c;
    public int a;
    public boolean completed;

    @Override
    public void complete(g controller) {
        completed = true;
    }
}
