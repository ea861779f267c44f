/*
 * Buffers stream events (results, one completion or error, and cancel forwarders) until an
 * observer subscribes, then hands each queued event and each later one to that observer through
 * its executor. All state is guarded by one lock. Producers may call setResult many times. The
 * first call to setVoidResult or setException ends the stream. cancel also ends the stream and
 * drops anything still queued. Only one observer may subscribe, and subscribing the same observer
 * again is ignored. onTaskComplete subscribes using an immediate executor.
 */
package com.huawei.educenter;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;

public class TaskStream<TResult> implements TaskCompleteCallback<TResult> {
    private final Object lock = new Object();
    private Deque<StreamEvent> pending = new ArrayDeque<>();
    private boolean finished;
    private StreamObserver observer;
    private Executor executor;
    private boolean cancelled;
    private final Deque<CancelListener> queuedCancelListeners = new ArrayDeque<>();

    private void setObserver(StreamObserver observer, Executor executor) {
        synchronized (lock) {
            if (this.observer != null) {
                if (observer != this.observer) {
                    throw new IllegalStateException(
                            "An observer has already been subscribed on this TaskStream");
                }
                return;
            }
            this.observer = observer;
            this.executor = executor;
            // After subscription, cancel no longer calls listeners added earlier. Their forwarders
            // that were already in pending reach the observer instead.
            queuedCancelListeners.clear();
            lock.notifyAll();
            drainQueue();
        }
    }

    /**
     * Runs the event on the given executor, handing it the current observer.
     */
    private void dispatch(final TaskStream callback, final StreamEvent listener, Executor exe) {
        exe.execute(new Runnable() {
            @Override
            public void run() {
                // The observer is read when the runnable runs, not when the event was queued.
                listener.deliverTo(callback.getObserver());
            }
        });
    }

    private void drainQueue() {
        synchronized (lock) {
            if (observer == null) {
                return;
            }
            StreamEvent task;
            // Events leave pending in FIFO order. If dispatch throws, the event just polled is
            // lost and later events stay queued for the next drain.
            while ((task = pending.poll()) != null) {
                try {
                    dispatch(this, task, executor);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    // Subscribes the observer; events are delivered on the calling thread.
    @Override
    public void onTaskComplete(StreamObserver<TResult> observer) {
        setObserver(observer, com.huawei.hmf.tasks.TaskExecutors.immediate());
    }

    public void cancel() {
        synchronized (this.lock) {
            if (!this.cancelled) {
                // Setting finished makes later setResult, setVoidResult and setException calls
                // return early.
                this.finished = true;
                this.cancelled = true;
                for (CancelListener queued : this.queuedCancelListeners) {
                    queued.onCancel();
                }
                this.queuedCancelListeners.clear();
                this.pending.clear();
                // With observer null, a later subscription is still accepted, but it finds pending
                // empty.
                this.observer = null;
                this.executor = null;
                this.lock.notifyAll();
            }
        }
    }

    public StreamObserver getObserver() {
        synchronized (lock) {
            return observer;
        }
    }

    public final void setVoidResult() {
        synchronized (lock) {
            // Only the first terminal call has any effect. A second call to setVoidResult or
            // setException returns here.
            if (finished) {
                return;
            }

            finished = true;
            pending.add(new CompleteEvent());
            lock.notifyAll();
            drainQueue();
        }
    }

    public final void setException(Exception e) {
        synchronized (lock) {
            if (finished) {
                return;
            }
            finished = true;
            pending.add(new ErrorEvent<TResult>(e));
            lock.notifyAll();
            drainQueue();
        }
    }

    // A result does not finish the stream, so several results may be queued.
    public final void setResult(TResult tresult) {
        synchronized (lock) {
            if (finished) {
                return;
            }
            pending.add(new ResultHolder<TResult>(tresult));
            lock.notifyAll();
            drainQueue();
        }
    }

    public final void addOnCancelListener(CancelListener listener) {
        synchronized (lock) {
            // After cancel, the listener runs at once on the calling thread and is never queued.
            if (cancelled) {
                listener.onCancel();
                return;
            }
            // Before subscription, the listener is also remembered so cancel can call it directly.
            // In both cases a forwarder is queued for the observer.
            if (observer == null) {
                queuedCancelListeners.add(listener);
            }
            pending.add(new CallbackForwarder(listener));
            lock.notifyAll();
            drainQueue();
        }
    }
}
