// Stand-in for Firebase components' Deferred.DeferredHandler: told the provider once it is there.
package unnamed;

public interface ProvideCallback {
    void e(ProviderValue provider);
}
