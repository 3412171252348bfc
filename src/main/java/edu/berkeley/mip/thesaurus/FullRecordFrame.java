/*
 * Builds a frame that shows a full TGN record in a scrollable FullRecordPane, under a titled
 * border whose label comes from the "summary.gui.labels.record" property. A File menu holds About,
 * a separator and Close, but no actions are attached here. file_menu and full_record_text are
 * public so other code can wire the menu items and fill in the record text.
 */
package edu.berkeley.mip.thesaurus;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

/**
 *
 * Frame for presenting full TGN record
 * 
 */
public class FullRecordFrame extends JFrame {

  public JMenu         file_menu;

  public FullRecordPane full_record_text;

  public FullRecordFrame( Properties plugin_props ){

    super();

    // The contents are built before the title is set.
    gui_setup( plugin_props );

    super.setTitle( "Full TGN Record" );

  }

  private void gui_setup( Properties plugin_props ){

    Container contents = new JPanel( true );
    super.getContentPane().add( "Center", contents );
    contents.setLayout( new BorderLayout() );

    // main menu bar with pulldowns
    //
    JMenuBar menu_bar = new JMenuBar();
    menu_bar.setOpaque( true );

    // Items go in at fixed positions: About at 0, separator at 1, Close at 2.
    file_menu = menu_bar.add( new JMenu( "File" ) );
    file_menu.setMnemonic( 'F' );

    JMenuItem menu_item;

    menu_item = new JMenuItem( "About" );
    file_menu.add( menu_item );
    System.err.println( "add: " + menu_item );
    menu_item.setMnemonic( 't' );

    file_menu.add( new JSeparator() );

    menu_item = new JMenuItem( "Close" );
    file_menu.add( menu_item );
    System.err.println( "add: " + menu_item );

    JPanel full_record_panel = new JPanel( new BorderLayout(), true );

    full_record_panel.setBorder( new TitledBorder( BorderFactory.createEtchedBorder(),
                                                   plugin_props.getProperty( "summary.gui.labels.record" ) ) );

    full_record_text = new FullRecordPane();

    JComponent full_record_scroll = new JScrollPane( full_record_text );
    // 550 by 350 sets the scroll area's initial size when the frame is packed.
    full_record_scroll.setPreferredSize( new Dimension( 550, 350 ) );

    full_record_panel.add( full_record_scroll, "Center" );

    // The menu bar is placed in the content panel's North area rather than set with setJMenuBar.
    contents.add( menu_bar, "North" );
    contents.add( full_record_panel, "Center" );

  }

}
