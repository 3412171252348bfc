/*
 * Stand-in for the IDL-generated union that carries one stored procedure
 * parameter: an int or a varchar.
 */
package edu.berkeley.mip.jaguar.Z39_19;

public final class Param implements org.omg.CORBA.portable.IDLEntity {
	public static final int INT = 0;
	public static final int VARCHAR = 1;

	private int discriminator = -1;
	private int int_value;
	private String varchar_value;

	public int discriminator() {
		return discriminator;
	}

	public int int_value() {
		if (discriminator != INT)
			throw new org.omg.CORBA.BAD_OPERATION();
		return int_value;
	}

	public void int_value(int value) {
		discriminator = INT;
		int_value = value;
	}

	public String varchar_value() {
		if (discriminator != VARCHAR)
			throw new org.omg.CORBA.BAD_OPERATION();
		return varchar_value;
	}

	public void varchar_value(String value) {
		discriminator = VARCHAR;
		varchar_value = value;
	}

	/**
	 * IDL-generated unions define no toString; this one gives the set value, or "null" when unset.
	 */
	public String toString() {
		return discriminator == INT ? String.valueOf(int_value) : String.valueOf(varchar_value);
	}
}
