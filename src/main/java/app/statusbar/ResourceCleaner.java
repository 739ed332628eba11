/*
 * Shuts down the shared static executor with shutdownNow and clears the field; a null or already
 * shut down executor is left alone.
 */
package app.statusbar;

import java.util.concurrent.ExecutorService;

public class ResourceCleaner {
    
    public static ExecutorService executor;

    public static void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
