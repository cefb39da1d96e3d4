/*
 * Base for an asynchronous producer of a T that moves once from in progress to success or failure,
 * with progress that only rises. Subclasses publish through setResult, setFailure and setProgress.
 * Each one changes state under the object lock and then, outside it, schedules callbacks for every
 * subscriber on that subscriber's own executor. Closing releases the held result, signals
 * cancellation if the source had not finished, and drops all subscribers.
 */
package com.facebook.datasource;

import android.util.Pair;

import com.facebook.common.internal.Preconditions;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public abstract class AbstractDataSource<T> implements DataSource<T> {
    @Nullable
    @GuardedBy("this")
    private T result = null;
    @GuardedBy("this")
    private Throwable failure = null;
    @GuardedBy("this")
    private float progress = 0f;
    @GuardedBy("this")
    private boolean closed = false;
    @GuardedBy("this")
    private State state = State.IN_PROGRESS;

    /**
     * A concurrent queue lets notification loops iterate while other threads subscribe; each entry
     * pairs a subscriber with the executor its callbacks run on.
     */
    private final ConcurrentLinkedQueue<Pair<DataSubscriber<T>, Executor>> subscribers;

    private enum State {
        IN_PROGRESS,
        SUCCESS,
        FAILURE,
    }

    protected AbstractDataSource() {
        subscribers = new ConcurrentLinkedQueue<Pair<DataSubscriber<T>, Executor>>();
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized boolean isFinished() {
        return state != State.IN_PROGRESS;
    }

    @Override
    public synchronized boolean hasResult() {
        return result != null;
    }

    @Nullable
    @Override
    public synchronized T getResult() {
        return result;
    }

    public synchronized boolean hasFailed() {
        return state == State.FAILURE;
    }

    @Nullable
    @Override
    public synchronized Throwable getFailureCause() {
        return failure;
    }

    @Override
    public synchronized float getProgress() {
        return progress;
    }

    @Override
    public boolean close() {
        T oldResult = null;
        synchronized (this) {
            // Second and later calls return false and do nothing, so a result is released only
            // once.
            if (closed) {
                return false;
            }
            closed = true;
            oldResult = this.result;
            this.result = null;
        }
        // The result is released outside the lock. Subscribers hear of the close only if the
        // source was still in progress, which is exactly what wasCancelled reports.
        if (oldResult != null) {
            releaseResult(oldResult);
        }
        if (!isFinished()) {
            notifySubscribers();
        }
        synchronized (this) {
            subscribers.clear();
        }
        return true;
    }

    @Override
    public void subscribe(final DataSubscriber<T> subscriber, Executor executor) {
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(executor);
        boolean shouldNotifyListener;
        synchronized (this) {
            if (closed) {
                return;
            }
            // Subscribers are queued only while in progress, because a finished source sends no
            // further events; a late subscriber instead gets the single immediate callback below.
            if (this.state == State.IN_PROGRESS) {
                this.subscribers.add(Pair.create(subscriber, executor));
            }
            // Because the closed case has already returned, a new subscriber is notified at once
            // when a result or a final state already exists; for example, subscribing while an
            // intermediate result is held yields onNewResult right away.
            shouldNotifyListener = hasResult() || isFinished() || wasCancelled();
        }
        if (shouldNotifyListener) {
            notifySubscriber(subscriber, executor, hasFailed(), wasCancelled());
        }
    }

    private void notifySubscribers() {
        boolean hasFailed = hasFailed();
        boolean wasCancelled = wasCancelled();
        for (final Pair<DataSubscriber<T>, Executor> entry : subscribers) {
            notifySubscriber(entry.first, entry.second, hasFailed, wasCancelled);
        }
    }

    /**
     * Runs exactly one callback, and failure wins over cancellation. The flags are captured once
     * by the caller, so every subscriber in one round sees the same state.
     */
    private void notifySubscriber(
            final DataSubscriber<T> dataSubscriber,
            final Executor executor,
            final boolean hasFailed,
            final boolean wasCancelled) {
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        if (hasFailed) {
                            dataSubscriber.onFailure(AbstractDataSource.this);
                        } else if (wasCancelled) {
                            dataSubscriber.onCancellation(AbstractDataSource.this);
                        } else {
                            dataSubscriber.onNewResult(AbstractDataSource.this);
                        }
                    }
                });
    }

    private synchronized boolean wasCancelled() {
        return isClosed() && !isFinished();
    }

    protected boolean setResult(@Nullable T value, boolean isLast) {
        boolean result = setResultInternal(value, isLast);
        if (result) {
            notifySubscribers();
        }
        return result;
    }

    protected boolean setFailure(Throwable throwable) {
        boolean result = setFailureInternal(throwable);
        if (result) {
            notifySubscribers();
        }
        return result;
    }

    protected boolean setProgress(float progress) {
        boolean result = setProgressInternal(progress);
        if (result) {
            notifyProgressUpdate();
        }
        return result;
    }

    private boolean setResultInternal(@Nullable T value, boolean isLast) {
        T resultToClose = null;
        try {
            synchronized (this) {
                // A value that arrives after close or after a final state is released at once,
                // since nothing will own it, and false suppresses notification.
                if (closed || state != State.IN_PROGRESS) {
                    resultToClose = value;
                    return false;
                } else {
                    // isLast ends the source and forces progress to 1; otherwise the value is an
                    // intermediate result that a later call may replace.
                    if (isLast) {
                        state = State.SUCCESS;
                        progress = 1f;
                    }
                    // The replaced result is released in the finally block, outside the lock;
                    // storing the same instance again releases nothing.
                    if (result != value) {
                        resultToClose = result;
                        result = value;
                    }
                    return true;
                }
            }
        } finally {
            if (resultToClose != null) {
                releaseResult(resultToClose);
            }
        }
    }

    private synchronized boolean setFailureInternal(Throwable failure) {
        if (closed || state != State.IN_PROGRESS) {
            return false;
        } else {
            state = State.FAILURE;
            this.failure = failure;
            return true;
        }
    }

    private synchronized boolean setProgressInternal(float progress) {
        if (closed || state != State.IN_PROGRESS) {
            return false;
        } else {
            // A lower value is rejected; for example, after 0.6 a call with 0.4 returns false and
            // sends no update.
            if (progress < this.progress) {
                return false;
            }
            this.progress = progress;
            return true;
        }
    }

    protected void notifyProgressUpdate() {
        for (final Pair<DataSubscriber<T>, Executor> entry : subscribers) {
            final DataSubscriber<T> subscriber = entry.first;
            entry.second.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onProgressUpdate(AbstractDataSource.this);
                        }
                    });
        }
    }

    /**
     * Hook for subclasses to free a result that is replaced, rejected or dropped on close; by
     * default it does nothing.
     */
    protected void releaseResult(@Nullable T value) {}
}
