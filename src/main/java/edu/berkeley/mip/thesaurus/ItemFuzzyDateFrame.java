/*
 * Extends the thesaurus item window with a titled text field for a fuzzy date expression, placed
 * in the search arguments panel that the superclass builds. The mediator reads this field and
 * listens to it.
 */
package edu.berkeley.mip.thesaurus;

import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ItemFuzzyDateFrame extends ThesaurusItemFrame {

    public JTextField fuzzy_date_text;


    public ItemFuzzyDateFrame(Properties app_props)
    {
         super(app_props);
    }

    /**
     * Appends one panel holding the 40-column date field after whatever the superclass has already
     * put in search_args_panel; the border title comes from the
     * item.fuzzy_date.gui.labels.fuzzydate property.
     */
    protected void gui_setup(Properties app_props) {
       Border panel_border;

        super.gui_setup(app_props); // builds search_args_panel
        System.out.println("ItemFuzzy: GUI Setup");
        fuzzy_date_text  =  new JTextField(40);

        JPanel p = new JPanel(false);

        panel_border = BorderFactory.createEtchedBorder();
        p.setBorder(new TitledBorder(panel_border, app_props.getProperty("item.fuzzy_date.gui.labels.fuzzydate")));

        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
        p.add(fuzzy_date_text);
        search_args_panel.add(p);

    }

}
