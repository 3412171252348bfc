/*
 * Builds the thesaurus main window from a Properties object and leaves each interactive component
 * in a public field. The top strip holds a menu bar, a toolbar with the Query button and a titled
 * search field. The centre is a split pane with the ThesaurusTree on the left and, on the right,
 * the match list above the ancillary chooser and list. An AnimMessagePanel is the status line at
 * the bottom. The constructor only stores the properties, so initGUI must run before any component
 * field is non-null.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.AnimMessagePanel;
import edu.berkeley.mip.swing.MipSwingUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class ThesaurusPanel extends JPanel
{
public JMenu		file_menu,
		edit_menu,
		options_menu;
public JButton		query;
public JList		match_list, aux_list;
public ThesaurusTree	thesaurus_tree;
/**
 * Holds one AncillaryAction per label/value pair read in initGUI.
 */
public JComboBox	aux_choice;
public JTextField	search_arg_text;
public AnimMessagePanel	message;
public Properties	props; 

/**
 * Builds no components; the layout is created only when initGUI is called.
 */
public ThesaurusPanel (Properties props)
  {
  super ();
  this.props = props;
  }

/**
 * Sets up BorderLayout regions on this panel: the top panel goes North, the split pane Center and
 * the message panel South.
 */
public void initGUI ()
  {
  setLayout (new BorderLayout());

  Container top_panel = new JPanel();
  top_panel.setLayout (new BorderLayout());

  JMenuBar menubar = new JMenuBar();
  file_menu = menubar.add (new JMenu ("File"));
  edit_menu = menubar.add (new JMenu ("Edit"));
  options_menu = menubar.add (new JMenu ("Options"));

  file_menu.setMnemonic ('F');
  file_menu.add (new JMenuItem ("About")).setMnemonic ('t');
  file_menu.add (new JSeparator());
  JMenuItem ge_exit = file_menu.add (new JMenuItem ("Exit"));
  file_menu.add (ge_exit);

  edit_menu.add (new JMenuItem ("Clear"));

  // Each of these property values is a "+"-separated list.
  StringTokenizer  plugin_labels, ancillary_labels, ancillary_values;
  // A missing property makes getProperty return null and the StringTokenizer constructor throw
  // NullPointerException, which is caught here, so the Options menu just stays empty.
  try {
    plugin_labels = new StringTokenizer (
      props.getProperty ("thesaurus.gui.labels.plugins"),
      "+");
    while (plugin_labels.hasMoreTokens()) {
      options_menu.add (
        new JMenuItem (plugin_labels.nextToken()));
      }
    }
  catch (NullPointerException e) {
    System.err.println ("no plugin labels!");
    }

  aux_choice = new JComboBox();
  try {
    ancillary_labels = new StringTokenizer (
      props.getProperty ("thesaurus.gui.labels.ancillary_list"),
      "+");
    // Nested so that a missing labels list and a missing values list each print their own message,
    // and either one leaves the combo box empty.
    try {
      ancillary_values = new StringTokenizer (
        props.getProperty ("thesaurus.environment.ancillary_values"),
        "+");
      // Labels and values are paired by position, and the loop stops at the shorter list: labels
      // "A+B+C" with values "x+y" yield two items, A/x and B/y.
      while (ancillary_labels.hasMoreTokens()
        && ancillary_values.hasMoreTokens()) {
        AncillaryAction da = new AncillaryAction (
          ancillary_labels.nextToken(), ancillary_values.nextToken());
        aux_choice.addItem (da); 
        }
      }
    catch (NullPointerException e) {
      System.err.println ("no ancillary values!");
      }
    }
  catch (NullPointerException e) {
    System.err.println ("no ancillary labels!");
    }
  
  JToolBar tool_bar = new JToolBar();
  tool_bar.setFloatable (false);
  ImageIcon ic;
  {
    ic = MipSwingUtils.loadImageIcon(this, "images/tb-string-search_u.gif");
  }
  query = new JButton ("Query", ic);
  // Puts the caption below the icon, centred.
  query.setVerticalTextPosition (AbstractButton.BOTTOM);
  query.setHorizontalTextPosition (AbstractButton.CENTER);
  tool_bar.add (query);

  search_arg_text = new JTextField (40);
  JPanel search_panel = new JPanel (false);
  search_panel.setBorder (new TitledBorder (
    BorderFactory.createEtchedBorder (),
    props.getProperty ("thesaurus.gui.labels.search")));
  search_panel.setLayout (new BoxLayout (search_panel, BoxLayout.X_AXIS));
  search_panel.add (search_arg_text);

  thesaurus_tree =
    new ThesaurusTree (props.getProperty ("thesaurus.gui.labels.tree"));

  JPanel match_panel = new JPanel (new BorderLayout(),true);    
  match_panel.setBorder (new TitledBorder (
    BorderFactory.createEtchedBorder (),
    props.getProperty ("thesaurus.gui.labels.match")));
  match_list = new JList();    
  match_list.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
  // The string form of add passes the BorderLayout region name as the constraint.
  match_panel.add ("Center", new JScrollPane (match_list));

  JPanel aux_panel = new JPanel (true);
  aux_panel.setBorder (new TitledBorder (
    BorderFactory.createEtchedBorder (),
    props.getProperty ("thesaurus.gui.labels.ancillary")));
  aux_list = new JList();
  JScrollPane aux_scroll_pane = new JScrollPane (aux_list);
  aux_panel.setLayout (new BorderLayout());
  aux_panel.add ("North", aux_choice);
  aux_panel.add ("Center", aux_scroll_pane);

  top_panel.add ("North", menubar);
  top_panel.add ("Center", tool_bar);
  top_panel.add ("South", search_panel);

  this.add ("North", top_panel);

  Container right_panel = new JPanel (false);
  // Two rows of equal height, match panel on top and ancillary panel below.
  right_panel.setLayout (new GridLayout (2, 1));
  right_panel.add (match_panel);
  right_panel.add (aux_panel);

  // The false argument turns off continuous layout, so the divider position is applied when the
  // drag ends.
  JSplitPane split_pane = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT, false,
	  thesaurus_tree, right_panel);
  this.add ("Center", split_pane);

  // create an animated message panel for status
  message = new AnimMessagePanel();
  message.setBorder (BorderFactory.createEtchedBorder());
  // The icon and the "+"-separated animation image list are named by properties.
  message.setIconImage (props.getProperty ("thesaurus.gui.message.icon"));
  message.setAnimationImages (
    props.getProperty ("thesaurus.gui.message.anim"), "+");
  message.setFont (new Font ("SansSerif", Font.PLAIN, 10));
  this.add ("South", message);
  }
}
