/* Scanner for the date-expression parser: each token's value is a Yytoken built from the matched
   text, and its symbol is the Yytoken's yySymbol once Yytoken has parsed it. */

package edu.berkeley.mip.FuzzyDateMachine;

import java_cup.runtime.Symbol;

%%

%class Yylex
%cup
%unicode
%ignorecase

%{
  /** Starts over on new input; Main reuses one scanner for every line. */
  public void setReader(java.io.Reader in) {
    yyreset(in);
  }

  private Symbol token(int symbol) {
    Yytoken t = new Yytoken(symbol, yytext());
    return new Symbol(t.yySymbol, t);
  }

  private Symbol keyword(String word) {
    int symbol = Keywords.getKeyToken(word);
    int value = symbol == sym.NTH ? Keywords.getNthValue(word) : -1;
    return new Symbol(symbol, new Yytoken(symbol, word, value));
  }
%}

MONTH = (jan(uary)?|feb(ruary)?|mar(ch)?|apr(il)?|may|june?|july?|aug(ust)?|sep(t(ember)?)?|oct(ober)?|nov(ember)?|dec(ember)?) "."?
DAY = [0-9][0-9]?
NUM = [0-9]+
SP = " "+
WORD = [a-zA-Z]+ ("." [a-zA-Z]*)* ("-" [a-zA-Z]+)? | "mid-"

%%

{DAY} "/" {DAY} "/" {NUM}                           { return token(sym.NUMDATE); }
{DAY} "/" {DAY} "-" {DAY} "/" {NUM}                 { return token(sym.NUMDATERANGE); }
{MONTH} {SP} {DAY} ({SP}? "," {SP}? | {SP}) {NUM}   { return token(sym.STRDATE); }
{MONTH} {SP} {DAY} "-" {DAY} ","? {SP} {NUM}        { return token(sym.STRDATERANGE); }
{MONTH} {SP} {NUM}                                  { return token(sym.MONTHONLY); }
{MONTH} {SP}? "-" {SP}? {MONTH} {SP} {NUM}          { return token(sym.MONTHONLYRANGE); }
{NUM} "s"                                           { return token(sym.DECADE_HUNDREDS); }
{NUM} ("st" | "nd" | "rd" | "th")                   { return token(sym.NTHSTR); }
{NUM}                                               { return token(sym.YEAR); }
"-"                                                 { return token(sym.HYPHEN); }
";"                                                 { return token(sym.SEMI); }
"between"                                           { return token(sym.BETWEEN); }
"and"                                               { return token(sym.AND); }
"from"                                              { return token(sym.FROM); }
"to"                                                { return token(sym.TO); }
"northern"                                          { return token(sym.NORTHERN); }
"southern"                                          { return token(sym.SOUTHERN); }
"of" | "the" | "hemisphere" | "," | [ \t\r\n\f]+    { }
{WORD}                                              { return keyword(yytext()); }
[^]                                                 { return token(sym.error); }
