package edu.berkeley.mip.thesaurus;

/**
 <p>Title: ThesaurusNotifier</p>
 <p>Description: Abstract class for Notifying the GUI of event</p>
 */
public abstract class ThesaurusNotifier implements Runnable {
    /**
     * setResult fills this before the notifier is posted, and run reads it on the event thread.
     */
    protected Object result;

    /**
     * method run
     */
    public abstract void run();

    /**
     * sets the result that will be passed from the model to the view
     * componenet of a ThesaurusEvent instance
     *
     * @param result data to be passed to view component
     */
    public void setResult(Object result) {
        // Replaces any result not yet shown.
        this.result = result;
    }
}
