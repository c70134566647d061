/*
 * Serves two unrelated roles: a view-model lookup over a store, a factory and extras, and a holder
 * for a work initializer's executor, scheduler and targets. Each constructor fills one role's
 * fields and leaves the other role's fields null.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Gets view models from a store by key, creating missing ones with the factory (a ViewModelProvider). */
public class DeferredTask {
    public final ViewModelStore store;
    public final ViewModelFactory factory;
    public final CreationExtras extras;

    public DeferredTask(ViewModelStore store, ViewModelFactory factory, CreationExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    /**
     * Reuses the model stored under key only when it is an instance of the requested class;
     * otherwise a new model from the factory replaces whatever was under that key, so two classes
     * that share one key keep displacing each other.
     */
    public Object getOrCreate(KClass modelClass, String key) {
        Class javaClass = JvmClassMappingKt.getJavaClass(modelClass);
        Object model = store.map.get(key);
        // isInstance is false for null, so a missing key also leads to creation.
        if (javaClass.isInstance(model)) {
            return model;
        }
        model = factory.create(javaClass, extras);
        store.map.put(key, model);
        return model;
    }

    /**
     * Work-initializer role (transport runtime): executor is the ExecutorQueue the start-up runs
     * on, scheduler the work scheduler (InputMethodHolder) and targets the stored destinations to
     * upload (TaskRunnable 25).
     */
    public Object executor;
    public Object scheduler;
    public java.util.List<ConnectionTarget> targets;

    public DeferredTask(Object executor, Object scheduler, java.util.List<ConnectionTarget> targets) {
        // The view-model fields stay null in this role, so getOrCreate must not be called on such
        // an instance.
        this((ViewModelStore) null, (ViewModelFactory) null, (CreationExtras) null);
        this.executor = executor;
        this.scheduler = scheduler;
        this.targets = targets;
    }
}
