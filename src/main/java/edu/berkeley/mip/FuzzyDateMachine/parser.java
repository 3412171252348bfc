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

  /** Production table.  */
  protected static final short _production_table[][] =
    unpackFromStrings(new String[] {
      ""
    });

  /** Production table.  */
  public short[][] production_table() {return _production_table;}

  protected CUP$parser$actions action_obj;
  public int EOF_sym() {return 0;}
  public int error_sym() {return 1;}
  public int start_state() {return 0;}
  public int start_production() {return 1;}

  /** Action table.  */
  protected static final short[][] _action_table =
    unpackFromStrings(new String[] {
      ""
    });

  /** Action table.  */
  public short[][] action_table() {
    return _action_table;
  }

  /** Reduce-goto table.  */
  protected static final short[][] _reduce_table =
    unpackFromStrings(new String[] {
      ""
    });

  /** Reduce-goto table.  */
  public short[][] reduce_table() {return _reduce_table;}

  JulianPair rval;

  /** Instantiates the action code object. */

  protected void init_actions() {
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
      return action_obj.CUP$parser$do_action(act_num, parser, stack, top);}

  public synchronized JulianPair getJulianPair() {
    return rval;
  }
}
