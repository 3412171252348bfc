/*
 * Builds the thumbnail search window: a toolbar with a Query button, a search-term row and a
 * fuzzy-date row stacked at the top, and a light table of images filling the centre. Every label
 * except the menu names comes from the supplied properties. Most widgets are kept in public
 * fields, and no listeners are attached here, so the mediator that owns the frame can wire events
 * and read widget state directly. The mediator looks menu items up by position, so the order in
 * which they are added matters.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.MipSwingUtils;
import edu.berkeley.mip.swing.image.LightTable;
import edu.berkeley.mip.swing.image.LightTablePanel;

import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ThumbnailFrame extends JFrame{

    /**
     * The menus are public so the mediator can fetch their items by index with getMenuComponent;
     * reordering items here changes which handler each item gets.
     */
    public JMenu file_menu;
    public JMenu edit_menu;
    public JMenu options_menu;

    //  search argument and fuzzy date entry fields
    public JTextField search_arg_text;
    public JTextField fuzzy_date_text;

    //  Radio buttons for adding or replacing thumbnails.
    public JRadioButtonMenuItem add_radio;
    /**
     * Whether replace_radio or add_radio is selected decides, when results arrive, whether new
     * thumbnails replace those shown or are appended after them.
     */
    public JRadioButtonMenuItem replace_radio;
    public JPanel search_args_panel;

    //  The "Light Table" display panel.
    public LightTable light_table;

    /**
     * The frame only creates the Query button; the mediator registers its action and turns it on
     * and off as the date field and node selection change.
     */
    public JButton query;

    //============================================================
    public ThumbnailFrame(Properties props){
        gui_setup(props);
        // The title is set after gui_setup, and like the other labels it is read from props, so
        // the property keys used below must be present.
        setTitle(props.getProperty("thumbnail.gui.labels.title"));
    }
    //============================================================
    protected void 
    gui_setup(Properties props){
        //*** the light table
        light_table = new LightTable();
        // The border goes on the wrapping panel rather than on the light table, so the titled
        // frame surrounds the whole display.
        JComponent table_panel = new LightTablePanel(light_table);
        table_panel.setBorder
            (new TitledBorder(new EtchedBorder(EtchedBorder.RAISED)
                             ,props.getProperty("thumbnail.gui.labels.light_table"))
             );

        light_table.setSize(500,400);

        //***  Main menu bar
        JMenuBar menu_bar = new JMenuBar();
        setJMenuBar(menu_bar);

        file_menu = menu_bar.add(new JMenu("File"));
        edit_menu = menu_bar.add(new JMenu("Edit"));
        options_menu = menu_bar.add(new JMenu("Options"));

        file_menu.setMnemonic('F');

        // The File menu ends up as About at index 0, a separator at index 1 and Close at index 2;
        // the mediator depends on these exact positions.
        JMenuItem mi;
        mi = new JMenuItem("About");
        file_menu.add(mi);
        mi.setMnemonic('t');

        file_menu.add(new JSeparator());

        mi = new JMenuItem("Close");
        file_menu.add(mi);

        // Clear is the Edit menu's only item, at index 0, where the mediator looks for it.
        mi = new JMenuItem("Clear");
        edit_menu.add(mi);

        //  thumbnail options
        ButtonGroup bg = new ButtonGroup();
        add_radio = 
            new JRadioButtonMenuItem(
                  props.getProperty("thumbnail.gui.labels.add"));
        options_menu.add(add_radio);
        bg.add(add_radio);

        replace_radio = 
            new JRadioButtonMenuItem(
                  props.getProperty("thumbnail.gui.labels.replace"));
        options_menu.add(replace_radio);
        bg.add(replace_radio);

        // Add is the default, so results accumulate on the light table until the user picks
        // Replace.
        add_radio.setSelected(true);
        
        //*** search parameters
        search_args_panel = new JPanel();
        // The Y_AXIS layout stacks the children top to bottom in the order they are added further
        // down.
        BoxLayout search_args_b = new BoxLayout(search_args_panel
                                               ,BoxLayout.Y_AXIS);
        search_args_panel.setLayout(search_args_b);

        //***  button bar
        JToolBar tb = new JToolBar();
        // A toolbar that cannot be floated stays fixed above the search fields.
        tb.setFloatable(false);

        // The icon is loaded relative to this object, so the image path resolves against this
        // class's location.
        ImageIcon query_ico = MipSwingUtils.loadImageIcon(this
                                                         ,"images/tb-string-search_u.gif");
        query = new JButton("Query",query_ico);
        query.setVerticalTextPosition(AbstractButton.BOTTOM);
        query.setHorizontalTextPosition(AbstractButton.CENTER);
        tb.add(query);

        // Both text fields are 40 columns wide, which sets their preferred width when the frame is
        // packed.
        search_arg_text = new JTextField(40);
        fuzzy_date_text = new JTextField(40);

        //*** horizontal, rectangular "panes" on the window
        JPanel horiz;
        // The false argument makes these row panels not double-buffered.
        horiz=new JPanel(false);
        horiz.setBorder(new TitledBorder(BorderFactory.createEtchedBorder()
                                        ,props.getProperty("thumbnail.gui.labels.search")));
        BoxLayout horiz_b = new BoxLayout(horiz, BoxLayout.X_AXIS);
        horiz.setLayout(horiz_b);
        horiz.add(search_arg_text);

        JPanel f_horiz;
        f_horiz=new JPanel(false);
        f_horiz.setBorder(
           new TitledBorder(BorderFactory.createEtchedBorder()
                           ,props.getProperty("thumbnail.gui.labels.fuzzy_date")));
        BoxLayout f_horiz_b = new BoxLayout(f_horiz,BoxLayout.X_AXIS);
        f_horiz.setLayout(f_horiz_b);
        f_horiz.add(fuzzy_date_text);

        //*** add the components in the proper order
        search_args_panel.add(tb);
        search_args_panel.add(horiz);
        search_args_panel.add(f_horiz);

        //***  contents
        getContentPane().add("North", search_args_panel);
        getContentPane().add("Center", table_panel);
    }
    //============================================================
}
