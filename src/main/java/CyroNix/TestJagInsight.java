/*
 * Swing window that runs fixed example queries and shows their images. Each tab holds a QueryPanel
 * with select, from, where and order-by clauses; its Doit button calls doQuery, which sends the
 * clauses through JaguarInsight.doSimpleQuery and passes the rows to fetchThumbnails.
 * fetchThumbnails reads an id, a byte length, a raster stream and a caption from each row, builds
 * images from the bytes, waits briefly for them with a MediaTracker and hands images and captions
 * to the LightTable. The constructor connects the query component before building the layout, and
 * main loads the properties file and exits the process when the window closes.
 */
package CyroNix;

import edu.berkeley.mip.swing.image.LightTable;
import edu.berkeley.mip.swing.image.LightTablePanel;
import edu.berkeley.mip.util.DebugTimer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

/**
 * test Insight query
 */
public class TestJagInsight extends JFrame   {

  /**
   * QueryPanel: panel to show query in text area, and exec button
   */
  static class QueryPanel extends JPanel {
    
    /**
     * The window whose doQuery the button calls.
     */
    private TestJagInsight frame;
    /**
     * The four clauses in the order makeTabs passes them: select, from, where, order by.
     */
    public final String s, f, w, p;
    public JTextArea ta;
    public JButton b;

    public QueryPanel(TestJagInsight frame, String s, String f, String w, String p){
      this.frame = frame;
      this.frame = frame;
      this.setLayout(new BorderLayout());
      this.s = s;
      this.f = f;
      this.w = w;
      this.p = p;
      // The text area shows the four clauses joined; Doit sends the stored final fields, not the
      // text area contents.
      this.ta = new JTextArea(s+f+w+p);
      this.ta.setLineWrap(true);
      this.ta.setWrapStyleWord(true);
      this.b = new JButton("Doit");
      this.add(new JScrollPane(ta),BorderLayout.CENTER);
      this.add(b,BorderLayout.SOUTH);
      b.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The button is added straight to its QueryPanel, so its parent is that panel; placing
          // the button in another container would make this cast throw ClassCastException.
          QueryPanel panel = (QueryPanel)((JButton)e.getSource()).getParent();
          QueryPanel.this.frame.doQuery(panel.s, panel.f, panel.w, panel.p);
        }
      });
    }
  }

  /**
   * Static, so each new window overwrites the component used by every window's doQuery.
   */
  static JaguarInsight jag_insight;
  LightTable light_table;

  /**
   *
   */
  public TestJagInsight(Properties props) {

    super("Insight/Jaguar Query Examples");

    // connect to query component
    this.jag_insight = new JaguarInsight(props);
    System.err.println("got JaguarInsight: "+this.jag_insight);

    // Layout is built after the component lookup, so a failed lookup's Error leaves no window.
    this.init();
  }

  void init() {
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());

    JTabbedPane tabPane = new JTabbedPane();
    this.makeTabs(tabPane);
    tabPane.setSize(770,300);
    mainPanel.add(tabPane, "North");

    this.light_table = new LightTable();
    JComponent top_panel = new LightTablePanel(this.light_table);
    top_panel.setBorder(new EtchedBorder (EtchedBorder.RAISED));
          
    light_table.setSize(770, 400);

    mainPanel.add(tabPane, "North");
    mainPanel.add(top_panel, "Center");

    this.getContentPane().add(mainPanel);

  }

  /**
   * make tabs with examples
   */
  void makeTabs(JTabbedPane tabPane) {
    // Every query selects item_id, len and raster first and a caption column fourth, since
    // fetchThumbnails reads row elements 0 to 3 in that order.
    tabPane.addTab("Simple",
       new QueryPanel(this, 
       " select t1.item_id, len, raster, title ", 
       " from luciluna..luci_denorm t1,  luciluna..item_deriv_img t2, luciluna..dit_level1 t3", 
       " where  title =  'Temple of Olympian Zeus' and t1.item_id = t2.item_id and t2.image_id = t3.image_id ",
       " order by title "));
    tabPane.addTab("Simple Thesaurus (Aegean Periods)",
       new QueryPanel(this, 
       " select t1.item_id, len, raster, title ", 
       " from luciluna..luci_denorm t1,  luciluna..item_deriv_img t2, luciluna..dit_level1 t3", 
       " where  exists (select 1 from luciluna..luci_subject_object  where left_v between 41 and 46 and item_id = t1.item_id)  "+
       "and t1.item_id = t2.item_id and t2.image_id = t3.image_id ",
       " order by title "));
    tabPane.addTab("Compound Thesaurus (columns and basilicas)",
      new QueryPanel(this,
       " select t1.item_id, len, raster,  caption = substring(subj_term_list,1, 20) + '...' ", 
       " from luciluna..luci_denorm t1,  luciluna..item_deriv_img t2,  luciluna..dit_level1 t3 ",
       " where  (exists (select 1 from luciluna..luci_subject_object   where left_v between 316 and 321 and item_id = t1.item_id) "+
       " and exists (select 1 from luciluna..luci_subject_object   where left_v between 535 and 536 and item_id = t1.item_id) )"+
       " and t1.item_id = t2.item_id and t2.image_id = t3.image_id ",
       "  order by caption "));
    tabPane.addTab("Compound Thesaurus ((columns and basilicas) or capitals)",
      new QueryPanel(this,
       " select t1.item_id, len, raster,  caption=substring(subj_term_list,1,20) + '...' ", 
       " from luciluna..luci_denorm t1,  luciluna..item_deriv_img t2,  luciluna..dit_level1 t3 ",
       "  where  ((exists (select 1 from luciluna..luci_subject_object   where left_v between 316 and 321 and item_id = t1.item_id) "+
       " and exists (select 1 from luciluna..luci_subject_object  where left_v between 535 and 536 and item_id = t1.item_id) " +
       " ) or exists (select 1 from luciluna..luci_subject_object   where left_v between 324 and 325 and item_id = t1.item_id))" +
       "  and t1.item_id = t2.item_id and t2.image_id = t3.image_id ",
       " order by caption "));
    tabPane.addTab("Thesaurus (Aegean Periods) and FuzzyDate (480 bce - 450 bce)",
      new QueryPanel(this, 
       " select t1.item_id, len, raster, date_string ", 
       " from luciluna..luci_denorm t1,  luciluna..item_deriv_img t2, luciluna..dit_level1 t3 ",
       " where  exists (select 1 from luciluna..luci_subject_object   where left_v between 41 and 46 and item_id = t1.item_id) "+
       " and ( early_j between 1546104 and 1557426 " +
       " and late_j between 1546104 and 1557426 ) " + 
       " and t1.item_id = t2.item_id and t2.image_id = t3.image_id ",
       "  order by date_string  "));

  }


  /** 
   * Execute query and display
   */
  public void doQuery(String s, String f, String w, String p) {
    System.err.println("do Query: "+s+f+w+p);
    try {
      // Failures from the query or from reading the rows, including runtime casts, are only
      // logged, and the light table keeps what it showed before.
      Vector data = this.jag_insight.doSimpleQuery(s,f,w,p);
      this.fetchThumbnails(data);
    } catch (Exception e) {
      System.err.println("Exception running query: "+e.getMessage());
    }
  }

  /**
   * Retrieve thumbnails for query, and display (assume query returns images)
   */
  protected synchronized void fetchThumbnails(Vector rows) {

    // Synchronized on the frame, so two fetches never interleave their building of the image and
    // caption lists.
    Vector        vec = null;
    Vector        captions = null;

    Toolkit tk = Toolkit.getDefaultToolkit();

    Enumeration e = rows.elements();
    int i = 0;

    Image newImage;

    vec = new Vector();
    captions = new Vector();

    MediaTracker tracker = new MediaTracker(this);

    while (e.hasMoreElements()) {
      Vector row = (Vector)e.nextElement();
      // need to get id, len & raster for this to work!
      Integer id=(Integer)row.elementAt(0);
      // Declared image length, used to size the read buffer.
      Integer len=(Integer)row.elementAt(1);
      // The raster column arrives as a stream because doSimpleQuery stores binary columns that
      // way.
      InputStream in = (InputStream)row.elementAt(2);
      // The fourth column must be a String or the cast throws.
      captions.addElement((String)row.elementAt(3));

      int theID = id.intValue();
      int bufsize = len.intValue();
      // The whole raster is held in memory at the length the len column gives.
      byte buf[] = new byte[bufsize]; /* ouch! */
      
      try {
        int bytes_read=0;
        int offset=0;
        // Reads repeatedly until len bytes arrive or the stream ends; a 5000-byte raster may
        // arrive as 4096 then 904 bytes, and a shorter stream leaves the rest of the buffer zero.
        while( bytes_read < bufsize ) {
          int bytes = in.read(buf, offset, bufsize - offset);
          if (bytes < 0) break;
          bytes_read += bytes;
          offset += bytes;
        }
        in.close();
        in = null;
      } catch (IOException e2) {
        System.err.println("IO Exception loading thumbnails!");
        e2.printStackTrace();
        try { in.close(); } catch (IOException e3) { }
      }
      // The image is decoded asynchronously; the tracker registers it under its row index.
      newImage = tk.createImage(buf);
      vec.addElement(newImage);
      tracker.addImage(newImage, i);
      i++;
    }

    try {
      DebugTimer timer = new DebugTimer();
	  // The limit is 1000 milliseconds for all images together; images still loading then are
	  // passed on as they are.
	  tracker.waitForAll(1000);  // we're counting on these being downloaded!
      timer.report("MediaTracker wait: ");
    } catch (InterruptedException ie) { }

    // Replaces the light table contents, with images and captions in row order.
    this.light_table.getModel().setCaptionedImages(vec, captions);
  }

  /**
   */
  public static void main (String[] args) {

    // Any argument count other than exactly one ends the process with status 1.
    if (args.length != 1) {
      System.err.println("Need properties file arg!");
      System.exit(1);;
    }

    // check java version
    String javaVersion = System.getProperty("java.version");
    if (javaVersion.compareTo("1.1.2") < 0) {
      System.out.println("!!!WARNING:  must be run with a 1.1.2 or higher version VM!!!");
    }

    // parse properties
    Properties props = new Properties();
    // Null start keeps in definitely assigned; exit does not return, so it is open by the load.
    FileInputStream in = null;
    try {
      in = new FileInputStream(args[0]);
    } catch (FileNotFoundException e) {
      System.err.println("File not found: "+args[0]);
      System.exit(1);
    }
    try {
      if (in != null) {
        props.load(in);
        in.close();
      }
    } catch (IOException e) {
      System.out.println("IO Error loading properties");
      System.out.println(e);
      e.printStackTrace();
      System.exit(1);
    }

    // close on win close
    WindowAdapter closingAdapter = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Closing the window ends the whole process with status 0.
        System.exit(0);
      }
    };

    // make gui
    TestJagInsight f = new TestJagInsight(props);
    f.addWindowListener(closingAdapter);
    // Places the window at 100,100 with a size of 772 by 710 before showing it.
    f.setBounds(100,100,772,710);
    f.show();

  }
}
