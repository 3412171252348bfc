package edu.berkeley.mip.FuzzyDateMachine;

import java.io.Serializable;

/**
 * Encapsulates a pair of Julian days that
 * represent a fuzzy date's temporal footprint.
 * Also contains the fuzzy date's expression as
 * originally entered.
 * 
 * compareTo orders instances by startDate, endDate
 * and then dateExpr.
 */
public class FuzzyDate implements Serializable {

    private String dateExpr;
    private Integer startJulian;
    private Integer endJulian;

    /**
     * Public copies of the two Julian days, set only in the constructor. The getters, compareTo,
     * equals and hashCode read the private fields instead.
     */
    public int startJulianP;
    public int endJulianP;

    public FuzzyDate(String dateExpr_, int startJulian_, int endJulian_) {

        // dateExpr must be non-null because compareTo and hashCode dereference it.
        if (dateExpr_ == null) {
            throw new NullPointerException();
        }
        dateExpr = dateExpr_;
        startJulian = new Integer(startJulian_);
        endJulian = new Integer(endJulian_);

        startJulianP = startJulian_;
        endJulianP = endJulian_;
    }

    /**
     * Throws ClassCastException unless o is a FuzzyDate.
     */
    public int compareTo(Object o) {
        FuzzyDate fd2 = (FuzzyDate) o;
        int sj1 = startJulian.intValue();
        int ej1 = endJulian.intValue();
        int j2s = fd2.getStartJulian();
        int j2e = fd2.getEndJulian();

        if(sj1 != j2s) {
            return sj1 < j2s ? -1 : 1;
        }
        if(ej1 != j2e) {
            return ej1 < j2e ? -1 : 1;
        }

        int ec = dateExpr.compareTo(fd2.getDateExpr());
        ec = (ec < 0 ? -1 : (ec > 0 ? 1 : 0));

        return ec;
    }

    /**
     * Compares the two Julian days and dateExpr, as hashCode and compareTo do.
     */
    public boolean equals(Object obj) {

        if (! (obj instanceof FuzzyDate)) {
            return false;
        }
        FuzzyDate otherDate = (FuzzyDate) obj;
        return (otherDate.startJulian.equals(startJulian) &&
                otherDate.endJulian.equals(endJulian) &&
                otherDate.dateExpr.equals(dateExpr));

    }

    public String getDateExpr() {
        return dateExpr;
    }

    public int getEndJulian() {
        return endJulian.intValue();
    }

    public int getStartJulian() {
        return startJulian.intValue();
    }

    public int hashCode() {
        int result = 31 * startJulian.hashCode();
        result += endJulian.hashCode();
        result += dateExpr.hashCode();
        return result;
    }

    public String toString() {
      return dateExpr;


    }
}
