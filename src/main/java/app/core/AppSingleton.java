/*
 * Lazily builds one shared AppSingleton and publishes it through a volatile field, using
 * double-checked locking on the class.
 */
package app.core;

import java.util.concurrent.Executors;

import executor.BaseTaskExecutor;

public final class AppSingleton extends BaseTaskExecutor {
    public static volatile AppSingleton instance;

    public Object lock;

    public static AppSingleton getInstance() {
        // Fast path without locking; the volatile read sees a fully built instance.
        if (instance != null) {
            return instance;
        }

        synchronized (AppSingleton.class) {
            // Rechecked under the class lock so that concurrent first callers create only one
            // published instance.
            if (instance == null) {
                AppSingleton newInstance = new AppSingleton();
                AppSingleton delegate = new AppSingleton();

                delegate.lock = new Object();

                Executors.newFixedThreadPool(4, new PoolThreadFactory());

                // The published instance's lock holds a second AppSingleton, whose own lock is a
                // plain Object.
                newInstance.lock = delegate;
                instance = newInstance;
            }
        }

        return instance;
    }
}
