/*
 * Builds a tabbed editing panel with two tabs, Add and Update, each holding its own LexiconPanel
 * form of Term and Differentiator fields. The constructor only stores the properties, so initGUI
 * must be called before tab_pane exists. ThesaurusEditMediator reads that pane to attach drop
 * targets. main shows the panel alone in a test frame.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.DataTextField;

import java.awt.BorderLayout;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import pnuts.awt.PnutsLayout;

/**
 *  This is the main GUI display that has the tabs of activities for updating
 * the database.
 */
public class ThesaurusEditPanel extends JPanel {
    

    protected Properties props;
    /**
     * Stays null until initGUI runs.
     */
    public JTabbedPane  tab_pane;
    
	public static class LexiconPanel extends JPanel {
    	private final ThesaurusEditPanel outerPanel;
    	   	
		LexiconPanel(ThesaurusEditPanel outerPanel){
			this.outerPanel = outerPanel;
			init_gui();
		}
	
		private void init_gui() {
			// Two columns, so each label sits beside the field added right after it, with 4-pixel
			// padding.
			this.setLayout(new PnutsLayout("cols=2,padx=4,pady=4"));
							
			this.add(new JLabel("Term", SwingConstants.RIGHT), 
				"halign=right");
				
			this.add(new DataTextField(80), "halign=left");
			
			this.add(new JLabel("Differentiator", SwingConstants.RIGHT), 
				"halign=right");
				
			this.add(new DataTextField(40), "halign=left");
		}
	}

    /**
     * Construct a new instance of ThesaurusEditPanel.
     */
    public
    ThesaurusEditPanel(Properties p) {
        // Requests double buffering.
        super(true);
        
        props = p;
    }
    
    public void
    initGUI() {
        setLayout(new BorderLayout());
        
        JPanel p;
        tab_pane = new JTabbedPane();
            
        // Each tab gets its own LexiconPanel instance, so text typed under Add is separate from
        // text typed under Update.
        p  = new LexiconPanel(this);
        tab_pane.addTab("Add", null, p, 
        					"Add Valid Term");

        p  = new LexiconPanel(this);
        tab_pane.addTab("Update", null, p, 
        					"Update Valid Term");
		
		tab_pane.setSelectedIndex(0);
		
        // The two-argument add places the pane in the BorderLayout center, so it fills the panel.
        add("Center", tab_pane);
    }


    public static void
    main (String args[])
    {
        JFrame frame = new JFrame("Test");
        ThesaurusEditPanel panel = new ThesaurusEditPanel(new Properties());
        panel.initGUI();
        frame.getContentPane().add(panel);
        frame.pack();
        frame.setVisible(true);
    }
}
