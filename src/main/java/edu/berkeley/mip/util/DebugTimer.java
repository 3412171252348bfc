package edu.berkeley.mip.util;

/**
 * Times a piece of code for debugging output. Timing starts when the timer is made.
 */
public class DebugTimer {

	protected long start;

	public DebugTimer() {
		start = System.currentTimeMillis();
	}

	/**
	 * Prints the label and the milliseconds since the timer was made to System.err, e.g.
	 * "MediaTracker wait: 120 ms".
	 */
	public void report(String label) {
		System.err.println(label + (System.currentTimeMillis() - start) + " ms");
	}
}
