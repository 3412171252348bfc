/*
 * Builds the distribution map window: a menu bar, a titled panel holding the supplied JImage and a
 * titled, scrollable JList of taxa, all placed in one BorderLayout content panel. The constructor
 * stores the image first, then gui_setup reads every label and the coverage names from the given
 * Properties. The menus, radio items and list are kept in public fields; menu items such as Close
 * and Clear are created but not kept.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.image.JImage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

/**
* GUI for distribution map widget. 
*/ 
public class DistMapFrame extends JFrame {

    /* The frame wraps the JImage and list within its content pane.
     */
    public JImage loaded_img;

    /**
     * Each is the value returned by JMenuBar.add in gui_setup; maps_menu is the menu shown as
     * Coverages.
     */
    public JMenu file_menu;
    public JMenu edit_menu;
    public JMenu options_menu;
    public JMenu maps_menu;

    /**
     * Created empty in gui_setup and shown through a JScrollPane inside the titled list panel.
     */
    public JList taxon_list;

    /**
     * Both items share one ButtonGroup, so selecting one clears the other; add_radio starts
     * selected.
     */
    public JRadioButtonMenuItem add_radio;
    public JRadioButtonMenuItem replace_radio;

    public JComboBox maps_combo;

    public JButton clear;
    public JButton done;

    /**
    * Create a dist map frame.
    */
    public DistMapFrame(Properties gui_props, JImage j) {

        // Must be set before gui_setup, which puts loaded_img into the map panel.
        loaded_img = j;

        gui_setup(gui_props);

        setTitle("Distribution Map");
    }

    /**
    * Prepares all top level menus and buttons used in the 
    * distribution map widget.
    */
    private void gui_setup(Properties gui_props) {
        System.out.println("GUI Setup");

        // Double-buffered panel whose North, Center and South areas receive the menu bar, the list
        // panel and the image panel.
        JPanel content_panel = new JPanel(true);
        content_panel.setLayout(new BorderLayout());

        // First we set the bar.
        JMenuBar menu_bar = new JMenuBar();

        file_menu = menu_bar.add(new JMenu("File"));
        edit_menu = menu_bar.add(new JMenu("Edit"));
        options_menu = menu_bar.add(new JMenu("Options"));
        maps_menu = menu_bar.add(new JMenu("Coverages"));

        // Add the menu items:
        //

        // File
        file_menu.setMnemonic('F');
        JMenuItem ai = new JMenuItem("About");
        file_menu.add(ai);

        ai.setMnemonic('t');
        file_menu.add(new JSeparator());
        JMenuItem ci = new JMenuItem("Close");
        file_menu.add(ci);

        // Edit
        edit_menu.add(new JMenuItem("Clear"));

        // Options
        ButtonGroup button_group = new ButtonGroup();

        // Add & Replace
        add_radio = new JRadioButtonMenuItem(
        gui_props.getProperty("dist_map.gui.labels.add"));

        options_menu.add(add_radio);
        button_group.add(add_radio);

        replace_radio = new JRadioButtonMenuItem(
        gui_props.getProperty("dist_map.gui.labels.replace"));

        options_menu.add(replace_radio);
        button_group.add(replace_radio);

        add_radio.setSelected(true);

        // Coverages menu

        StringTokenizer st = new StringTokenizer(gui_props.getProperty(
        "dist_map.gui.labels.basemap_names"), "+");

        // Each '+'-separated token of basemap_names becomes one Coverages item, so "A+B" gives two
        // items.
        while (st.hasMoreTokens()) {
            maps_menu.add(new JMenuItem(st.nextToken()));
        }

        JPanel north_panel = new JPanel(new BorderLayout(), true);

        north_panel.setBorder(new TitledBorder(
            BorderFactory.createRaisedBevelBorder(),
            gui_props.getProperty("dist_map.gui.labels.map_image")));

        north_panel.add("Center", loaded_img);

        JPanel south_panel = new JPanel(new BorderLayout(), true);
        south_panel.setBorder(new TitledBorder(
            BorderFactory.createRaisedBevelBorder(),
            gui_props.getProperty("dist_map.gui.labels.dist_list")));

        taxon_list = new JList();

        // The list goes in through the scroll pane, so rows beyond the visible area scroll inside
        // the titled panel.
        Component c = new JScrollPane(taxon_list);

        // Give the list a default view area.
        //
        c.setSize(200, 60);


        south_panel.add(c);

        // The menu bar goes in its own area, separate from the
        // coverage panel.
        //
        content_panel.add(menu_bar, "North");

        // Taxon list.
        //
        content_panel.add(south_panel, "Center");

        // Map image.
        //
        content_panel.add(north_panel, "South");

        // Because the menu bar was added to content_panel, it sits inside the content pane rather
        // than being set as the frame's own menu bar.
        this.getContentPane().add("Center", content_panel);
    }
}
