/*
 * Lays out a search window: a menu bar with File, Edit and Options menus, a north panel with a
 * Query toolbar button above a titled search field, and a titled, scrolling table in the centre.
 * The title, the radio item labels and the border titles come from item.gui.labels.* keys in the
 * properties passed in. The widgets are public fields, so other code can attach listeners and fill
 * the table; no menu item or button gets a listener here.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.MipSwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

public class ThesaurusItemFrame extends JFrame {

    public  JMenu file_menu, edit_menu, options_menu;

    public  JTextField search_arg_text;

    public  JTable table_view;

    public JRadioButtonMenuItem add_radio, replace_radio;

    public JPanel search_args_panel;

    public JButton query;

    public ThesaurusItemFrame( Properties p ) {
        // gui_setup is protected and called from the constructor, so a subclass override runs
        // before the subclass's own field initialisers.
        gui_setup( p );
        setTitle( p.getProperty( "item.gui.labels.title" ) );
    }

    protected void gui_setup( Properties p ) {

	System.out.println("TabResult: GUI Setup");
	table_view = new JTable();
	table_view.setShowGrid( false );

	JMenuBar mb = new JMenuBar();
	setJMenuBar( mb );
	file_menu = mb.add( new JMenu( "File" ) );
	edit_menu = mb.add( new JMenu( "Edit" ) );
	options_menu = mb.add( new JMenu( "Options" ) );

	file_menu.setMnemonic('F');
	JMenuItem mi = new JMenuItem("About");
	file_menu.add(mi);
	mi.setMnemonic('t');
	file_menu.add( new JSeparator() );
	mi = new JMenuItem("Close");
	file_menu.add(mi);

	edit_menu.add( new JMenuItem( "Clear" ) );

	// The group keeps add and replace mutually exclusive, with add selected at start.
	ButtonGroup radios = new ButtonGroup();
	add_radio = 
		new JRadioButtonMenuItem( p.getProperty( "item.gui.labels.add" ) );
	options_menu.add( add_radio );
	radios.add( add_radio );
	replace_radio = 
		new JRadioButtonMenuItem( p.getProperty( "item.gui.labels.replace" ) );
	options_menu.add( replace_radio );
	radios.add( replace_radio );
	add_radio.setSelected( true );


        search_args_panel = new JPanel();
        search_args_panel.setLayout( new BoxLayout( search_args_panel, BoxLayout.Y_AXIS ) );

        JToolBar tb = new JToolBar();
        tb.setFloatable( false );
 
        // search string toolbar
        ImageIcon icon = null;
        // not text, string search query button image
        icon = MipSwingUtils.loadImageIcon( this, "images/tb-string-search_u.gif" );
        query = new JButton( "Query", icon );
        query.setVerticalTextPosition( AbstractButton.BOTTOM );
        query.setHorizontalTextPosition( AbstractButton.CENTER );
        tb.add( query );
 
        // 40 columns sets the field's preferred width.
        search_arg_text = new JTextField( 40 );
        // This panel is not double-buffered, while the table panel below is.
        JPanel txt_panel = new JPanel( false );
        txt_panel.setBorder( new TitledBorder(
                        BorderFactory.createEtchedBorder(),
                        p.getProperty( "item.gui.labels.search" )
                ));
        txt_panel.setLayout( new BoxLayout( txt_panel, BoxLayout.X_AXIS ) );
        txt_panel.add( search_arg_text );
 
        search_args_panel.add( tb );
        search_args_panel.add( txt_panel );

        JPanel table_panel = new JPanel( new BorderLayout(), true );
        table_panel.setBorder( new TitledBorder(
                BorderFactory.createEtchedBorder(),
                        p.getProperty( "item.gui.labels.table" )
                ));

        JComponent table_scroll = new JScrollPane( table_view );
        // Gives the table a 400x180 preferred viewport before any rows are loaded.
        table_scroll.setPreferredSize( new Dimension( 400, 180 ) );

        table_panel.add( table_scroll );

        // The search controls go north and the table takes the remaining centre space.
        getContentPane().add( BorderLayout.NORTH, search_args_panel );
        getContentPane().add( BorderLayout.CENTER, table_panel );

    }
}
