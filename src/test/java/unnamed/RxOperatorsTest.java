/*
 * Runs RxJava 2 operator pieces on real sources and checks what reaches the downstream observer.
 * The pieces covered are a scheduled-executor worker, a seeded reduce into a Single, sample,
 * debounce, switchMapSingle, a one-value fusable disposable, a blocking observer and a blocking
 * iterator. Most pieces are plugged in through Observable.wrap, so they get upstream signals
 * directly, while PublishSubject, SingleSubject or hand-written sources emit on cue. Errors that
 * no observer can take go to an RxJavaPlugins handler that records them in undelivered. Tests then
 * check three things: the emitted values, whether each source was disposed (through hasObservers),
 * and the recorded errors.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.observers.SerializedObserver;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.SingleSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The RxJava 2 operator pieces, each built the way RxJava builds it and run on real sources. */
public class RxOperatorsTest {
    /**
     * Errors passed to RxJavaPlugins.onError during one test. JUnit 4 makes a new instance for
     * each test method, so every test starts with an empty list and can read the first error at
     * index 0.
     */
    final List<Throwable> undelivered = new ArrayList<>();

    @Before public void hook() {
        // Installed before each test so that undeliverable errors are recorded instead of reaching
        // the thread's uncaught-exception handler. RxJava 2 wraps an error that is not a known bug
        // type, such as an IOException, in UndeliverableException, which is why the tests read
        // getCause().
        RxJavaPlugins.setErrorHandler(undelivered::add);
    }

    @After public void unhook() {
        // Removes the handler so it does not carry over into other test classes run in the same
        // JVM.
        RxJavaPlugins.reset();
    }

    /**
     * A raw summing reducer, so it fits the raw-typed constructors below. For example, seed 10
     * with items 1, 2, 3 gives 10+1+2+3 = 16.
     */
    static final BiFunction SUM = (a, b) -> (Integer) a + (Integer) b;

    // ---- ScheduledExecutorScheduler / SchedulerWorker

    static ScheduledExecutorScheduler worker() {
        // Daemon threads named "rx-worker": the name lets the first test prove a task ran on this
        // factory's thread, and daemon status keeps leftover executor threads from holding the JVM
        // open.
        return new ScheduledExecutorScheduler(r -> {
            Thread t = new Thread(r, "rx-worker");
            t.setDaemon(true);
            return t;
        });
    }

    @Test public void workerRunsDelayedAndPeriodicTasksUntilDisposed() throws Exception {
        ScheduledExecutorScheduler w = worker();
        CountDownLatch once = new CountDownLatch(1);
        String[] thread = new String[1];
        // A one-shot task with a 5 ms delay; the latch lets the test thread wait up to 5 seconds
        // for it instead of sleeping a fixed time.
        w.scheduleTask(() -> { thread[0] = Thread.currentThread().getName(); once.countDown(); }, 5, TimeUnit.MILLISECONDS);
        assertTrue(once.await(5, TimeUnit.SECONDS));
        assertEquals("rx-worker", thread[0]);

        AtomicInteger ticks = new AtomicInteger();
        CountDownLatch three = new CountDownLatch(3);
        // Initial delay 0 and period 5 ms; the latch opens after the third tick.
        Disposable periodic = w.schedulePeriodically(() -> { ticks.incrementAndGet(); three.countDown(); }, 0, 5, TimeUnit.MILLISECONDS);
        assertTrue(three.await(5, TimeUnit.SECONDS));
        periodic.dispose();
        // The first sleep lets a tick that was already running when dispose was called finish. The
        // second sleep shows that the count no longer moves, so the periodic task was truly
        // cancelled.
        Thread.sleep(50);
        int stopped = ticks.get();
        Thread.sleep(50);
        assertEquals(stopped, ticks.get());

        w.dispose();
        assertTrue(w.isDisposed());
        // Once the worker is disposed, both scheduling methods return the shared EmptyDisposable
        // instead of submitting anything.
        assertSame(EmptyDisposable.INSTANCE, w.scheduleTask(() -> { }, 0, TimeUnit.MILLISECONDS));
        assertSame(EmptyDisposable.INSTANCE, w.schedulePeriodically(() -> { }, 0, 1, TimeUnit.MILLISECONDS));
    }

    @Test public void rejectedTaskLeavesTrackerAndGoesToErrorHook() {
        ScheduledExecutorScheduler w = worker();
        CompositeDisposable tracker = new CompositeDisposable();
        // Shutting the executor down makes it reject the next submission.
        w.executor.shutdown();
        w.scheduleRunnable(() -> { }, 0, TimeUnit.MILLISECONDS, tracker);
        // The rejected task was added to the tracker and then removed again, so the size is back
        // to 0, and the rejection went once to the error hook.
        assertEquals(0, tracker.size());
        assertEquals(1, undelivered.size());
        // A disposed tracker refuses the task, which is then never submitted.
        tracker.dispose();
        assertTrue(w.scheduleRunnable(() -> { }, 0, TimeUnit.MILLISECONDS, tracker).isDisposed());
        assertEquals(1, undelivered.size());
    }

    // ---- ScanSeedSingle

    @Test public void reduceWithSeedOrSeedSupplier() {
        // Seed given as a value, with last argument 0: 10 + 1 + 2 + 3 = 16.
        new ScanSeedSingle(Observable.just(1, 2, 3), 10, SUM, 0).test().assertResult(16);
        AtomicInteger calls = new AtomicInteger();
        // With last argument 1 the second argument is a Callable, and it is called again on each
        // subscription. First run: 100 + 1 + 2 = 103. Second run: 200 + 1 + 2 = 203.
        ScanSeedSingle single = new ScanSeedSingle(Observable.just(1, 2), (java.util.concurrent.Callable) () -> 100 * calls.incrementAndGet(), SUM, 1);
        single.test().assertResult(103);
        single.test().assertResult(203);
        // An empty source still succeeds, with the seed alone.
        new ScanSeedSingle(Observable.empty(), 7, SUM, 0).test().assertResult(7);
    }

    @Test public void reduceErrors() {
        // A supplier that returns null makes the Single fail with NullPointerException, and only
        // after onSubscribe has been called.
        TestObserver nullSeed = new ScanSeedSingle(Observable.just(1), (java.util.concurrent.Callable) () -> null, SUM, 1).test();
        nullSeed.assertSubscribed().assertError(NullPointerException.class);

        PublishSubject<Integer> source = PublishSubject.create();
        // The reducer throws on the first item. The error reaches the observer, and the subject
        // loses its observer, so upstream was disposed.
        TestObserver failing = new ScanSeedSingle(source, 0, (a, b) -> { throw new IOException("r"); }, 0).test();
        source.onNext(1);
        failing.assertError(IOException.class);
        assertFalse(source.hasObservers());

        // An upstream error is passed through unchanged.
        new ScanSeedSingle(Observable.error(new IOException()), 0, SUM, 0).test().assertError(IOException.class);
    }

    // ---- SampleMainLast

    static Observable sampled(Observable source, Observable sampler) {
        // Subscribes SampleMainLast to the main source, with the downstream wrapped in
        // SerializedObserver because values can arrive from both the source and the sampler.
        return Observable.wrap(o -> source.subscribe(new SampleMainLast(new SerializedObserver(o), sampler)));
    }

    /**
     * Trace: 1 and then a tick emits 1. Then 2 and 3 arrive, and the next tick emits only the
     * latest, 3. The second tick has nothing new and emits nothing. Then 4 is pending when the
     * source completes, and completion emits it, giving 1, 3, 4. After completion the sampler has
     * no observers left.
     */
    @Test public void sampleEmitsLatestOnTickAndLastOnCompletion() {
        PublishSubject<Integer> source = PublishSubject.create();
        PublishSubject<Integer> sampler = PublishSubject.create();
        TestObserver to = sampled(source, sampler).test();
        source.onNext(1);
        sampler.onNext(0);
        source.onNext(2);
        source.onNext(3);
        sampler.onNext(0);
        sampler.onNext(0);
        source.onNext(4);
        source.onComplete();
        to.assertResult(1, 3, 4);
        assertFalse(sampler.hasObservers());
    }

    @Test public void samplerEndEmitsLastAndCancelsSource() {
        PublishSubject<Integer> source = PublishSubject.create();
        PublishSubject<Integer> sampler = PublishSubject.create();
        TestObserver to = sampled(source, sampler).test();
        source.onNext(5);
        // When the sampler completes, the pending 5 is emitted, the output completes and the main
        // source is disposed.
        sampler.onComplete();
        to.assertResult(5);
        assertFalse(source.hasObservers());

        PublishSubject<Integer> source2 = PublishSubject.create();
        PublishSubject<Integer> sampler2 = PublishSubject.create();
        TestObserver errored = sampled(source2, sampler2).test();
        // A sampler error fails the output and also disposes the main source.
        sampler2.onError(new IOException());
        errored.assertError(IOException.class);
        assertFalse(source2.hasObservers());

        TestObserver disposed = sampled(source2 = PublishSubject.create(), sampler2 = PublishSubject.create()).test();
        // Disposing downstream disposes both the main source and the sampler.
        disposed.dispose();
        assertFalse(source2.hasObservers() || sampler2.hasObservers());
    }

    // ---- TimeoutObserver (debounce)

    @Test public void debounceEmitsOnlyTheLatestItem() {
        PublishSubject<Integer> source = PublishSubject.create();
        List<PublishSubject<Integer>> timers = new ArrayList<>();
        // Each item gets its own timer source from the function. Every timer is kept in timers so
        // the test can fire them in any order.
        TestObserver to = Observable.wrap(o -> source.subscribe(new DebounceObserver(new SerializedObserver(o), t -> {
            PublishSubject<Integer> timer = PublishSubject.create();
            timers.add(timer);
            return timer;
        }))).test();
        source.onNext(1);
        source.onNext(2);
        // Item 2 disposed the timer of item 1, so 1 is never emitted.
        assertFalse(timers.get(0).hasObservers());
        timers.get(1).onNext(0);
        // A second tick from the same timer emits nothing, because its item has already gone out.
        timers.get(1).onNext(0);
        source.onNext(3);
        // Completion of the timer, with no onNext, is enough to emit 3.
        timers.get(2).onComplete();
        source.onNext(4);
        // Source completion flushes 4, whose timer never fired. The output is therefore 2, 3, 4.
        source.onComplete();
        to.assertResult(2, 3, 4);
    }

    @Test public void debounceErrors() {
        PublishSubject<Integer> source = PublishSubject.create();
        PublishSubject<Integer> timer = PublishSubject.create();
        TestObserver to = Observable.wrap(o -> source.subscribe(new DebounceObserver(o, t -> timer))).test();
        source.onNext(1);
        timer.onError(new IOException());
        // assertFailure with no values: the error from the timer ends the stream before item 1 is
        // emitted.
        to.assertFailure(IOException.class);

        // An error after the timer fired goes to the global hook.
        TestObserver late = Observable.wrap(o -> Observable.just(1).subscribe(new DebounceObserver(o, t -> (io.reactivex.ObservableSource) ob -> {
            // This timer source emits synchronously while it is being subscribed: first the tick
            // that emits 1, then an error that has no open downstream left to go to.
            ob.onSubscribe(Disposables.empty());
            ob.onNext(0);
            ob.onError(new IOException("late"));
        }))).test();
        late.assertResult(1);
        // The message is read from the cause because the hook receives the error wrapped.
        assertEquals("late", undelivered.get(0).getCause().getMessage());
    }

    // ---- InnerSingleObserver (switchMapSingle)

    static Observable switchMapSingle(Observable source, io.reactivex.functions.Function mapper, boolean delayErrors) {
        // delayErrors is passed to SingleMapParent and decides whether an inner error ends the
        // output at once or waits for the source to end.
        return Observable.wrap(o -> source.subscribe(new SingleMapParent(o, mapper, delayErrors)));
    }

    @Test public void switchMapSingleKeepsOnlyTheLatestInner() {
        PublishSubject<Integer> source = PublishSubject.create();
        List<SingleSubject<String>> singles = new ArrayList<>();
        TestObserver to = switchMapSingle(source, t -> {
            SingleSubject<String> s = SingleSubject.create();
            singles.add(s);
            return s;
        }, false).test();
        // Item 1 creates singles[0]. Item 2 creates singles[1] and disposes singles[0]. Only the
        // latest inner stays subscribed.
        source.onNext(1);
        source.onNext(2);
        assertFalse(singles.get(0).hasObservers());
        singles.get(1).onSuccess("b");
        source.onNext(3);
        source.onComplete();
        // The source has completed, but the output stays open while the inner for item 3 is still
        // running.
        to.assertValues("b").assertNotComplete();
        singles.get(2).onSuccess("c");
        // Success of the last inner emits "c" and completes the output, because the source had
        // already completed.
        to.assertResult("b", "c");
    }

    @Test public void switchMapSingleErrors() {
        PublishSubject<Integer> source = PublishSubject.create();
        SingleSubject<String> inner = SingleSubject.create();
        TestObserver to = switchMapSingle(source, t -> inner, false).test();
        source.onNext(1);
        inner.onError(new IOException());
        // Without delayErrors, an inner error fails the output at once and disposes the source.
        to.assertFailure(IOException.class);
        assertFalse(source.hasObservers());

        // With delayErrors the source goes on and the error comes at the end.
        PublishSubject<Integer> source2 = PublishSubject.create();
        List<SingleSubject<String>> singles = new ArrayList<>();
        TestObserver delayed = switchMapSingle(source2, t -> {
            SingleSubject<String> s = SingleSubject.create();
            singles.add(s);
            return s;
        }, true).test();
        source2.onNext(1);
        // The first inner fails, but with delayErrors the source is still followed. Item 2 maps to
        // a new inner that succeeds with "x", and the stored error is emitted only when the source
        // completes, so the output is "x" and then IOException.
        singles.get(0).onError(new IOException());
        source2.onNext(2);
        singles.get(1).onSuccess("x");
        source2.onComplete();
        delayed.assertFailure(IOException.class, "x");

        // An inner that is no longer current reports to the global hook.
        SingleMapParent parent = new SingleMapParent(new TestObserver<>(), t -> inner, false);
        // This parent has never received an item, so the new inner observer is not its current
        // inner, and its error goes to the hook instead of downstream.
        new InnerSingleObserver(parent).onError(new IOException("stale"));
        assertEquals("stale", undelivered.get(0).getCause().getMessage());
    }

    // ---- ObserverQueueSubscription

    static Observable deferred(Object value, ObserverQueueSubscription[] holder) {
        return Observable.wrap(o -> {
            // The disposable is handed out through holder so the test can check its queue
            // afterwards.
            ObserverQueueSubscription d = new ObserverQueueSubscription(o);
            holder[0] = d;
            // onSubscribe comes before onSuccess because the observer asks for fusion in
            // onSubscribe, and the granted mode decides how onSuccess delivers the value.
            o.onSubscribe(d);
            d.onSuccess(value);
        });
    }

    @Test public void deferredValueReachesPlainAndFusedConsumers() {
        deferred(5, new ObserverQueueSubscription[1]).test().assertResult(5);
        // observeOn fuses in async mode and polls the value.
        deferred(6, new ObserverQueueSubscription[1]).observeOn(Schedulers.single()).test()
                .awaitDone(5, TimeUnit.SECONDS).assertResult(6);
    }

    /** Asks for a fusion mode and records what comes. */
    static final class FusingObserver implements Observer<Object> {
        /**
         * The fusion mode this observer asks for.
         */
        final int request;
        /**
         * The mode requestFusion granted, which decides how onNext is read.
         */
        int mode;
        ObserverQueueSubscription qd;
        final List<Object> events = new ArrayList<>();

        FusingObserver(int request) {
            this.request = request;
        }

        @Override public void onSubscribe(Disposable d) {
            qd = (ObserverQueueSubscription) d;
            mode = qd.requestFusion(request);
        }

        @Override public void onNext(Object t) {
            // In ASYNC mode, onNext only signals that data is ready, so the observer polls. The
            // second poll returns null, which shows the queue held exactly one value.
            events.add(mode == QueueFuseable.ASYNC ? "poll:" + qd.poll() + ":" + qd.poll() : t);
        }

        @Override public void onError(Throwable e) {
            events.add(e);
        }

        @Override public void onComplete() {
            events.add("done");
        }
    }

    @Test public void fusionModes() {
        ObserverQueueSubscription[] h = new ObserverQueueSubscription[1];
        // A request for ANY is granted as ASYNC. The value is polled as 7, followed by completion,
        // and afterwards the queue is empty.
        FusingObserver async = new FusingObserver(QueueFuseable.ANY);
        deferred(7, h).subscribe(async);
        assertEquals(QueueFuseable.ASYNC, async.mode);
        assertEquals("[poll:7:null, done]", async.events.toString());
        assertTrue(h[0].isEmpty());

        // A request for SYNC only is refused with NONE, so 8 arrives as a normal onNext and then
        // "done".
        FusingObserver sync = new FusingObserver(QueueFuseable.SYNC);
        deferred(8, h).subscribe(sync);
        assertEquals(QueueFuseable.NONE, sync.mode);
        assertEquals("[8, done]", sync.events.toString());

        // A second value, or one after dispose, is not emitted.
        FusingObserver plain = new FusingObserver(QueueFuseable.NONE);
        ObserverQueueSubscription d = new ObserverQueueSubscription(plain);
        plain.onSubscribe(d);
        // The first emit delivers 1 and completes. The second emit is ignored, so the events are
        // just 1 and "done".
        d.emit(1);
        d.emit(2);
        assertEquals("[1, done]", plain.events.toString());
        ObserverQueueSubscription gone = new ObserverQueueSubscription(plain);
        gone.dispose();
        assertTrue(gone.isDisposed());
        // This disposable was disposed before emitting, so 3 adds nothing and the event count
        // stays at 2.
        gone.emit(3);
        assertEquals(2, plain.events.size());
    }

    @Test public void disposedDuringOnNextSkipsOnComplete() {
        TestObserver<Object> to = new TestObserver<Object>() {
            @Override public void onNext(Object t) {
                super.onNext(t);
                // Disposing from inside onNext stops the completion signal that would otherwise
                // follow the value.
                dispose();
            }
        };
        deferred(9, new ObserverQueueSubscription[1]).subscribe(to);
        to.assertValues(9).assertNotComplete();
    }

    // ---- BlockingSingleObserver

    static Object blockingGet(io.reactivex.SingleSource s) {
        BlockingSingleObserver o = new BlockingSingleObserver(1);
        s.subscribe(o);
        return o.blockingGet();
    }

    @Test public void blockingGetWaitsForSingleMaybeOrCompletable() {
        BlockingSingleObserver o = new BlockingSingleObserver(1);
        // One BlockingSingleObserver class serves Single, Maybe and Completable. The casts pick
        // the matching subscribe overload. The 20 ms delay makes blockingGet really wait for
        // another thread.
        Single.just(1).delay(20, TimeUnit.MILLISECONDS).subscribe((io.reactivex.SingleObserver) o);
        assertEquals(1, o.blockingGet());
        BlockingSingleObserver m = new BlockingSingleObserver(1);
        Maybe.empty().subscribeOn(Schedulers.io()).subscribe((io.reactivex.MaybeObserver) m);
        // An empty Maybe and a completed Completable both unblock with null.
        assertNull(m.blockingGet());
        BlockingSingleObserver c = new BlockingSingleObserver(1);
        Completable.timer(10, TimeUnit.MILLISECONDS).subscribe((io.reactivex.CompletableObserver) c);
        assertNull(c.blockingGet());
    }

    @Test public void blockingGetErrorsAndInterrupt() {
        BlockingSingleObserver checked = new BlockingSingleObserver(1);
        Single.error(new IOException()).subscribe((io.reactivex.SingleObserver) checked);
        try {
            checked.blockingGet();
            fail();
        } catch (RuntimeException e) {
            // A checked exception comes back wrapped in a RuntimeException.
            assertTrue(e.getCause() instanceof IOException);
        }
        BlockingSingleObserver unchecked = new BlockingSingleObserver(1);
        IllegalStateException ise = new IllegalStateException();
        Single.error(ise).subscribe((io.reactivex.SingleObserver) unchecked);
        try {
            unchecked.blockingGet();
            fail();
        } catch (IllegalStateException e) {
            // An unchecked exception is rethrown as the same instance, without wrapping.
            assertSame(ise, e);
        }

        AtomicBoolean disposed = new AtomicBoolean();
        BlockingSingleObserver waiting = new BlockingSingleObserver(1);
        Single.never().doOnDispose(() -> disposed.set(true)).subscribe((io.reactivex.SingleObserver) waiting);
        // The interrupt flag is set before the wait, so blockingGet fails at once with
        // InterruptedException as the cause.
        Thread.currentThread().interrupt();
        try {
            waiting.blockingGet();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof InterruptedException);
        }
        // The interrupted wait also disposes the upstream Single, which the doOnDispose flag
        // shows.
        assertTrue(disposed.get());
        // A subscription that arrives after the interrupt is disposed at once.
        Disposable late = Disposables.empty();
        waiting.onSubscribe(late);
        assertTrue(late.isDisposed());
    }

    // ---- BlockingObservableIterator

    /** Emits each value only once the iterator waits, then the end signal. */
    static Thread emitter(PublishSubject<Integer> s, NotificationObserver obs, Runnable end, int... values) {
        Thread t = new Thread(() -> {
            for (int v : values) {
                // Each value waits until the iterator is blocked in hasNext or next. An onNext
                // sent while nobody waits is dropped, as the 99 below shows.
                awaitReader(s, obs);
                s.onNext(v);
            }
            awaitReader(s, obs);
            end.run();
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    static void awaitReader(PublishSubject<Integer> s, NotificationObserver obs) {
        // Spins until the subject has a subscriber and the observer's waiting counter is exactly
        // 1, so the emission lands while the reader is blocked.
        while (!s.hasObservers() || obs.waiting.get() != 1) {
            Thread.yield();
        }
    }

    @Test public void iteratorGivesValuesEmittedWhileWaiting() {
        PublishSubject<Integer> s = PublishSubject.create();
        NotificationObserver obs = new NotificationObserver();
        BlockingObservableIterator it = new BlockingObservableIterator(s, obs);
        // Creating the iterator does not subscribe. The first next call does.
        assertFalse(s.hasObservers());
        emitter(s, obs, s::onComplete, 1, 2);
        assertEquals(1, it.next());
        // Sent from the test thread between reads, when no reader waits, so it is dropped and the
        // next value is 2.
        s.onNext(99); // nobody waits: dropped
        assertTrue(it.hasNext());
        // A second hasNext does not use up the value already fetched, so next still returns 2.
        assertTrue(it.hasNext());
        assertEquals(2, it.next());
        // After the source completes, hasNext stays false and next throws NoSuchElementException.
        assertFalse(it.hasNext());
        try {
            it.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        try {
            it.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test public void iteratorErrorsAreKeptAndInterruptDisposes() {
        PublishSubject<Integer> s = PublishSubject.create();
        NotificationObserver obs = new NotificationObserver();
        BlockingObservableIterator it = new BlockingObservableIterator(s, obs);
        // No values, so the emitter only waits for the reader and then signals the error.
        emitter(s, obs, () -> s.onError(new IOException()));
        // The error is kept, so every hasNext call rethrows it wrapped in a RuntimeException, not
        // just the first.
        for (int i = 0; i < 2; i++) {
            try {
                it.hasNext();
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getCause() instanceof IOException);
            }
        }

        PublishSubject<Integer> s2 = PublishSubject.create();
        BlockingObservableIterator waiting = new BlockingObservableIterator(s2, new NotificationObserver());
        Thread.currentThread().interrupt();
        try {
            waiting.hasNext();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof InterruptedException);
        }
        // An interrupted hasNext also disposes its subscription to the source.
        assertFalse(s2.hasObservers());
    }
}
