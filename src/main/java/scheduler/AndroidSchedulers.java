/*
 * Supplies a Scheduler that runs work on the Android main thread through a Handler bound to the
 * main Looper. The init hook receives a Callable rather than the instance, so MainThreadHolder,
 * and with it the Handler, is set up only when that Callable runs.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import reactivex.Scheduler;

import androidplugins.RxAndroidPlugins;

/**
 * {@link Scheduler} implementations specific to Android functionality.
 */
public abstract class AndroidSchedulers {

    private static final Scheduler mainThread =
            RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
                @Override public Scheduler call() throws Exception {
                    return MainThreadHolder.instance;
                }
            });

    public static Scheduler mainThread() {
        // Each call goes through the plugin hook, so a replacement scheduler set after class load
        // still takes effect.
        return RxAndroidPlugins.onMainThreadScheduler(mainThread);
    }

    private static abstract class MainThreadHolder {
        static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
