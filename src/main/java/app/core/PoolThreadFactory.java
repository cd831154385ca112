/*
 * Creates a plain thread for each runnable, setting no name, priority or daemon flag of its own.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

final class PoolThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
