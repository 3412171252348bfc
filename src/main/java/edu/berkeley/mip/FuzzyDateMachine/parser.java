/*
 * Table-driven LR parser for fuzzy date phrases on the java_cup runtime. lr_parser walks the
 * packed production, action and reduce tables; on each reduction it calls do_action, which passes
 * the rule number to the inner actions class. The actions work on Yytoken objects from the
 * scanner. Most change a token's dayMonthYear start and end rows in place and hand the same token
 * upward, so modifiers such as circa, before, early, seasons, halves, quarters, centuries and BCE
 * markers act on one span. The rule expr ::= range SEMI converts the finished span through
 * Filter.calendarToJulianPair and stores it in rval, which callers read with getJulianPair after
 * parse returns.
 */
package edu.berkeley.mip.FuzzyDateMachine;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/** CUP generated parser.
  */
public class parser extends lr_parser {

  /** Default constructor.  */
  public parser() {super();}

  /** Constructor which sets the default scanner.  */
  public parser(Scanner s) {super(s);}

  /** Symbol class, for the names in syntax error reports. */
  public final Class getSymbolContainer() {
    return sym.class;
  }

  /** Production table.  */
  protected static final short _production_table[][] =
    unpackFromStrings(new String[] {
    "\000\053\000\002\002\004\000\002\002\004\000\002\003" +
    "\003\000\002\003\005\000\002\003\006\000\002\003\006" +
    "\000\002\004\003\000\002\004\004\000\002\004\004\000" +
    "\002\004\004\000\002\004\004\000\002\005\003\000\002" +
    "\005\004\000\002\005\004\000\002\005\004\000\002\005" +
    "\004\000\002\005\004\000\002\005\004\000\002\005\005" +
    "\000\002\005\005\000\002\005\005\000\002\005\005\000" +
    "\002\005\005\000\002\005\005\000\002\006\003\000\002" +
    "\006\003\000\002\006\003\000\002\006\005\000\002\006" +
    "\005\000\002\007\004\000\002\010\003\000\002\010\003" +
    "\000\002\011\003\000\002\011\003\000\002\011\003\000" +
    "\002\011\003\000\002\012\003\000\002\012\003\000\002" +
    "\012\003\000\002\012\003\000\002\013\003\000\002\013" +
    "\003\000\002\013\002"
    });

  /** Production table.  */
  public short[][] production_table() {return _production_table;}

  /**
   * Built by init_actions. Every reduction passes through it.
   */
  protected CUP$parser$actions action_obj;
  /**
   * These codes agree with sym.EOF (0) and sym.error (1). Production 1 is $START ::= expr EOF, the
   * rule whose action accepts.
   */
  public int EOF_sym() {return 0;}
  public int error_sym() {return 1;}
  public int start_state() {return 0;}
  public int start_production() {return 1;}

  /** Action table.  */
  protected static final short[][] _action_table =
    unpackFromStrings(new String[] {
    "\000\114\000\066\004\046\007\034\010\025\013\033\014" +
    "\040\015\014\017\005\021\027\022\021\023\016\024\010" +
    "\025\032\031\020\032\022\033\045\035\030\036\042\037" +
    "\012\041\004\042\015\043\017\044\031\047\006\051\011" +
    "\054\036\055\037\001\002\000\004\054\uffdd\001\002\000" +
    "\062\004\046\007\034\010\025\013\033\014\040\021\027" +
    "\022\021\023\016\024\010\025\032\031\020\032\022\033" +
    "\045\035\030\036\042\037\012\041\004\042\015\043\017" +
    "\044\031\047\006\051\011\054\036\055\037\001\002\000" +
    "\012\016\uffe7\020\uffe7\026\uffe7\040\uffe7\001\002\000\004" +
    "\002\113\001\002\000\012\041\004\042\015\043\017\044" +
    "\031\001\002\000\012\011\105\012\106\027\063\030\064" +
    "\001\002\000\016\005\uffe1\006\uffe1\016\uffe1\020\uffe1\026" +
    "\uffe1\040\uffe1\001\002\000\016\005\054\006\053\016\uffd7" +
    "\020\uffd7\026\uffd7\040\uffd7\001\002\000\062\004\046\007" +
    "\034\010\025\013\033\014\040\021\027\022\021\023\016" +
    "\024\010\025\032\031\020\032\022\033\045\035\030\036" +
    "\042\037\012\041\004\042\015\043\017\044\031\047\006" +
    "\051\011\054\036\055\037\001\002\000\004\054\uffdc\001" +
    "\002\000\004\054\036\001\002\000\004\054\uffda\001\002" +
    "\000\016\005\uffdf\006\uffdf\016\uffdf\020\uffdf\026\uffdf\040" +
    "\uffdf\001\002\000\004\054\036\001\002\000\016\005\uffde" +
    "\006\uffde\016\uffde\020\uffde\026\uffde\040\uffde\001\002\000" +
    "\012\016\uffe9\020\uffe9\026\uffe9\040\uffe9\001\002\000\004" +
    "\040\076\001\002\000\052\013\033\021\027\022\021\023" +
    "\016\024\010\025\032\031\020\032\022\033\045\035\030" +
    "\036\042\037\012\041\004\042\015\043\017\044\031\047" +
    "\006\051\011\054\036\055\037\001\002\000\006\026\073" +
    "\040\uffff\001\002\000\004\054\036\001\002\000\016\005" +
    "\uffe2\006\uffe2\016\uffe2\020\uffe2\026\uffe2\040\uffe2\001\002" +
    "\000\004\054\uffdb\001\002\000\012\041\004\042\015\043" +
    "\017\044\031\001\002\000\006\011\057\012\060\001\002" +
    "\000\052\013\033\021\027\022\021\023\016\024\010\025" +
    "\032\031\020\032\022\033\045\035\030\036\042\037\012" +
    "\041\004\042\015\043\017\044\031\047\006\051\011\054" +
    "\036\055\037\001\002\000\016\005\054\006\053\016\uffd7" +
    "\020\uffd7\026\uffd7\040\uffd7\001\002\000\016\005\054\006" +
    "\053\016\uffd7\020\uffd7\026\uffd7\040\uffd7\001\002\000\012" +
    "\016\uffe8\020\uffe8\026\uffe8\040\uffe8\001\002\000\052\013" +
    "\033\021\027\022\021\023\016\024\010\025\032\031\020" +
    "\032\022\033\045\035\030\036\042\037\012\041\004\042" +
    "\015\043\017\044\031\047\006\051\011\054\036\055\037" +
    "\001\002\000\012\016\ufffb\020\ufffb\026\ufffb\040\ufffb\001" +
    "\002\000\016\005\uffe0\006\uffe0\016\uffe0\020\uffe0\026\uffe0" +
    "\040\uffe0\001\002\000\012\016\ufff6\020\ufff6\026\ufff6\040" +
    "\ufff6\001\002\000\004\054\036\001\002\000\016\005\uffe3" +
    "\006\uffe3\016\uffe3\020\uffe3\026\uffe3\040\uffe3\001\002\000" +
    "\052\013\033\021\027\022\021\023\016\024\010\025\032" +
    "\031\020\032\022\033\045\035\030\036\042\037\012\041" +
    "\004\042\015\043\017\044\031\047\006\051\011\054\036" +
    "\055\037\001\002\000\012\016\ufffa\020\ufffa\026\ufffa\040" +
    "\ufffa\001\002\000\012\016\ufff0\020\ufff0\026\ufff0\040\ufff0" +
    "\001\002\000\012\016\ufff9\020\ufff9\026\ufff9\040\ufff9\001" +
    "\002\000\012\016\uffe4\020\uffe4\026\uffe4\040\uffe4\001\002" +
    "\000\012\016\uffd8\020\uffd8\026\uffd8\040\uffd8\001\002\000" +
    "\012\016\uffd9\020\uffd9\026\uffd9\040\uffd9\001\002\000\012" +
    "\016\ufff5\020\ufff5\026\ufff5\040\ufff5\001\002\000\012\016" +
    "\ufff7\020\ufff7\026\ufff7\040\ufff7\001\002\000\012\047\006" +
    "\051\061\054\036\055\037\001\002\000\012\047\006\051" +
    "\061\054\036\055\037\001\002\000\006\027\063\030\064" +
    "\001\002\000\012\016\uffea\020\uffea\026\uffea\040\uffea\001" +
    "\002\000\016\005\054\006\053\016\uffd7\020\uffd7\026\uffd7" +
    "\040\uffd7\001\002\000\016\005\054\006\053\016\uffd7\020" +
    "\uffd7\026\uffd7\040\uffd7\001\002\000\012\016\uffe5\020\uffe5" +
    "\026\uffe5\040\uffe5\001\002\000\012\016\uffe6\020\uffe6\026" +
    "\uffe6\040\uffe6\001\002\000\012\016\uffeb\020\uffeb\026\uffeb" +
    "\040\uffeb\001\002\000\004\054\036\001\002\000\012\016" +
    "\uffef\020\uffef\026\uffef\040\uffef\001\002\000\012\016\ufff3" +
    "\020\ufff3\026\ufff3\040\ufff3\001\002\000\062\004\046\007" +
    "\034\010\025\013\033\014\040\021\027\022\021\023\016" +
    "\024\010\025\032\031\020\032\022\033\045\035\030\036" +
    "\042\037\012\041\004\042\015\043\017\044\031\047\006" +
    "\051\011\054\036\055\037\001\002\000\004\040\ufffe\001" +
    "\002\000\012\016\ufff8\020\ufff8\026\ufff8\040\ufff8\001\002" +
    "\000\004\002\001\001\002\000\012\016\ufff2\020\ufff2\026" +
    "\ufff2\040\ufff2\001\002\000\012\016\ufff1\020\ufff1\026\ufff1" +
    "\040\ufff1\001\002\000\004\016\102\001\002\000\062\004" +
    "\046\007\034\010\025\013\033\014\040\021\027\022\021" +
    "\023\016\024\010\025\032\031\020\032\022\033\045\035" +
    "\030\036\042\037\012\041\004\042\015\043\017\044\031" +
    "\047\006\051\011\054\036\055\037\001\002\000\004\040" +
    "\ufffc\001\002\000\012\016\ufff4\020\ufff4\026\ufff4\040\ufff4" +
    "\001\002\000\012\047\006\051\061\054\036\055\037\001" +
    "\002\000\012\047\006\051\061\054\036\055\037\001\002" +
    "\000\012\016\uffec\020\uffec\026\uffec\040\uffec\001\002\000" +
    "\012\016\uffed\020\uffed\026\uffed\040\uffed\001\002\000\004" +
    "\054\036\001\002\000\012\016\uffee\020\uffee\026\uffee\040" +
    "\uffee\001\002\000\004\002\000\001\002\000\004\020\115" +
    "\001\002\000\062\004\046\007\034\010\025\013\033\014" +
    "\040\021\027\022\021\023\016\024\010\025\032\031\020" +
    "\032\022\033\045\035\030\036\042\037\012\041\004\042" +
    "\015\043\017\044\031\047\006\051\011\054\036\055\037" +
    "\001\002\000\004\040\ufffd\001\002"
    });

  /** Action table.  */
  public short[][] action_table() {
    return _action_table;
  }

  /** Reduce-goto table.  */
  protected static final short[][] _reduce_table =
    unpackFromStrings(new String[] {
    "\000\114\000\024\002\006\003\023\004\025\005\040\006" +
    "\042\007\022\010\034\011\012\012\043\001\001\000\002" +
    "\001\001\000\020\004\113\005\040\006\042\007\022\010" +
    "\034\011\012\012\043\001\001\000\002\001\001\000\002" +
    "\001\001\000\004\012\110\001\001\000\002\001\001\000" +
    "\002\001\001\000\004\013\103\001\001\000\020\004\100" +
    "\005\040\006\042\007\022\010\034\011\012\012\043\001" +
    "\001\000\002\001\001\000\004\007\077\001\001\000\002" +
    "\001\001\000\002\001\001\000\004\007\076\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\016" +
    "\005\074\006\042\007\022\010\034\011\012\012\043\001" +
    "\001\000\002\001\001\000\004\007\071\001\001\000\002" +
    "\001\001\000\002\001\001\000\004\012\067\001\001\000" +
    "\002\001\001\000\016\005\055\006\042\007\022\010\034" +
    "\011\012\012\043\001\001\000\004\013\054\001\001\000" +
    "\004\013\051\001\001\000\002\001\001\000\016\005\050" +
    "\006\042\007\022\010\034\011\012\012\043\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\004" +
    "\007\047\001\001\000\002\001\001\000\016\005\046\006" +
    "\042\007\022\010\034\011\012\012\043\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\002\001\001\000\006\006\066\007\022\001\001\000" +
    "\006\006\061\007\022\001\001\000\002\001\001\000\002" +
    "\001\001\000\004\013\065\001\001\000\004\013\064\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\004\007\070\001\001\000\002\001\001\000\002\001" +
    "\001\000\020\004\073\005\040\006\042\007\022\010\034" +
    "\011\012\012\043\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\002\001\001\000\020\004\102\005\040\006\042\007" +
    "\022\010\034\011\012\012\043\001\001\000\002\001\001" +
    "\000\002\001\001\000\006\006\107\007\022\001\001\000" +
    "\006\006\106\007\022\001\001\000\002\001\001\000\002" +
    "\001\001\000\004\007\111\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\020\004\115\005\040" +
    "\006\042\007\022\010\034\011\012\012\043\001\001\000" +
    "\002\001\001"
    });

  /** Reduce-goto table.  */
  public short[][] reduce_table() {return _reduce_table;}

  /**
   * Written only by the action for expr ::= range SEMI. It holds the last completed parse's pair
   * until the next one replaces it.
   */
  JulianPair rval;

  /** Instantiates the action code object. */

  protected void init_actions() {
    // The actions object keeps a reference to this parser, so that actions can write rval and
    // reach the symbol factory.
    action_obj = new CUP$parser$actions(this);
  }

  /** Invoke the action code. */

  public Symbol do_action(
    int                        act_num,
    lr_parser                  parser,
    Stack                      stack,
    int                        top)
    throws Exception
    {
      // The runtime supplies the rule number, its symbol stack and the index of the top entry.
      // Right-hand-side values are read at top, top-1 and so on.
      return action_obj.CUP$parser$do_action(act_num, parser, stack, top);}

  public synchronized JulianPair getJulianPair() {
    return rval;
  }

/** Cup generated class to encapsulate user supplied action code.*/
@SuppressWarnings({"rawtypes", "unchecked", "unused"})
class CUP$parser$actions {


  /** Adds n years to year, skipping year 0. */
  int addYears(int year, int n) {
    // Year numbering has no zero, so crossing it costs one extra step. addYears(3, -5) gives -2,
    // then -3 (3, 2, 1, -1, -2, -3). addYears(-2, 3) gives 1, then 2. addYears(1, -1) gives 0,
    // then -1.
    int r = year + n;
    if(year > 0 && r <= 0) {
      r--;
    } else if(year < 0 && r >= 0) {
      r++;
    }
    return r;
  }

  /** Narrows w to part nth of parts equal parts: by months within one year, else by whole years. */
  Yytoken partOf(Yytoken w, int nth, int parts) throws Exception {
    // The token is changed in place and returned. An ordinal outside 1 to parts, such as a third
    // half, is rejected before anything is altered.
    int[] from = w.dayMonthYear[0];
    int[] to = w.dayMonthYear[1];

    if(nth < 1 || nth > parts) {
      throw new Exception("FuzzyDateMachine: no part " + nth + " of " + parts);
    }
    if(from[2] == to[2]) {
      // Within one year only the months move. The end day becomes the length of the new end month,
      // and the start day is left as it was.
      from[1] = 1 + (nth - 1) * FzdmConstants.MONTHS_PER_YEAR / parts;
      to[1] = nth * FzdmConstants.MONTHS_PER_YEAR / parts;
      to[0] = Filter.lengthOfMonth(to[1], to[2]);
    } else {
      // Across several years, whole years are split by integer division, and consecutive parts
      // abut. Part 3 of 4 of 1800 to 1899 (100 years) runs from 1800 + 2*100/4 = 1850 to 1800 +
      // 3*100/4 - 1 = 1874. The day and month fields are left unchanged.
      int first = from[2];
      int years = to[2] - first + 1;
      from[2] = first + (nth - 1) * years / parts;
      to[2] = first + nth * years / parts - 1;
    }
    return w;
  }

  /** Widens d by years at each end, keeping each day within its month (29 February). */
  Yytoken widen(Yytoken d, int years) {
    // Moves the start year back and the end year forward through addYears, so a span near year 1
    // skips year zero.
    d.dayMonthYear[0][2] = addYears(d.dayMonthYear[0][2], -years);
    d.dayMonthYear[1][2] = addYears(d.dayMonthYear[1][2], years);
    for(int i = 0; i < 2; i++) {
      int[] dmy = d.dayMonthYear[i];
      // Day and month are kept while the year changes, so the day is capped at the length of its
      // month in the new year.
      dmy[0] = Math.min(dmy[0], Filter.lengthOfMonth(dmy[1], dmy[2]));
    }
    return d;
  }

  private final parser parser;

  /** Constructor */
  CUP$parser$actions(parser parser) {
    this.parser = parser;
  }

  /** Method 0 with the actual generated action code for actions 0 to 300. */
  public final java_cup.runtime.Symbol CUP$parser$do_action_part00000000(
    int                        CUP$parser$act_num,
    java_cup.runtime.lr_parser CUP$parser$parser,
    java.util.Stack            CUP$parser$stack,
    int                        CUP$parser$top)
    throws java.lang.Exception
    {
      /* Symbol object for return from actions */
      java_cup.runtime.Symbol CUP$parser$result;

      /* select the action based on the action number */
      switch (CUP$parser$act_num)
        {
          /*. . . . . . . . . . . . . . . . . . . .*/
          case 0: // expr ::= range SEMI 
            {
              Object RESULT =null;
		// The range sits one below SEMI on the stack. The grammar value is null; the Julian pair,
		// start in fromTo[0] and end in fromTo[1], leaves only through rval.
		Yytoken r = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		 int[] fromTo = Filter.calendarToJulianPair(r.dayMonthYear);
       parser.rval = new JulianPair(fromTo[0], fromTo[1]); 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("expr",0, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 1: // $START ::= expr EOF 
            {
              Object RESULT =null;
		// done_parsing after building $START is what stops the parse loop once expr and EOF have
		// been read.
		Object start_val = (Object)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		RESULT = start_val;
              CUP$parser$result = parser.getSymbolFactory().newSymbol("$START",0, RESULT);
            }
          /* ACCEPT */
          CUP$parser$parser.done_parsing();
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 2: // range ::= dated 
            {
              Yytoken RESULT =null;
		// A single dated phrase is already a range: the same token passes through.
		Yytoken a = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = a; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("range",1, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 3: // range ::= dated HYPHEN dated 
            {
              Yytoken RESULT =null;
		// In "dated HYPHEN dated" the first date is two entries below the top. The merged span is
		// returned in the first token.
		Yytoken a = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		Yytoken b = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 Filter.mergeRange(a, b); RESULT = a; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("range",1, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 4: // range ::= FROM dated TO dated 
            {
              Yytoken RESULT =null;
		// For FROM dated TO dated, the top is the second date and top-2 is the first; FROM lies
		// below and is not read.
		Yytoken a = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		Yytoken b = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 Filter.mergeRange(a, b); RESULT = a; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("range",1, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 5: // range ::= BETWEEN dated AND dated 
            {
              Yytoken RESULT =null;
		Yytoken a = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		Yytoken b = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // BETWEEN combines its dates with Filter.mergeToRange, whereas the hyphen and FROM/TO
		 // forms use Filter.mergeRange.
		 Filter.mergeToRange(a, b); RESULT = a; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("range",1, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 6: // dated ::= date 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("dated",2, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 7: // dated ::= CIRCA date 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // "Circa" and "flourished" widen the date the same way, by CIRCA_YEARS at each end.
		 RESULT = widen(d, FzdmConstants.CIRCA_YEARS); 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("dated",2, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 8: // dated ::= FLOURISHED date 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = widen(d, FzdmConstants.CIRCA_YEARS); 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("dated",2, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 9: // dated ::= BEFORE date 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // Only the start year is used, and the given day and month are dropped. With y = 1 the
		 // span ends at addYears(1, -1) = -1, the last year before it.
		 int y = d.dayMonthYear[0][2];
       d.set(1, 1, addYears(y, -FzdmConstants.BEFORE_AFTER_YEARS), 31, 12, addYears(y, -1));
       RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("dated",2, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 10: // dated ::= AFTER date 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // Only the end year is used. The span runs from 1 January of the following year through
		 // 31 December BEFORE_AFTER_YEARS after it; with y = -1 it starts at year 1.
		 int y = d.dayMonthYear[1][2];
       d.set(1, 1, addYears(y, 1), 31, 12, addYears(y, FzdmConstants.BEFORE_AFTER_YEARS));
       RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("dated",2, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 11: // date ::= whole 
            {
              Yytoken RESULT =null;
		Yytoken w = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = w; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 12: // date ::= day bce 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		Boolean b = (Boolean)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // Converted to BCE before the copy below, so the start and end rows both carry the
		 // change.
		 if(b.booleanValue()) {
         Filter.toDateBCE(d);
       }
       // A single day has only row 0 filled. A clone, rather than a shared array, keeps later
       // in-place changes to one row, such as widen or BEFORE, from altering the other.
       d.dayMonthYear[1] = d.dayMonthYear[0].clone();
       RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 13: // date ::= days bce 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		Boolean b = (Boolean)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // A day range or month span already has both rows, so the BCE conversion uses the year
		 // form, not the single-date form.
		 if(b.booleanValue()) {
         Filter.toYearBCE(d);
       }
       RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 14: // date ::= EARLY year 
            {
              Yytoken RESULT =null;
		Yytoken p = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		Yytoken y = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // The EARLY, MIDDLE and LATE token is passed along so that Filter.toPartOfYear can tell
		 // which part to keep. The narrowed year token is the result.
		 Filter.toPartOfYear(p, y); RESULT = y; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 15: // date ::= MIDDLE year 
            {
              Yytoken RESULT =null;
		Yytoken p = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		Yytoken y = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 Filter.toPartOfYear(p, y); RESULT = y; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 16: // date ::= LATE year 
            {
              Yytoken RESULT =null;
		Yytoken p = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		Yytoken y = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 Filter.toPartOfYear(p, y); RESULT = y; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 17: // date ::= season year 
            {
              Yytoken RESULT =null;
		Yytoken s = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		Yytoken y = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // The season token's symbol code tells Filter.toSeason which season to apply to the year
		 // token, and the year token is the result. The NORTHERN form below is handled
		 // identically.
		 Filter.toSeason(s, y); RESULT = y; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 18: // date ::= NORTHERN season year 
            {
              Yytoken RESULT =null;
		Yytoken s = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		Yytoken y = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 Filter.toSeason(s, y); RESULT = y; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 19: // date ::= SOUTHERN season year 
            {
              Yytoken RESULT =null;
		Yytoken s = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		Yytoken y = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // spring and autumn, summer and winter change places
       s.yySymbol = sym.SPRING + sym.FALL - s.yySymbol;
       Filter.toSeason(s, y); RESULT = y; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 20: // date ::= NTH HALF whole 
            {
              Yytoken RESULT =null;
		Yytoken n = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		Yytoken w = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // The NTH token's value is the ordinal number parsed in Yytoken, so "2nd half" asks
		 // partOf for part 2 of HALVES.
		 RESULT = partOf(w, n.yyValue, FzdmConstants.HALVES); 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 21: // date ::= NTH QUARTER whole 
            {
              Yytoken RESULT =null;
		Yytoken n = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		Yytoken w = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = partOf(w, n.yyValue, FzdmConstants.QUARTERS); 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 22: // date ::= LAST HALF whole 
            {
              Yytoken RESULT =null;
		Yytoken w = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // LAST passes the part count as the ordinal, which always selects the final part.
		 RESULT = partOf(w, FzdmConstants.HALVES, FzdmConstants.HALVES); 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 23: // date ::= LAST QUARTER whole 
            {
              Yytoken RESULT =null;
		Yytoken w = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = partOf(w, FzdmConstants.QUARTERS, FzdmConstants.QUARTERS); 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("date",3, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 24: // whole ::= year 
            {
              Yytoken RESULT =null;
		// The year, DECADE and HUNDREDS tokens arrive with their spans already filled, so these
		// rules pass them through.
		Yytoken y = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = y; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("whole",4, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 25: // whole ::= DECADE 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("whole",4, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 26: // whole ::= HUNDREDS 
            {
              Yytoken RESULT =null;
		Yytoken h = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = h; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("whole",4, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 27: // whole ::= NTH CENTURY bce 
            {
              Yytoken RESULT =null;
		Yytoken n = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		Boolean b = (Boolean)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // The NTH token itself becomes the span. Filter fills in the century forward from year 1
		 // or, for BCE, backward.
		 if(b.booleanValue()) {
         Filter.toCenturyBCE(n);
       } else {
         Filter.toCentury(n);
       }
       RESULT = n; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("whole",4, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 28: // whole ::= NTH MILLENIUM bce 
            {
              Yytoken RESULT =null;
		Yytoken n = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		Boolean b = (Boolean)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // Same as the century rule, but for millennia.
		 if(b.booleanValue()) {
         Filter.toMillenniumBCE(n);
       } else {
         Filter.toMillennium(n);
       }
       RESULT = n; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("whole",4, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 29: // year ::= YEAR bce 
            {
              Yytoken RESULT =null;
		Yytoken y = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		Boolean b = (Boolean)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 // An unmarked or AD year stays as Yytoken set it. Only an explicit BCE changes it.
		 if(b.booleanValue()) {
         Filter.toYearBCE(y);
       }
       RESULT = y; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("year",5, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 30: // day ::= NUMDATE 
            {
              Yytoken RESULT =null;
		// The day and days tokens were filled by Yytoken.internalParse when the lexer created
		// them, so these rules only change the grammar symbol.
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("day",6, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 31: // day ::= STRDATE 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("day",6, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 32: // days ::= NUMDATERANGE 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("days",7, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 33: // days ::= STRDATERANGE 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("days",7, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 34: // days ::= MONTHONLY 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("days",7, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 35: // days ::= MONTHONLYRANGE 
            {
              Yytoken RESULT =null;
		Yytoken d = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = d; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("days",7, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 36: // season ::= SPRING 
            {
              Yytoken RESULT =null;
		// The token keeps its season symbol code, which later season rules read.
		Yytoken s = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = s; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("season",8, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 37: // season ::= SUMMER 
            {
              Yytoken RESULT =null;
		Yytoken s = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = s; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("season",8, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 38: // season ::= FALL 
            {
              Yytoken RESULT =null;
		Yytoken s = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = s; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("season",8, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 39: // season ::= WINTER 
            {
              Yytoken RESULT =null;
		Yytoken s = (Yytoken)((java_cup.runtime.Symbol) CUP$parser$stack.peek()).value;
		 RESULT = s; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("season",8, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 40: // bce ::= BCE 
            {
              Boolean RESULT =null;
		 // The bce value is a Boolean that each consuming rule tests. Only BCE yields TRUE.
		 RESULT = Boolean.TRUE; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("bce",9, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 41: // bce ::= AD 
            {
              Boolean RESULT =null;
		 RESULT = Boolean.FALSE; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("bce",9, RESULT);
            }
          return CUP$parser$result;

          /*. . . . . . . . . . . . . . . . . . . .*/
          case 42: // bce ::= 
            {
              Boolean RESULT =null;
		 // The empty alternative lets a date have no era marker and treats it as AD.
		 RESULT = Boolean.FALSE; 
              CUP$parser$result = parser.getSymbolFactory().newSymbol("bce",9, RESULT);
            }
          return CUP$parser$result;

          /* . . . . . .*/
          default:
            // Reached only if the tables name a rule beyond the 43 handled above.
            throw new Exception(
               "Invalid action number "+CUP$parser$act_num+"found in internal parse table");

        }
    } /* end of method */

  /** Method splitting the generated action code into several parts. */
  public final java_cup.runtime.Symbol CUP$parser$do_action(
    int                        CUP$parser$act_num,
    java_cup.runtime.lr_parser CUP$parser$parser,
    java.util.Stack            CUP$parser$stack,
    int                        CUP$parser$top)
    throws java.lang.Exception
    {
              // All actions fit in one part, so the split method simply delegates to it.
              return CUP$parser$do_action_part00000000(
                               CUP$parser$act_num,
                               CUP$parser$parser,
                               CUP$parser$stack,
                               CUP$parser$top);
    }
}
}
