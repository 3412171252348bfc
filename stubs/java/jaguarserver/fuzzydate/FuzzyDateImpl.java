/*
 * Stand-in application server: the fuzzy-date component, which hands the
 * expression to the project's FuzzyDateMachine.
 */
package jaguarserver.fuzzydate;

import edu.berkeley.mip.FuzzyDateMachine.FuzzyDateMachine;
import edu.berkeley.mip.jaguar.fuzzydate.FuzzyDate;

import jaguarserver.Component;

import org.omg.CORBA.IntHolder;

public class FuzzyDateImpl extends Component implements FuzzyDate {
	public String[] _ids() {
		return new String[] { "IDL:fuzzydate/FuzzyDate:1.0" };
	}

	public boolean getFuzzyDateJulianRange(String expr, IntHolder early, IntHolder late) {
		edu.berkeley.mip.FuzzyDateMachine.FuzzyDate fd = FuzzyDateMachine.getFuzzyDate(expr);
		if (fd == null)
			return false;
		early.value = fd.getStartJulian();
		late.value = fd.getEndJulian();
		return true;
	}
}
