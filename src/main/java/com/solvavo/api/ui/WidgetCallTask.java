/*
 * Pooled carrier for a deferred widget call. obtain fills a reused or new instance with a widget
 * and two arguments. run passes them to handleDeferredCall and hands the instance back to the
 * shared static pool. recycle nulls all three references.
 */
package com.solvavo.api.ui;

import ny0k.PooledTask;
import ny0k.TaskPool;

// Reusable task that forwards two arguments to a widget when run, then returns itself to the pool.
public final class WidgetCallTask extends PooledTask {
   private static final TaskPool pool = new TaskPool();
   private LuaWidget widget;
   private Object firstArg;
   private Object secondArg;

   private WidgetCallTask() {
   }

   public static WidgetCallTask obtain(LuaWidget widget, Object firstArg, Object secondArg) {
      // A null from acquire means the pool holds no spare instance, so a fresh one is built.
      WidgetCallTask task = (WidgetCallTask)pool.acquire();
      if (task == null) {
         task = new WidgetCallTask();
      }

      task.widget = widget;
      task.firstArg = firstArg;
      task.secondArg = secondArg;
      return task;
   }

   @Override
   public final void recycle() {
      this.firstArg = null;
      this.secondArg = null;
      this.widget = null;
   }

   @Override
   public final void run() {
      this.widget.handleDeferredCall(this.firstArg, this.secondArg);
      // Release happens only after the call finishes, because obtain may hand this instance out
      // again once it is back in the pool.
      pool.release(this);
   }
}
