package edu.berkeley.mip.thesaurus;

/**
 * The ThreadPoolManager uses instances of this class to execute work.
 * callers should not have to deal with instances of this class.  A
 * request to the ThreadPoolManager is handled this way: <OL>
 *
 * <LI>The ThreadPoolManager looks for an instance of this class that
 *     is in the wait state.
 * <LI>If it finds one, it pass a work request to it by
 *     calling setContext and then notify.
 * <LI>If it does not find one it creates a new instance of this class
 *     and starts it.
 * </OL>
 * After a round of work has been completed a thread re-enters the
 * wait state.
 * @see ThreadPoolManager
 */
class ManagedThread extends Thread {

  private ThreadPoolManager mgr;
  private ThQueryContext ctx;

  /**
   * The fields are assigned before start(), so run() never sees a null manager. The manager must
   * be ready to hand out work as soon as this constructor runs.
   */
  ManagedThread (ThreadPoolManager mgr) {
    ctx = null;
    this.mgr = mgr;
    this.start();
  }

  /**
   * Used by the ThreadPoolManager to get the context of the last work
   * request before starting the next work request.
   * @return the context of the last work request
   * <P>See also <A HREF="#setContext(ThQueryContext)"> setContext </A>
   */
  public ThQueryContext getContext() {
    return ctx;
  }

  /**
   * This thread's "main" logic.  A loop that waits for work, and then
   * does that work.  The current ThQueryContext is set before each
   * work request, which is used to do appropriate call backs to
   * the interested objects regadless of when work is done.
   * <P>See also <A HREF="#setContext(ThQueryContext)"> setContext </A>
   */
  public void run () {
    try {
      while (true) {
        // Blocks until the manager hands over work. Only an interrupt ends the loop and with it
        // the thread.
        this.mgr.waitForRunnable(this);
      }
    } catch (InterruptedException ie) {
      // fall through and die...
    }
  }

  /**
   * Used by the ThreadPoolManager to associate the passed context with
   * this thread.  The context remains associated with this thread,
   * and hense related work, until the next work request replaces it.
   * @param ctx the context of this work request
   * <P>See also <A HREF="#getContext()"> getContext </A>
   */
  public void setContext(ThQueryContext ctx) {
    this.ctx = ctx;
  }

  /**
   * Exceptions from the work are logged and dropped, so one failing request does not end a pooled
   * thread. Errors still propagate.
   */
  void startRunnable (Runnable r) {
    try {
      r.run();
    } catch (Exception e) {
      System.err.println("Error running: " + r);
      System.err.println(e);
      e.printStackTrace(System.err);
    }
  }
}
