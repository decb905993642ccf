// Stand-in for the app runtime's pooled task, which no registry serves.
package ny0k;

public abstract class PooledTask implements Runnable {

    /** Clears the task's fields before the pool keeps it for reuse. */
    public abstract void recycle();
}
