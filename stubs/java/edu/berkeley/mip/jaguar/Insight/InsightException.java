/*
 * Stand-in for the IDL-generated exception of the Insight query component.
 */
package edu.berkeley.mip.jaguar.Insight;

public final class InsightException extends org.omg.CORBA.UserException {
	public String reason;

	public InsightException(String reason) {
		super(reason);
		this.reason = reason;
	}
}
