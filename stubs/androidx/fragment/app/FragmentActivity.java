package androidx.fragment.app;

import android.app.Activity;

import unnamed.CreationExtras;
import unnamed.ViewModelFactory;
import unnamed.ViewModelStore;

/** Stand-in for AndroidX's FragmentActivity, the host activity of fragment-using plugins. */
public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;
    private ViewModelStore viewModelStore;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    /** Creates a view model by its no-argument constructor. */
    public ViewModelFactory getDefaultViewModelProviderFactory() {
        // The extras are ignored and only a no-argument constructor is used, unlike the activity's
        // SavedStateViewModelFactory, which also builds models taking an Application or a
        // SavedStateHandle.
        return (modelClass, extras) -> {
            try {
                return modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        };
    }

    public CreationExtras getDefaultViewModelCreationExtras() {
        // This is empty here, while the real activity puts the application and saved-state owner
        // into the extras.
        return new CreationExtras();
    }

    private androidx.lifecycle.LifecycleRegistry lifecycle;

    public androidx.lifecycle.LifecycleRegistry getLifecycle() {
        if (lifecycle == null) {
            lifecycle = new androidx.lifecycle.LifecycleRegistry(this::getLifecycle);
        }
        return lifecycle;
    }
}
