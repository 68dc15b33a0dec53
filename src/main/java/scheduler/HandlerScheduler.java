/*
 * Runs Runnables, optionally delayed, on the thread of a given Handler's Looper. scheduleDirect
 * posts a ScheduledRunnable directly. Each worker instead sends Messages whose obj is the worker,
 * so that disposing the worker removes all of its pending tasks in one call. ScheduledRunnable is
 * both the task the Handler runs and the Disposable returned to the caller, and it routes any
 * error to RxJavaPlugins.onError.
 */
package scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import reactivex.Scheduler;

import plugins.RxJavaPlugins;

import disposables.Disposable;
import disposables.Disposables;

final class HandlerScheduler extends Scheduler {
    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        // The hook may wrap or replace the runnable; the returned one is what actually runs.
        run = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // toMillis truncates, so a delay of 500 microseconds becomes 0 ms and is posted for the
        // next loop pass.
        handler.postDelayed(scheduled, unit.toMillis(delay));

        return scheduled;
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable runnable;

        private volatile boolean disposed; // Tracked solely for isDisposed().

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override public void dispose() {
            disposed = true;
            // This removes only pending posts of this runnable; a task that is already running or
            // finished is unaffected. run never reads the flag.
            handler.removeCallbacks(this);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }

        @Override public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                // Catching every Throwable keeps a failing task from propagating out of run on the
                // Looper thread.
                RxJavaPlugins.onError(t);
            }
        }
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;

        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override public void dispose() {
            disposed = true;
            // Every pending message whose obj is this worker is removed, which covers all tasks
            // scheduled through it.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // After dispose, new work is refused without touching the Handler.
            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            // Setting scheduled as the message callback makes the Handler call its run method when
            // the message is delivered.
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                // The message is found and removed because its callback is scheduled.
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }

            return scheduled;
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }
}
