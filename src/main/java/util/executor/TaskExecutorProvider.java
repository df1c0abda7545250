/*
 * Lazily creates one process-wide TaskExecutor with five threads and a 3000 ms keep-alive, using
 * double-checked locking on a volatile field.
 */
package util.executor;

public class TaskExecutorProvider {
    public static volatile TaskExecutor instance;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutorProvider.class) {
                if (instance == null) {
                    instance = new TaskExecutor(5, 5, 3000);
                }
            }
        }
        return instance;
    }
}
