/*
 * Carries a callback and two progress numbers so that a report can run later. run casts the
 * callback to ProgressCallback and passes delta and total.
 */
package app.core;

public final class TimedRunnable implements Runnable {

  private final Target.Callback reporter;
  private final long delta;
  private final long total;

  @Override public final void run() {
    Target.Callback callback = reporter;
    long delta = this.delta;
    long total = this.total;
    ((Target.ProgressCallback) callback).onProgress(delta, total);
  }

  public TimedRunnable(Target.Callback callback, long delta, long total) {
    this.reporter = callback;
    this.delta = delta;
    this.total = total;
  }
}
