/*
 * Stand-in for the IDL-generated helper of ThesaurusBrowseQuery.
 */
package edu.berkeley.mip.jaguar.Z39_19;

public abstract class ThesaurusBrowseQueryHelper {
	public static ThesaurusBrowseQuery narrow(org.omg.CORBA.Object obj) {
		// Only instanceof is checked; generated narrow also accepts objects whose is_a names the
		// type.
		if (obj == null || obj instanceof ThesaurusBrowseQuery)
			return (ThesaurusBrowseQuery)obj;
		throw new org.omg.CORBA.BAD_PARAM("not a Z39_19.ThesaurusBrowseQuery");
	}
}
