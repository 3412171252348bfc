/*
 * Token that carries one lexeme from the lexer into the grammar: its symbol code, matched text, an
 * integer value and a two-row day/month/year span. Every constructor funnels into the
 * four-argument one, which copies the text and calls internalParse. internalParse switches on the
 * symbol code to a to* method that cuts the text into numbers and fills the span through set. Two
 * codes are rewritten on the way: DECADE_HUNDREDS becomes DECADE or HUNDREDS, and NTHSTR becomes
 * NTH carrying its number. Parser actions later read and change dayMonthYear in place, so one
 * token object can carry a date through several grammar rules.
 */
package edu.berkeley.mip.FuzzyDateMachine;

class Yytoken {

  /* instance variables */

  public int yySymbol;
  public String yyText;
  /**
   * Row 0 is the start and row 1 the end; columns are day, month, year. Entries stay 0 until set
   * fills them.
   */
  public int [] [] dayMonthYear = new int [2] [3];
  /**
   * -1 marks a token built without a value.
   */
  public int yyValue;

  /* constructors */

  public Yytoken(int symbolCode) {
    // Passing "" rather than null keeps yyText non-null for tokens without text.
    this(symbolCode, "", -1 );
  }

  public Yytoken(int symbolCode, int symbolValue) {
    this(symbolCode, "", symbolValue );
  }

  public Yytoken(int symbolCode, String symbolText) {
    this(symbolCode, symbolText, -1);
  }

  public Yytoken(int symbolCode, String symbolText, int symbolValue) {
    yySymbol = symbolCode;
    yyValue = symbolValue;

    // A null text leaves yyText null, so any symbol whose to* method reads the text would then
    // fail with NullPointerException.
    if(symbolText != null) {
      yyText = new String(symbolText);
    }
    internalParse();
  }

  /* methods */

  protected int getYear(String theInput) {
    // The year is whatever follows the last space, for example "March 1850" gives 1850. Text with
    // no space parses as a whole.
    return Integer.parseInt(theInput.substring(theInput.lastIndexOf(' ') + 1));
  }

  private void internalParse() {

    switch(yySymbol) {

      case sym.NUMDATE:
        toNumDate();
        break;

      case sym.NUMDATERANGE:
        toNumDateRange();
        break;

      case sym.MONTHONLY:
        toMonth();
        break;

      case sym.MONTHONLYRANGE:
        toMonthOnlyRange();
        break;

      case sym.STRDATE:
        toStrDate();
        break;

      case sym.STRDATERANGE:
        toStrDateRange();
        break;

      case sym.YEAR:
        toYear();
        break;

      case sym.DECADE_HUNDREDS:
        System.err.println("decade/hundreds: " + this);
        toDecadeHundreds();
        System.err.println("internal parse decade/hundreds: " + this);
        break;

      case sym.NTHSTR:
        yySymbol = sym.NTH;
        try {
          // Drops a two-character ordinal suffix, for example "21st" to 21. If that leaves no
          // number, as "3d" leaves "", the fallback drops only one character and gives 3.
          yyValue = Integer.parseInt(yyText.substring(0, yyText.length()-2));
        } catch(Exception e) {
          yyValue = Integer.parseInt(yyText.substring(0, yyText.length() - 1));
        }
        break;
    }
  }

  protected void set(int startDay,
                     int startMonth,
                     int startYear,
                     int endDay,
                     int endMonth,
                     int endYear) {

    // set the Date/range

    dayMonthYear[0][0] = startDay;
    dayMonthYear[0][1] = startMonth;
    dayMonthYear[0][2] = startYear;
    dayMonthYear[1][0] = endDay;
    dayMonthYear[1][1] = endMonth;
    dayMonthYear[1][2] = endYear;
  }

  /**
   * Writes only row 0. Row 1 keeps its earlier values, so grammar actions for single days copy row
   * 0 into row 1 themselves.
   */
  protected void set(int day, int month, int year) {

    // set this to the day we've got

    dayMonthYear[0][0] = day;
    dayMonthYear[0][1] = month;
    dayMonthYear[0][2] = year;
  }

  protected void toDecadeHundreds() {
    // The trailing character is cut off, for example "1800s" gives 1800. Hundreds are tested first
    // because 1800 is also divisible by 10, giving 1 Jan 1800 to 31 Dec 1899. "1850s" gives the
    // decade 1850 to 1859. A year matching neither, such as 1855, leaves the span at zeros and the
    // code unchanged.
    int year = Integer.parseInt(yyText.substring(0, yyText.length() - 1));

    if(year % 100 == 0) {
      set(1, 1, year, 31, 12, year + 99 );
      yySymbol = sym.HUNDREDS;
    } else if(year % 10 == 0) {
      set(1, 1, year, 31, 12, year + 9 );
      yySymbol = sym.DECADE;
    }
  }

  protected void toMonth() {

    // get the string up to the first space - get the month from it

    String theMonth = yyText.substring(0, yyText.indexOf(' '));
    // Only the first three letters of the month word are looked up, so "September" and "Sep" map
    // alike. The end day is Filter.lengthOfMonth for that month and year.
    int month = Filter.monthForString(theMonth.substring(0,
                                       Math.min(3, theMonth.length())));

    // get the year from the text

    int year = getYear(yyText);
    int days = Filter.lengthOfMonth(month, year);

    // set the day/month/year & replace the missing day

    set(1, month, year, days, month, year);
  }

  protected void toMonthOnlyRange() {

    // split the text into two parts along the hyphen

    int hyphenPos = yyText.indexOf('-');
    String month = yyText.substring(0, hyphenPos).trim();
    String theTail = yyText.substring(hyphenPos + 1).trim();
    String monthString = theTail.substring(0, theTail.indexOf(' '));

    // get the month from the date

    month = month.substring(0, Math.min(3, month.length()));
    monthString = monthString.substring(0, Math.min(3, monthString.length()));

    int startMonth = Filter.monthForString(month);
    int endMonth = Filter.monthForString(monthString);

    int year = getYear(yyText);
    int days = Filter.lengthOfMonth(endMonth, year);

    // set the day/month/year & replace the missing day

    set(1, startMonth, year, days, endMonth, year);
  }

  protected void toNumDate() {

    // The numeric form is read month first, for example "7/4/1850" gives month 7, day 4, year
    // 1850. Only the day part is trimmed, so spaces elsewhere make parseInt throw.
    String theMonth = yyText.substring(0, yyText.indexOf('/'));
    String theDay = yyText.substring(yyText.indexOf('/') + 1,
                                     yyText.lastIndexOf('/'));
    String theYear = yyText.substring(yyText.lastIndexOf('/') + 1);

    int month = Integer.parseInt(theMonth);
    int day = Integer.parseInt(theDay.trim());
    int year = Integer.parseInt(theYear);

    // set the day/month/year

    set(day, month, year);
  }

  protected void toNumDateRange() {

    String theMonth = yyText.substring(0, yyText.indexOf('/'));
    String theDay = yyText.substring(yyText.indexOf('/') + 1,
                                     yyText.lastIndexOf('/'));
    String theYear = yyText.substring(yyText.lastIndexOf('/') + 1);
    // The middle field holds the two days, for example "7/4-6/1850" gives days 4 and 6 of month 7,
    // 1850.
    int hyphenPos = theDay.indexOf('-');

    int startDay = Integer.parseInt(theDay.substring(0, hyphenPos));
    int endDay = Integer.parseInt(theDay.substring(hyphenPos + 1));
    int month = Integer.parseInt(theMonth);
    int year = Integer.parseInt(theYear);

    // set the day/month/year

    set(startDay, month, year, endDay, month, year);
  }

  protected void toStrDate() {

    String theMonth = yyText.substring(0, yyText.indexOf(' ')).trim();
    // The day ends at the comma if there is one, otherwise at the last space. "July 4, 1850" and
    // "July 4 1850" both give month July, day 4, year 1850.
    int commaPos = yyText.lastIndexOf(' ');
    int commaPos2 = yyText.indexOf(',');

    if(commaPos2 != -1) {
      commaPos = commaPos2;
    }

    String theDay = yyText.substring(theMonth.length(), commaPos).trim();

    theMonth = theMonth.substring(0, Math.min(3, theMonth.length()));

    int month = Filter.monthForString(theMonth);
    int day = Integer.parseInt(theDay);
    int year = Integer.parseInt(yyText.substring(commaPos + 1).trim());

    // set the day/month/year

    set(day, month, year);
  }

  protected void toStrDateRange() {

    // Works like toStrDate, but the day text is split at its hyphen and the year is taken after
    // the last space. For example "July 4-6, 1850" gives 4 to 6 July 1850.
    String theMonth = yyText.substring(0, yyText.indexOf(' ')).trim();
    int commaPos = yyText.lastIndexOf(' ');
    int commaPos2 = yyText.indexOf(',');

    if(commaPos2 != -1) {
      commaPos = commaPos2;
    }

    String theDay = yyText.substring(theMonth.length(), commaPos).trim();

    theMonth = theMonth.substring(0, Math.min(3, theMonth.length()));

    int month = Filter.monthForString(theMonth);
    int hyphenPos = theDay.indexOf('-');
    int startDay = Integer.parseInt(theDay.substring(0, hyphenPos));
    int endDay = Integer.parseInt(theDay.substring(hyphenPos + 1));
    int year = getYear(yyText);

    // set the day/month/year

    set(startDay, month, year, endDay, month, year);
  }

  /**
   * Used by the decade/hundreds diagnostics above: symbol code, text and value, then the start row
   * and the end row.
   */
  public String toString() {
    return "Token #"  + yySymbol + ": "  + yyText + " val: " + yyValue +
           "\n" + dayMonthYear[0][0] + " " +
                  dayMonthYear[0][1] + " " +
                  dayMonthYear[0][2] +  "\n" +
                  dayMonthYear[1][0] + "  " +
                  dayMonthYear[1][1] + "  " +
                  dayMonthYear[1][2];
  }

  protected void toYear() {
    // A bare year spans 1 January through 31 December of that year.
    int year = Integer.parseInt(yyText);
    set(1, 1, year, 31, 12, year);
  }
}
