package edu.berkeley.mip.thesaurus;

import java.util.Enumeration;
import java.util.Vector;

  /**
   * FIFO work queue shared by the pool threads; each job pairs a runnable with its query context.
   */
  class ThreadPoolManager
  {
    private Vector runnables;
    private Vector contexts;
    private Vector threads;
    private int    counter = 0;

    public ThreadPoolManager (int poolSize)
	/**  The contructor of the class.  Populate the thread vector.  */
      {
      // runnables and contexts are parallel: the same index forms one job, and both are changed
      // together under this object's lock.
      runnables = new Vector (1, 10);
      contexts = new Vector (1, 10);
      threads = new Vector (1, 10);
      for (int i = 0; i < poolSize; i++) {
        ManagedThread r = new ManagedThread (this);
        threads.addElement (r);
        }
      }

    public void shutdown ()
      {
      Enumeration thread_enum = threads.elements ();
      while (thread_enum.hasMoreElements ()) {
	ManagedThread t = (ManagedThread)thread_enum.nextElement ();
	}
      }

    public synchronized void start (ThQueryContext context, Runnable runnable)
	/**  Stick a new runnable on the list, then notify a waiting thread
        	that there is work to do.  */
      {
      runnables.addElement (runnable);
      contexts.addElement (context);
      // One job wakes one waiting thread.
      notify ();
      }

    synchronized void waitForRunnable (ManagedThread thread)
	throws InterruptedException
	/**  Wait for the next runnable and context, then hand
        	them to the given thread.  */
      {
      // The loop re-checks after each wakeup, because another thread may already have taken the
      // job.
      while ( runnables.size() == 0) 
	wait ();
      Runnable r = (Runnable) runnables.elementAt (0);
      ThQueryContext c = (ThQueryContext) contexts.elementAt (0);
      runnables.removeElementAt (0);
      contexts.removeElementAt (0);
      // Counts the jobs handed out.
      counter ++;
      thread.setContext (c);
      thread.startRunnable (r);
      }
  }
