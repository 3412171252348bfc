package edu.berkeley.mip.thesaurus;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
* GUI. Command to produce a variety of ancillary search terms.
*
*/
public class AncillaryAction extends AbstractAction {

    // Argument key...
    public static final String SEARCH_ARG = "SearchArg";

    /**
     * The argument string is stored under SEARCH_ARG, and the name under Action.NAME.
     */
    public AncillaryAction(String name, String args) {
        super(name);
        putValue(SEARCH_ARG, args);
    }


    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Returns the name, so the action shows as its label when rendered in a list or combo box.
     */
    public String toString() {
        return (String)getValue(Action.NAME);
    }
}
