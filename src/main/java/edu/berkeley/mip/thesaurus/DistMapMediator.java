/*
 * Shows a base map in its own frame and paints the distributions of selected thesaurus taxa over
 * it, listing each painted taxon's name. initThesaurusPlugin reads the map URL base and the
 * '+'-separated map names from the properties, loads the first map, then builds the frame, the
 * off-screen image, the renderer and the model, and asks for base map info. Selections arrive
 * through propertyChange, and query replies come back through notifyPlugin. notifyPlugin
 * dispatches on waiting_for, the one pending query kind. A distribution reply is painted in the
 * next palette colour and then starts a name query, whose reply adds the name to the list.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.gis.DistMapFutureRenderer;
import edu.berkeley.mip.gis.DistMapRenderer;
import edu.berkeley.mip.swing.GenericJMenuItemAdapter;
import edu.berkeley.mip.swing.MipSwingUtils;
import edu.berkeley.mip.swing.image.JImage;
import edu.berkeley.mip.util.PrintF;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Thesaurus plugin that draws taxon distributions on a base map.
 */
public class DistMapMediator implements ThesaurusPlugin, PropertyChangeListener, DistMapColorToggler {

  private DistMapFrame dist_map_GUI;
  private DistMapRenderer    renderer;
  private DistMapModel       model;

  /**
   * private_image is the unpainted base map as fetched. off_img is the surface the renderer draws
   * on; clearMap and makeOffScreenImage repaint it from private_image.
   */
  private Image private_image;
  private Image off_img;
  private JImage loaded_img;

  private Graphics off_graphics;

  private int map_width;
  private int map_height;

  /**
   * Counts distributions drawn since the last clear or map change. showDistribution increments it
   * before use, so the first one drawn gets 1; it picks the palette colour and is passed to the
   * renderer.
   */
  private short distribution_count = 0;

  private String   url_base;
  private String[] map_names;

  protected GenericJMenuItemAdapter menu_adapter;

  private boolean overlay = true;

  /**
   * displayed_taxa holds the names shown in the taxon list. displayed_nodes holds the nodes whose
   * distributions were requested, and showNameForDistribution reads its last element.
   */
  private Vector displayed_taxa;
  private Vector displayed_nodes;

  Icon mipIcon = null;

  private Point mouse_down_point;
  private Point mouse_up_point;
  private Point mouse_dragged_point;

  /**
   * Query kinds stored in waiting_for so notifyPlugin knows how to read the next reply.
   */
  public final static int BASEMAP_QUERY = 0;
  public final static int DIST_QUERY    = 1;
  public final static int INFO_QUERY    = 2;

  public final static int NOTHING_PENDING = -1;

  private int waiting_for = NOTHING_PENDING;

  /**
   * Eight colours, each with alpha 200, so overlapping distributions stay partly visible.
   */
  public final static Color dist_colors[] =
    { new Color( 0, 0, 0, 200 ),
      new Color( 255, 0, 0, 200 ),
      new Color( 0, 255, 255, 200 ),
      new Color( 255, 200, 0, 200 ),
      new Color( 0, 255, 0, 200 ),
      new Color( 255, 0, 255, 200 ),
      new Color( 255, 255, 0, 200 ),
      new Color( 0, 0, 255, 200 )
    };

  public static final int len = dist_colors.length;

  public DistMapMediator(){
    mipIcon = MipSwingUtils.loadImageIcon( this, "images/mip.gif" );
  }

  //--------------------------------------------------------------------------------------
  class MapInfo {
    public String lat_lon_view;
    public String dist_view;

    public MapInfo( String lat_lon_view, String dist_view ){
      this.lat_lon_view = lat_lon_view;
      this.dist_view    = dist_view;
    }

  }

  //--------------------------------------------------------------------------------------
  private void addAboutBox( JMenuItem menu_item ){

    menu_item.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent evt ){
        JOptionPane.showMessageDialog( dist_map_GUI,
                                       "3-Tier SQL Distribution Map Viewer\n" +
                                       "Developed by Museum Informatics Project\n" +
                                       "Information Systems and Technology\n" +
                                       "University of California, Berkeley\n",
                                       "About Distribution Map Viewer 2.0",
                                       JOptionPane.PLAIN_MESSAGE,
                                       mipIcon
                                       );
      }
    });

  }

  //--------------------------------------------------------------------------------------
  protected void addMenuItemListeners(){

    // Listen to the overlay radio buttons
    //
    ToggleCoverageListener p = new ToggleCoverageListener();
    // One listener serves both radio buttons and tells them apart by the event source.
    dist_map_GUI.add_radio.addItemListener( p );
    dist_map_GUI.replace_radio.addItemListener( p );

    // Build the About item in the File menu
    addAboutBox( (JMenuItem)dist_map_GUI.file_menu.getMenuComponent(0) );

    // Created only once, so calling this method again reuses the same adapter.
    if( menu_adapter == null ){
      menu_adapter = new GenericJMenuItemAdapter( this );
    }

    // Build the Clear Map item in the Edit Menu
    //
    JMenuItem menu_item = (JMenuItem)dist_map_GUI.edit_menu.getMenuComponent(0);

    try {
      // The handler is given as a method name that must match a public method of this class. A
      // failed lookup raises NoSuchMethodException, which is only printed.
      menu_adapter.registerActionEventHandler( menu_item, "handleClearMap" );
    } catch( NoSuchMethodException nsme ){
      System.err.println( nsme );
    }

    // Build the Close item in the File menu
    //
    menu_item = (JMenuItem)dist_map_GUI.file_menu.getMenuComponent(2);

    try {
      menu_adapter.registerActionEventHandler( menu_item, "handleClose" );
    } catch( NoSuchMethodException nsme ){
      System.err.println( nsme );
    }

    // Build the change map items in the Maps Menu
    //
    for( int i = 0; i < map_names.length; i++ ){
      // Maps menu items are paired with map_names by position, so the menu needs at least
      // map_names.length items. Each item's name holds the map name that handleChangeMap reads
      // back.
      menu_item = (JMenuItem)dist_map_GUI.maps_menu.getMenuComponent(i);
      menu_item.setName( map_names[i] );
      try {
	menu_adapter.registerActionEventHandler( menu_item, "handleChangeMap" );
      } catch( NoSuchMethodException nsme ){
	System.err.println( nsme );
      }
    }

  }

  //--------------------------------------------------------------------------------------
  private void clearMap(){

    // Drawing the unpainted base map over off_img erases every painted distribution. The counter
    // and both lists are then reset, so the next distribution starts again at the first colour.
    off_graphics = off_img.getGraphics();
    off_graphics.drawImage( private_image, 0, 0, loaded_img );
    loaded_img.setLoadedImage( off_img );

    distribution_count = 0;

    displayed_taxa.removeAllElements();
    displayed_nodes.removeAllElements();

    dist_map_GUI.taxon_list.setListData( displayed_taxa );
    dist_map_GUI.taxon_list.validate();

    // Validates the top-level window too, so the list's new contents are laid out there as well.
    dist_map_GUI.taxon_list.getTopLevelAncestor().validate();

  }

  //--------------------------------------------------------------------------------------
  private void fetchBaseMapImage( String basemap_name ){
    // The URL is url_base + name + ".jpg" with no separator added, so url_base must end with its
    // own separator.
    private_image = null;

    URL img_url = null;

    try {
      img_url = new URL( url_base + basemap_name + ".jpg"  );
    } catch( MalformedURLException mue ){
      System.out.println( mue.getMessage() );
    }

    // Toolkit.getImage returns at once and loads pixels later, so the image may not be ready when
    // it is first drawn.
    private_image = Toolkit.getDefaultToolkit().getImage( img_url );

    if( private_image == null ){
      System.out.println( "Couldn't fetch: " + basemap_name );
    } else {
      System.out.println( "Image: " + private_image );
    }

  }
  //--------------------------------------------------------------------------------------
  private void fetchDistribution( ThesaurusNodeData node_data ){
    // waiting_for is set before the request so the reply is handled as a distribution. The node is
    // appended afterwards, and showNameForDistribution later reads it as the last element.
    waiting_for = DIST_QUERY;
    model.retrieveDistribution( node_data, renderer );
    displayed_nodes.addElement( node_data );
  }

  //--------------------------------------------------------------------------------------
  public Color getDistColor( short i ){
    // Maps a 1-based count to a palette slot that wraps at len: 1 gives index 0, 8 gives 7, and 9
    // gives 0 again. i must be at least 1, because 0 gives index -1.
    return dist_colors[(i - 1) % len];
  }

  public JFrame getJFrame(){
    return dist_map_GUI;
  }

  //--------------------------------------------------------------------------------------
  public void handleChangeMap( ActionEvent evt ){

    JMenuItem source = (JMenuItem)evt.getSource();
    System.err.println( "Change Map" );

    // This is the map name that addMenuItemListeners stored on the item.
    String sel_map = source.getName();

    fetchBaseMapImage( sel_map );

    loaded_img.setImage( private_image );

    // Repacks the frame holding the menu item, if there is one, and then this plugin's own frame,
    // so the new map's size takes effect.
    JFrame the_frame = (JFrame)SwingUtilities.getAncestorOfClass( JFrame.class, source );

    if( the_frame != null ){
      System.err.println( "Found the frame!" );
      the_frame.invalidate();
      the_frame.pack();
      the_frame.validate();
    }

    dist_map_GUI.invalidate();
    dist_map_GUI.pack();
    dist_map_GUI.validate();

    // Must follow setImage and pack, because the off-screen buffer is sized from loaded_img's
    // preferred size. The renderer is then pointed at the new buffer.
    makeOffScreenImage();

    Dimension image_size = loaded_img.getPreferredSize();

    renderer.resetImage( off_img, image_size.width, image_size.height );

    // Set before the request so notifyPlugin routes the reply to initBaseMap.
    waiting_for = BASEMAP_QUERY;
    System.err.println( "Set State: " + waiting_for );

    model.retrieveBaseMapInfo( sel_map );

    // As in clearMap, the next distribution again gets the first palette colour.
    distribution_count = 0;

    // displayed_nodes is left as it is; only its last element is ever read.
    displayed_taxa.removeAllElements();

  }

  //--------------------------------------------------------------------------------------
  public void handleClearMap( ActionEvent evt ){
    clearMap();
  }
  
  //--------------------------------------------------------------------------------------
  public void handleClose( ActionEvent evt ){
  
    // close this window from the event queue
     SwingUtilities.invokeLater( new Runnable() {
       // Runs on the event dispatch thread after the events already queued.
       public void run(){
         dist_map_GUI.setVisible( false );
         dist_map_GUI.dispose();
       }
      }
     );
  }

  //--------------------------------------------------------------------------------------
  public void initBaseMap( Vector graphical_elements ){
    // Hands the base map query result to the renderer to set up its reticle.
    renderer.initStereoReticle( graphical_elements );
  }

  //--------------------------------------------------------------------------------------
  public void initThesaurusPlugin( ThesaurusModel jdbc_proxy, Properties plugin_props ){

    String map_names_list;

    // Both properties are required. A missing map_url makes new String throw NullPointerException,
    // and a missing basemap_names makes StringTokenizer throw.
    url_base = new String( plugin_props.getProperty( "dist_map.environment.map_url" ) );
    map_names_list = plugin_props.getProperty( "dist_map.environment.basemap_names" );

    // Names are split on '+', so "world+europe" gives {"world", "europe"}. An empty list leaves
    // map_names empty, and map_names[0] below then throws.
    StringTokenizer parse_names = new StringTokenizer( map_names_list, "+" );

    map_names = new String[ parse_names.countTokens() ];

    private_image = null;

    int map_count = 0;

    while( parse_names.hasMoreTokens() ){
      map_names[map_count++] = parse_names.nextToken();
    }

    // setup an offscreen image by fetching the base map image
    fetchBaseMapImage( map_names[0] );

    loaded_img = new JImage( private_image );

    dist_map_GUI = new DistMapFrame( plugin_props, loaded_img );

    addMenuItemListeners();

    // The frame is packed and shown before makeOffScreenImage, because Component.createImage
    // returns null until the component is displayable.
    dist_map_GUI.pack();

    dist_map_GUI.setVisible( true );

    makeOffScreenImage();

    Dimension image_size = loaded_img.getPreferredSize();

    System.out.println( "Image size: " + image_size );
    
    renderer = new DistMapRenderer( off_img, image_size.width, image_size.height );

    // This mediator is passed both as the plugin the queries report to and as the managing
    // mediator.
    model = new DistMapModel( jdbc_proxy, this, this, plugin_props );

    displayed_taxa = new Vector();
    displayed_nodes = new Vector();

    dist_map_GUI.taxon_list.setCellRenderer( new TaxonListCellRenderer( this ) );

    loaded_img.addMouseListener( new DistMapMouseAdapter( this ) );
    loaded_img.addMouseMotionListener( new DistMapMouseMotionAdapter( this ) );

    // The first map's info is requested last, once the renderer that initBaseMap uses exists.
    waiting_for = BASEMAP_QUERY;
    model.retrieveBaseMapInfo( map_names[0] );

  }

  //--------------------------------------------------------------------------------------
  private void makeOffScreenImage(){

    Dimension d = loaded_img.getPreferredSize();

    // off_img matches the displayed image's size, and map_width and map_height record that size.
    off_img      = loaded_img.createImage( d.width, d.height );
    off_graphics = off_img.getGraphics();

    // loaded_img is the image observer, so if the base map has not finished loading, little or
    // nothing may be drawn yet.
    off_graphics.drawImage( private_image, 0, 0, loaded_img );

    map_width  = d.width;
    map_height = d.height;

  }

  /**
   * Hands a query result to the handler for the pending query.
   *
   */
  public boolean notifyPlugin( ThesaurusEvent evt ){

    PluginResultModel p = (PluginResultModel)evt.getResult();

    System.err.println( "fetchResult, state: " + waiting_for );

    // With NOTHING_PENDING no case matches and the reply is ignored; true is returned in every
    // case.
    switch( waiting_for ){

    case BASEMAP_QUERY:
      initBaseMap( p.getResult() );
      waiting_for = NOTHING_PENDING;
      break;

    // waiting_for is not reset here. showNameForDistribution sets it to INFO_QUERY and sends the
    // name query, so each distribution reply leads to an info reply.
    case DIST_QUERY:
      showDistribution( p.getResult() );
      showNameForDistribution();
      break;

    case INFO_QUERY:
      showObjectName( p.getResult() );
      waiting_for = NOTHING_PENDING;
      break;

    }

    System.err.println( "notify Set State: " + waiting_for );

    return true;

  }

  //--------------------------------------------------------------------------------------
  public void propertyChange( PropertyChangeEvent evt ){

    // The name is compared by reference, so this branch runs only when the sender passes the same
    // string instance, such as the literal.
    if( evt.getPropertyName() == "SelectedNode" ){
      System.err.println( "DistMap Got Selection: " );
      // The new value must be a ThesaurusTreeNode whose user object is a ThesaurusNodeData, or the
      // casts throw ClassCastException.
      ThesaurusTreeNode node = (ThesaurusTreeNode)evt.getNewValue();
      ThesaurusNodeData tnd  = (ThesaurusNodeData)node.getUserObject();
      System.err.println( "NODE:  " + tnd );

      // In replace mode the earlier distributions are erased before the new one is requested.
      if( !overlay ){
        clearMap();
      }

      fetchDistribution( tnd );
    }
    else {
      System.out.println( "Some other prop: " + evt.getPropertyName() );
    }

  }

  //--------------------------------------------------------------------------------------
  public static class DistMapMouseAdapter extends MouseAdapter {

    /**
     * A static nested class, so it receives the mediator explicitly but can still reach its
     * private fields.
     */
    private final DistMapMediator mediator;

    public DistMapMouseAdapter( DistMapMediator mediator ){
      this.mediator = mediator;
    }

    public void mousePressed( MouseEvent e ){
      mediator.mouse_down_point = e.getPoint();
      System.out.println( "Mouse Pressed at:  " + mediator.mouse_down_point.x + "," + mediator.mouse_down_point.y );

      // Converts the pressed pixel to world coordinates; index 0 is printed as latitude and index
      // 1 as longitude.
      double[] lat_lon = mediator.renderer.getWorldCoordinates( mediator.mouse_down_point );

      PrintF.print( System.err, "LAT: %f", lat_lon[0] );
      PrintF.print( System.err, " LON: %f\n", lat_lon[1] );
    }

    public void mouseReleased( MouseEvent e ){
      mediator.mouse_up_point = e.getPoint();
      System.out.println( "Mouse Released at:  " + mediator.mouse_up_point.x + "," + mediator.mouse_up_point.y );
    }

  }

  //--------------------------------------------------------------------------------------
  public static class DistMapMouseMotionAdapter extends MouseMotionAdapter {

    private final DistMapMediator mediator;

    public DistMapMouseMotionAdapter( DistMapMediator mediator ){
      this.mediator = mediator;
    }

    public void mouseDragged( MouseEvent e ){
      mediator.mouse_dragged_point = e.getPoint();
      System.out.println( "Mouse Dragged at:  " + mediator.mouse_dragged_point.x + "," + mediator.mouse_dragged_point.y );
    }

  }
  //--------------------------------------------------------------------------------------
  public void showDistribution( Vector nodes ){
    // Increments the count before picking the colour, so after a clear the first distribution gets
    // palette slot 0. If the render result is null, the previous image stays on screen.
    DistMapFutureRenderer drn = new DistMapFutureRenderer( renderer );
    distribution_count++;
    Color dist_color = getDistColor( distribution_count );
    drn.render( nodes, dist_color, distribution_count );
    Image new_img = drn.result();
    if( new_img != null ){
      loaded_img.setImage( new_img );
    }
  }

  //--------------------------------------------------------------------------------------
  public void showNameForDistribution(){

    // Takes the node added by the most recent fetchDistribution; the name reply is matched to it
    // through INFO_QUERY.
    ThesaurusNodeData last = (ThesaurusNodeData) displayed_nodes.lastElement();
    waiting_for = INFO_QUERY;
    model.retrieveTaxonInfo( last );

  }

  //--------------------------------------------------------------------------------------
  public void showObjectName( Vector name_info ){

    int cur_index;

    // Only the first column of the first row, the name, is shown. An empty result throws.
    displayed_taxa.addElement( ((Vector)name_info.elementAt( 0 )).elementAt( 0 ) );

    cur_index = displayed_taxa.size() - 1;

    dist_map_GUI.taxon_list.setListData( displayed_taxa );
    if( cur_index > -1 ){
      dist_map_GUI.taxon_list.ensureIndexIsVisible( cur_index );
    }
    dist_map_GUI.taxon_list.validate();
    dist_map_GUI.taxon_list.repaint();

    dist_map_GUI.taxon_list.getTopLevelAncestor().validate();

  }


  //--------------------------------------------------------------------------------------
  public class ToggleCoverageListener implements ItemListener {

    /**
     * overlay true keeps earlier distributions on the map; false makes each new selection clear
     * the map first.
     */
    public void itemStateChanged( ItemEvent evt ){
      Object source = evt.getSource();

      if( source == dist_map_GUI.add_radio ){
        overlay = true;
      } else if( source == dist_map_GUI.replace_radio ){
        overlay = false;
      }

    }
  }
}
