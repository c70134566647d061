package unnamed;

import io.reactivex.internal.observers.BasicIntQueueDisposable;

import io.reactivex.Observer;

/**
 * Base class with basic queue support and terminal-state management
 * for fusion and single-valued results.
 */
public class ObserverQueueSubscription extends BasicIntQueueDisposable {
    public final Observer downstream;
    
    public Object value;
    
    /**
     * Constructor.
     * @param actual The downstream consumer.
     */
    public ObserverQueueSubscription(Observer actual) {
        this.downstream = actual;
    }

    @Override public void dispose() {
        set(0x4);
        
        this.value = null;
    }
    
    @Override public final boolean isDisposed() {
        return get() == 0x4;
    }
    
    /**
     * Fusion is accepted only as mode 2 (async). State 8 then makes emit park the value for poll
     * instead of passing it to onNext.
     */
    @Override public final int requestFusion(int mode) {
        if ((mode & 0x2) == 0x0)
            return 0x0;
        lazySet(0x8);
        return 0x2;
    }
    
    @Override public final Object poll() {
        // The value is handed out once; afterwards state 32 makes poll return null and isEmpty
        // true.
        if (get() == 0x10) {
            Object result = this.value;
            
            this.value = null;
            lazySet(0x20);
            return result;
        }
        return null;
    }
    
    /**
     * Emit the specified value.
     * @param v the value to emit
     */
    public final void emit(Object v) {
        int state = get();
        // 0x36 covers states 2, 4, 16 and 32, so only states 0 and 8 emit. A second emit, or one
        // after dispose, does nothing.
        if ((state & 0x36) == 0x0) {
            Observer actual = this.downstream;
            
            // onNext(null) only signals readiness; the value itself is taken through poll.
            if (state == 0x8) {
                this.value = v;
                lazySet(0x10);
                actual.onNext(null);
            } else {
                lazySet(0x2);
                actual.onNext(v);
            }
            
            // Downstream may dispose during onNext, in which case onComplete is skipped.
            if (get() != 0x4)
                actual.onComplete();
        }
    }
    
    public void onSuccess(Object v) {
        emit(v);
    }
    
    @Override public final boolean isEmpty() {
        return get() != 0x10;
    }
    
    @Override public final void clear() {
        lazySet(0x20);
        this.value = null;
    }
}
