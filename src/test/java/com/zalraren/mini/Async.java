package com.zalraren.mini;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.login.data.source.remote.LoginDataCallback;
import com.zalraren.mini.utils.AppExecutors;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Waits for the app's background work: runs the main looper until a callback has answered. */
public final class Async {
    private Async() {
    }

    /** A LoadDataCallback that keeps what it was given; NOT_AVAILABLE stands for onDataNotAvailable. */
    public static final class Result<T> implements LoadDataCallback<T> {
        public static final Object NOT_AVAILABLE = new Object();
        private final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onDataLoaded(T data) {
            value.set(data);
        }

        @Override
        public void onDataNotAvailable() {
            value.set(NOT_AVAILABLE);
        }

        /** The loaded value, or null when the source answered onDataNotAvailable. */
        @SuppressWarnings("unchecked")
        public T await() {
            Object v = waitFor(value);
            return v == NOT_AVAILABLE ? null : (T) v;
        }
    }

    /** Starts a request with a fresh Result and waits for it; null means onDataNotAvailable. */
    public static <T> T load(Consumer<LoadDataCallback<T>> request) {
        Result<T> result = new Result<>();
        request.accept(result);
        return result.await();
    }

    /** A LoginDataCallback to wait on; onFailed (a transport failure) fails the test. */
    public static final class Login<T> implements LoginDataCallback<T> {
        private final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onSuccess(T result) {
            value.set(result == null ? Result.NOT_AVAILABLE : result);
        }

        @Override
        public void onFailed(String message) {
            value.set(new AssertionError("request failed: " + message));
        }

        @SuppressWarnings("unchecked")
        public T await() {
            Object v = waitFor(value);
            if (v instanceof AssertionError) throw (AssertionError) v;
            return v == Result.NOT_AVAILABLE ? null : (T) v;
        }
    }

    /**
     * Lets disk work already queued, and the main-thread answers that queue more of it, run to
     * the end: three rounds of idling the main looper, then draining the app's disk executor.
     */
    public static void settle() {
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            AtomicReference<Boolean> done = new AtomicReference<>();
            new AppExecutors().diskIO().execute(() -> done.set(true));
            waitFor(done);
        }
    }

    public static <T> T waitFor(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 10_000;
        while (ref.get() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer within 10 s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return ref.get();
    }
}
