// Stand-in for Firebase components' Deferred.DeferredHandler: told the provider once it is there.
package unnamed;

import com.google.firebase.inject.Provider;

public interface ProvideCallback {
    void e(Provider provider);
}
