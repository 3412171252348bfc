/*
 * Shows a text field with a down-arrow button on its east side that opens and closes a popup
 * holding a ThesaurusTree. The panel takes the field's border and the field drops its own, so the
 * two look like one control. The tree reports selections as "SelectedNode" property changes, and
 * this class only logs them.
 */
package edu.berkeley.mip.thesaurus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class
ThesaurusField extends JPanel implements ActionListener, PropertyChangeListener {

    protected BasicArrowButton thesaurus_button;

    protected ThesaurusTree thesaurus_tree;

    protected JPopupMenu popup;
    protected JTextField field;

    protected ThesaurusTreeNode node;

    public ThesaurusField() {

	setLayout( new BorderLayout() );
        add( "Center", field = new JTextField() );
        setBorder( field.getBorder() );
        field.setBorder( null );
        thesaurus_button = new BasicArrowButton( SwingConstants.SOUTH );
        thesaurus_button.addActionListener( this );
        add( "East", thesaurus_button );

	thesaurus_tree = new ThesaurusTree( "Tree!" );
	field.addActionListener( this );
	thesaurus_tree.addPropertyChangeListener( this );
        popup = new JPopupMenu();
        popup.add( thesaurus_tree );
    }

    public void actionPerformed( ActionEvent e ) {
	Object src = e.getSource();
	// The field's Enter key also arrives here, but only the arrow button's events are acted on.
	if ( src == thesaurus_button ) {
	    field.requestFocus();
            getRootPane().setDefaultButton(null);
	    if ( !popup.isVisible() ) {
		Dimension size = thesaurus_button.getSize();
		// Aligns the popup's right edge with the button's right edge, just below it; a
		// 16-pixel-wide button and a 200-pixel popup give x = -184.
		popup.show( 
		    thesaurus_button,
		    size.width - popup.getPreferredSize().width,
		    size.height );
	    }
	    else {
		popup.setVisible( false );
		field.requestFocus();
	    }
	}
    }

    public void
    propertyChange( PropertyChangeEvent pcv ) {
	// The name is compared with ==, so it matches only when the tree passes the identical String
	// instance, such as the same literal.
	if ( pcv.getPropertyName() == "SelectedNode" ) {
	    System.err.println( "TREE prop change: " + pcv.getPropertyName() );
	    ThesaurusTreeNode n = (ThesaurusTreeNode) pcv.getNewValue();
	    ThesaurusNodeData nd = (ThesaurusNodeData) n.getUserObject();
	    System.err.println( "TREE prop change: " + nd );
	}
    }
    
}
