/*
 * Stand-in for the IDL-generated exception of the thesaurus component.
 */
package edu.berkeley.mip.jaguar.Z39_19;

public final class ThesaurusException extends org.omg.CORBA.UserException {
	public ThesaurusException(String reason) {
		super(reason);
	}
}
