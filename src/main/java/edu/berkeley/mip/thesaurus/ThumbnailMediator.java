/*
 * Connects the thumbnail window to the thesaurus: it builds the frame and model when the plugin is
 * started, runs a query when Query is pressed, and shows the returned thumbnails on the light
 * table. Tree selections arrive as property changes and set the_node, and text typed in the
 * fuzzy-date field drives whether Query is enabled. On Query, doFuzzyQuery first asks the model to
 * parse the date, then picks a subject-only, date-only or combined query. Results come back
 * through notifyPlugin, which decodes the images on the calling thread and then hands them to the
 * event dispatch thread.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.GenericJButtonAdapter;
import edu.berkeley.mip.swing.GenericJMenuItemAdapter;
import edu.berkeley.mip.swing.MipSwingUtils;
import edu.berkeley.mip.swing.image.LightTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ThumbnailMediator 
    implements ThesaurusPlugin,
                PropertyChangeListener,
                DocumentListener
{
    /**
     * This field is null until initThesaurusPlugin runs, and every handler reads the frame's
     * public widgets through it, so none of them may fire before that call.
     */
    private ThumbnailFrame thumbnail_GUI;
    private ThumbnailModel model;

    protected GenericJMenuItemAdapter menu_adapter;
    protected GenericJButtonAdapter button_adapter;

    /**
     * The icon is loaded when the mediator is constructed and is reused by every About dialog.
     */
    Icon mipIcon = MipSwingUtils.loadImageIcon(this,"images/mip.gif");

    /**
     * the_node holds the last node selected in the thesaurus tree, or null after Clear or before
     * any selection; it decides both which query runs and whether Query stays enabled.
     */
    protected ThesaurusNodeData the_node;
    //============================================================
    private void 
    addAboutBox(JMenuItem item){
        // The About dialog is attached with a plain anonymous listener instead of the name-based
        // adapters used for the other items.
        item.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    JOptionPane.showMessageDialog(thumbnail_GUI
                                         ,"Developed by Example Informatics Group\n"
                                            +"Example Systems Office\n"
                                            +"Example University\n"
                                         ,"About Thesaurus LightTable"
                                         ,JOptionPane.PLAIN_MESSAGE
                                         ,mipIcon
                                         );
                }
        });
    }
    //============================================================
    // menu items are looked up by their position in the menus
    //============================================================
    protected void 
    addListeners(){

        JMenuItem mi;

        // Index 0 of the File menu is the About item as the frame builds it; a different component
        // at that position would make this cast fail.
        addAboutBox((JMenuItem)thumbnail_GUI.file_menu.getMenuComponent(0));

        // thumbnail_GUI.file_menu
        if(menu_adapter==null){
            // The adapters are created once and reused, and handlers are named by string, so
            // renaming handleClear, handleClose or doFuzzyQuery breaks the binding and only shows
            // up as a printed NoSuchMethodException.
            menu_adapter=new GenericJMenuItemAdapter(this);
        }

        //   thumbnail_GUI.edit_menu
        mi=(JMenuItem)thumbnail_GUI.edit_menu.getMenuComponent(0);

        try{
            menu_adapter.registerActionEventHandler(mi,"handleClear");
        }catch(NoSuchMethodException ne){
            //fixme: does somebody else handle?
            System.err.println(ne);
        }

        //   thumbnail_GUI.file_menu
        mi=(JMenuItem)thumbnail_GUI.file_menu.getMenuComponent(2);
        try{
            menu_adapter.registerActionEventHandler(mi,"handleClose");
        }catch(NoSuchMethodException ne){
            //fixme: does somebody else handle?
            System.err.println(ne);
        }
        //**** buttons
        if(button_adapter==null){
            button_adapter=new GenericJButtonAdapter(this);
        }
        try{
            button_adapter.registerActionEventHandler(thumbnail_GUI.query
                                                     ,"doFuzzyQuery");
            // Query starts disabled, and this line runs only if registering its handler succeeded.
            thumbnail_GUI.query.setEnabled(false);   //until user enters date
        }catch(NoSuchMethodException ne){
            //fixme: does somebody else handle?
            System.err.println(ne.getClass().getName()+": "+ne);
        }
        //***  other listeners
        thumbnail_GUI.fuzzy_date_text.getDocument().addDocumentListener(this);
    }
    //============================================================
    public void 
    changedUpdate(DocumentEvent e){
        // The query button is enabled while the date field holds text or, as showNode does, while
        // a node is selected. insertUpdate and removeUpdate both route here.
        if("".equals(thumbnail_GUI.fuzzy_date_text.getText())){
            // An empty date field disables Query only when no node is selected; for example,
            // clearing "1900" while a node is selected leaves the button on.
            if(the_node==null)
                thumbnail_GUI.query.setEnabled(false);
        }else if(!thumbnail_GUI.query.isEnabled()){
            thumbnail_GUI.query.setEnabled(true);
        }
    }
    //============================================================
    //
    // invoked by button adapter
    //
    //============================================================
    public void 
    doFuzzyQuery(ActionEvent e){
        String fuzzy_date_expr;
        boolean do_fuzzy, fuzzy_failure;

        fuzzy_date_expr=thumbnail_GUI.fuzzy_date_text.getText();
        System.err.println("doFuzzyQuery! --> "
                           +fuzzy_date_expr+":"
                           +fuzzy_date_expr.length()
                           );
        do_fuzzy=false;
        fuzzy_failure=false;
        // A date expression is parsed only when the field has text; a successful parse leaves the
        // early and late bounds in the model for the query methods to read.
        if(fuzzy_date_expr!=null
         && fuzzy_date_expr.length()>0){
          do_fuzzy=model.getFuzzyDateJulianRange(fuzzy_date_expr);
          System.err.println("got fuzzydate: "+do_fuzzy);
          if(!do_fuzzy){
            fuzzy_failure=true;
            System.err.println("Couldn't parse date expression:"
                              +fuzzy_date_expr
                              );
          }
        }
        System.err.println("fuzzy_failed: "+fuzzy_failure);
        // A parse failure stops every query and shows an error dialog instead. With no node and no
        // date nothing runs, though the button is disabled in that state anyway.
        if(!fuzzy_failure){
            //sort it out
            if(the_node!=null){
                if(!do_fuzzy){
                  System.err.println("subject only");
                  //no fuzzy expr
                  model.retrieveItems(the_node);
                }else{
                  System.err.println("subject and fuzzy: "+the_node);
                  // The combined query passes true so the model adds the parsed date bounds to the
                  // node's visit values.
                  model.retrieveItems(the_node, true);
                }
            }else{
                if(do_fuzzy){
                  System.err.println("fuzzy only");
                  // The no-argument form searches by date only, using the bounds left by
                  // getFuzzyDateJulianRange just above.
                  model.retrieveItems();
                }
            }
        }else{
          JOptionPane.showMessageDialog(thumbnail_GUI
                                       ,"Couldn't parse date expression:"
                                        +fuzzy_date_expr
                                       ,"FuzzyDate Error"
                                       , JOptionPane.ERROR_MESSAGE
                                       );
        }
    }
    //============================================================
    public JFrame getJFrame(){
        return thumbnail_GUI;
    }
    //============================================================
    public void 
    handleClear(ActionEvent a){
        System.err.println("clear it!");
        thumbnail_GUI.query.setEnabled(false);
        thumbnail_GUI.search_arg_text.setText("");
        thumbnail_GUI.fuzzy_date_text.setText("");
        the_node=null;
    }
    //============================================================
    public void 
    handleClose(ActionEvent a){
        // Hiding and disposing the frame are posted to the event dispatch thread, so Close takes
        // effect only after the current event finishes.
        SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    thumbnail_GUI.setVisible(false);
                    thumbnail_GUI.dispose();
                }
        });
    }
    //============================================================
    // runs in thread of thesaurus mvc
    //============================================================
    public void 
    initThesaurusPlugin(ThesaurusModel jdbc_proxy, Properties props){
        System.err.println("ThumbnailMeditor initThesaurusPlugin!");
        // The model is created before the frame, then the listeners are added, and only then is
        // the frame packed and shown, so the user cannot press anything before its handler is
        // registered.
        model=new ThumbnailModel(jdbc_proxy, this, props);

        thumbnail_GUI=new ThumbnailFrame(props);
        addListeners();
        thumbnail_GUI.pack();
        thumbnail_GUI.setVisible(true);
    }
    //============================================================
    public void 
    insertUpdate(DocumentEvent e){
        changedUpdate(e);
    }
    //============================================================
    // note: this runs in thread of launching thread
    //============================================================
    public boolean 
    notifyPlugin(ThesaurusEvent te){
        System.err.println("DateMediator notifyPlugin");
        // The event's result is assumed to be a PluginResultModel; any other type makes this cast
        // fail.
        PluginResultModel result=(PluginResultModel)te.getResult();

        // setResult reads and decodes every image stream on this thread before anything is posted
        // to the Swing thread.
        model.setResult(result);

        // Only the swap into the light-table model is posted to the event dispatch thread. The
        // images and captions are read through the synchronized getters when the runnable runs;
        // in Add mode they come after those shown, in Replace mode they take their place.
        SwingUtilities.invokeLater(new Runnable(){
                public void run(){  
                  LightTableModel shown=thumbnail_GUI.light_table.getModel();
                  Vector images=new Vector(), captions=new Vector();
                  // In Add mode the images already shown are copied first, so 3 shown plus 5 new
                  // gives 8; in Replace mode the loop stops at once and only the 5 new remain.
                  for(int i=0; thumbnail_GUI.add_radio.isSelected() && i<shown.getImageCount(); i++){
                    images.addElement(shown.getImage(i));
                    captions.addElement(shown.getCaption(i));
                  }
                  images.addAll(model.getThumbnails());
                  captions.addAll(model.getCaptions());
                  // One call hands over the paired image and caption lists, keeping caption i with
                  // image i.
                  shown.setCaptionedImages(images, captions);
                }
        });

        // The method reports success even though the display is updated later on the event
        // dispatch thread.
        return true;       //successfully handled
    }
    //============================================================
    public void 
    propertyChange(PropertyChangeEvent e){
        //*** event from the GUI tree
        if(e.getPropertyName()=="SelectedNode"){
            // The new value is assumed to be a tree node whose user object is a ThesaurusNodeData;
            // anything else fails the casts.
            ThesaurusTreeNode tn=(ThesaurusTreeNode)e.getNewValue();
            ThesaurusNodeData tnd=(ThesaurusNodeData)tn.getUserObject();
            System.out.println("NODE:  "+tnd);

            the_node=tnd;
            showNode();
       }else{
            System.out.println("Some other prop: "+e.getPropertyName());
       }
    }
    //============================================================
    public void 
    removeUpdate(DocumentEvent e){
        changedUpdate(e);
    }
    //============================================================
    private void 
    showNode(){
        // Selecting a node always enables Query, even with an empty date field, because a node
        // alone is enough for a subject-only search.
        thumbnail_GUI.query.setEnabled(true);
        thumbnail_GUI.search_arg_text.setText
            (the_node.toString());
    }
    //============================================================
    public void 
    showObjectName(Vector objects_data){
    }
    //============================================================
}
