package com.zalraren.mini;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalraren.mini.data.source.LoadDataCallback;

import java.util.concurrent.atomic.AtomicReference;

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
