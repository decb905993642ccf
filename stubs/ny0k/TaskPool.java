// Stand-in for the app runtime's task pool, which no registry serves: released tasks are recycled
// and handed out again.
package ny0k;

import java.util.ArrayDeque;

public class TaskPool {
    private final ArrayDeque<PooledTask> free = new ArrayDeque<>();

    /** Returns a released task, or null when none is free. */
    public synchronized PooledTask acquire() {
        return free.poll();
    }

    public synchronized void release(PooledTask task) {
        task.recycle();
        free.push(task);
    }
}
