/*
 * Carries a ThesaurusModel as its event source, together with an int type code, an optional target
 * plugin and a result object, all changeable through setters. The shorter constructors chain to
 * the four-argument one, so they default the type to 0 and the target and result to null.
 */
package edu.berkeley.mip.thesaurus;

import java.util.EventObject;

public class ThesaurusEvent extends EventObject {

    private int type = 0;
    private ThesaurusPlugin target = null;
    private Object result;

    public ThesaurusEvent(ThesaurusModel td) {
	this( td, 0);
    }

    public ThesaurusEvent(ThesaurusModel td, int type) {
	this( td, type, null);
    }

    public ThesaurusEvent(ThesaurusModel td, int type, ThesaurusPlugin target) {
	this( td, type, target, null);
    }

    public ThesaurusEvent(ThesaurusModel td, int type, ThesaurusPlugin target,
			         Object result) {
	super(td);
	this.type = type;
	this.target = target;
	this.result = result;
    }

    public Object getResult() {
	return this.result;
    }

    public ThesaurusPlugin getTarget() {
	return this.target;
    }

    public int getType() {
	return this.type;
    }

    public void setResult(Object result) {
	this.result = result;
    }

    public void setTarget(ThesaurusPlugin target) {
	this.target = target;
    }

    public void setType(int type) {
	this.type = type;
    }
}
