/*
 * Runs the thumbnail searches and decodes their results. The constructor prepares three
 * stored-procedure query contexts, one each for subject, date and combined searches, and obtains a
 * remote fuzzy-date component through an ORB. Before a date search, getFuzzyDateJulianRange must
 * be called: it leaves the parsed early and late bounds in two shared holders, which the date and
 * combined retrieveItems variants then copy into their parameters. Queries go out through the
 * thesaurus model. Their rows come back through setResult, which turns each row into an image and
 * a caption that the synchronized getters hand out.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.JaguarUtilities;
import edu.berkeley.mip.jaguar.Z39_19.Param;
import edu.berkeley.mip.jaguar.fuzzydate.FuzzyDate;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSetMetaData;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.omg.CORBA.IntHolder;

public class ThumbnailModel{
    protected ThesaurusModel jdbc_proxy;
    /**
     * The plugin is set as the client of each query context, so results for all three queries are
     * delivered back to it.
     */
    protected ThesaurusPlugin our_plugin;
    protected Vector results;
    protected ResultSetMetaData metadata;

    protected FuzzyDate fuzzy_date_comp;
    /**
     * The two holders are output parameters of the fuzzy-date call; they keep the last successful
     * range until the next parse overwrites them.
     */
    private IntHolder early_j=new IntHolder();
    private IntHolder late_j=new IntHolder();

    protected ThQueryContext thumbnail_thesaurus_ctx; //uses this proc
    protected ThQueryContext thumbnail_fuzzy_ctx;     //uses this proc
    protected ThQueryContext thumbnail_thesaurus_fuzzy_ctx;     //uses this proc

    /**
     * images and captions are parallel lists, one entry per result row, replaced as a whole on
     * each fetch.
     */
    protected Vector images;
    protected Vector captions;

    //============================================================
    public ThumbnailModel(ThesaurusModel jdbc_proxy
                        ,ThesaurusPlugin our_plugin
                        ,Properties props){
        this.jdbc_proxy=jdbc_proxy;
        this.our_plugin=our_plugin;

        //*****     thesaurus only
        Param params[]={ new Param(), new Param()};
        thumbnail_thesaurus_ctx=new ThQueryContext();
        thumbnail_thesaurus_ctx.setClientProc
                (props.getProperty("thumbnail.stored_procs.thesaurus_search"));
        thumbnail_thesaurus_ctx.setClient(our_plugin);
        thumbnail_thesaurus_ctx.setParameters(params);

        //*****     fuzzy only
        Param fuzzy_params[]={ new Param(), new Param()};
        thumbnail_fuzzy_ctx=new ThQueryContext();
        thumbnail_fuzzy_ctx.setClientProc
                (props.getProperty("thumbnail.stored_procs.fuzzy_search"));
        thumbnail_fuzzy_ctx.setClient(our_plugin);
        thumbnail_fuzzy_ctx.setParameters(fuzzy_params);

        //*****     thesaurus & fuzzy
        Param thesaurus_fuzzy_params[]={ new Param(), new Param(), new Param(), new Param()};
        thumbnail_thesaurus_fuzzy_ctx=new ThQueryContext();
        thumbnail_thesaurus_fuzzy_ctx.setClientProc
                (props.getProperty("thumbnail.stored_procs.fuzzy_thesaurus_search"));
        thumbnail_thesaurus_fuzzy_ctx.setClient(our_plugin);
        thumbnail_thesaurus_fuzzy_ctx.setParameters(thesaurus_fuzzy_params);

        String  orb_classname
            =props.getProperty("thesaurus.jaguar.orb");

        if( orb_classname == null){
          // When no ORB class is configured, a built-in default class name is used.
          orb_classname="com.sybase.CORBA.ORB";
        }

        try{
          fuzzy_date_comp
           = (FuzzyDate)JaguarUtilities.getComponent
             (orb_classname
                  ,props.getProperty("thesaurus.jaguar.url")
                  ,props.getProperty("thesaurus.jaguar.user")
                  ,""  //nopassword
                  ,props.getProperty("thumbnail.fuzzy_date.jaguar.idl")
                  ,props.getProperty("thumbnail.fuzzy_date.jaguar.pkg")
                  ,props.getProperty("thumbnail.fuzzy_date.jaguar.intf")
             );
        }catch(Error e){
          System.err.println("Couldn't instantiate fuzzy date component!");
          System.err.println("Error: "+e);
        }
    }
    //============================================================
    protected synchronized void fetchThumbnails(Vector results){
        int id, len, i, numBytes;
        String caption;

        images=null;
        captions=null;
        Toolkit tk=Toolkit.getDefaultToolkit();
        Enumeration  rows=results.elements();
        Vector line;
        images=new Vector();
        captions=new Vector();
        Object  dummy;

        i=0;
        while(rows.hasMoreElements()){
            // Each row is expected to hold, in order, an Integer id, an Integer byte length, an
            // InputStream of image bytes and a String caption; another shape fails the casts.
            line=(Vector)rows.nextElement();
            System.err.println("proc row "+(i++)+" "+line);

            dummy=line.elementAt(0);
            id=(Integer)dummy;
            System.err.println("col1 "+dummy);

            dummy=line.elementAt(1);
            len=(Integer)dummy;
            System.err.println("col2 "+dummy);
            
            dummy=(InputStream)line.elementAt(2);
            System.err.println("col3 "+dummy);
            InputStream thumb_stream=(InputStream)dummy;

            dummy=(String)line.elementAt(3);
            System.err.println("col4 "+dummy);
            caption=(String)dummy;
            // The caption is added before the bytes are read, so a read failure still leaves one
            // caption and one image per row.
            captions.addElement(caption);

            numBytes = 0;

            //**** make some int's so don't have to keep dumping objects below
            int myid=id;
            
            //****** Bytes
            System.err.println("fetch: "+myid+" len "+thumb_stream.getClass().getName());
            // The buffer is sized from the row's length column, and the stream is read until that
            // many bytes have arrived.
            byte jpeg_bytes[]=new byte[len];
            try{
              int read;
              while(numBytes<len){
                // Reads can return fewer bytes than asked for: with len 1000, a read of 600 then
                // one of 400 fills the buffer, and the offset keeps each chunk after the last.
                read=thumb_stream.read(jpeg_bytes, numBytes, len-numBytes);
                System.err.println("read: "+read);
                if(read<0){
                  // If the stream ends early, the rest of the buffer stays zero and is still
                  // passed to createImage.
                  break;
                }
                numBytes+=read;
              }
              thumb_stream.close();
              thumb_stream=null;
            }catch(IOException io){
               System.err.println("IO Exception loading thumbnails!");
               io.printStackTrace();
            }
            // createImage decodes the bytes lazily, so a corrupt stream does not fail here.
            Image image=tk.createImage(jpeg_bytes);
            images.addElement(image);
        }
    }
    //============================================================
    public synchronized Vector getCaptions(){
        return captions;
    }
    //============================================================
    //
    //  Should probably be a model to stick into anyone wanting to 
    //  be a plugin client
    //
    //==============================================================
    public boolean 
    getFuzzyDateJulianRange(String fuzzy_date_expression){
        boolean good_fuzzy=false;
        System.err.println("calling fuzzy-date component for: "
                           +fuzzy_date_expression
                           );
        try{
          // The component fills early_j and late_j as output parameters and returns whether the
          // expression parsed.
          good_fuzzy=
            fuzzy_date_comp.getFuzzyDateJulianRange
                  (fuzzy_date_expression,early_j,late_j);
            if(good_fuzzy){
              System.err.println(" got values: " + early_j.value
                                                 +" " + late_j.value
                                 );
            }else{
               System.err.println("failure!");
            }
        }catch( Exception e ){
          //what to do if not installed? 
          System.err.println
                 ("Exception invoking component: "
                 +e.getClass().getName()+": "
                 +e.getMessage()
                 );
        }
        return good_fuzzy;
  }
    //============================================================
    public synchronized Vector getThumbnails(){
        return images;
    }
    //============================================================
    public void 
    retrieveItems(){
        //***** fuzzy only
        Param  params[]=
                (Param[])thumbnail_fuzzy_ctx.getParameters();

        // The bounds come from the last successful getFuzzyDateJulianRange call, so that call must
        // come first.
        params[0].int_value(early_j.value);
        params[1].int_value(late_j.value);
        System.err.println("fuzzy only invoking search: "
                           +early_j.value
                           +","
                           +late_j.value
                           +" "
                           +thumbnail_fuzzy_ctx.toString()
                           );
        jdbc_proxy.doPluginQuery(thumbnail_fuzzy_ctx);
    }
    //============================================================
    public void 
    retrieveItems(ThesaurusNodeData thd){
        //*****   thesaurus only
        Param params[]=
                    (Param[])thumbnail_thesaurus_ctx.getParameters();
        // The node's left and right visit values become the two integer parameters of the subject
        // search.
        params[0].int_value(thd.getLeftVisit());
        params[1].int_value(thd.getRightVisit());
        System.err.println("subject only invoking search: "
                           +thumbnail_thesaurus_ctx
                           +" ----"
                           +thumbnail_thesaurus_ctx.toString()
                           );
        
        jdbc_proxy.doPluginQuery(thumbnail_thesaurus_ctx);
    }
    //============================================================
    public void 
    retrieveItems(ThesaurusNodeData thd, boolean has_fuzzy){
        System.err.println("retrieve: "
                           +thd.getLeftVisit()
                           +" "
                           +has_fuzzy
                           );
        // Without a date range this delegates to the subject-only search, so both paths end in one
        // of the three prepared contexts.
        if(!has_fuzzy){
            retrieveItems( thd);
        }else{
            //*****   thesaurus and fuzzy:
            Param params[]=
                    (Param[])thumbnail_thesaurus_fuzzy_ctx.getParameters();
            params[0].int_value(thd.getLeftVisit());
            params[1].int_value(thd.getRightVisit());
            // The date bounds go after the node values, filling parameters 2 and 3 in that order.
            params[2].int_value(early_j.value);
            params[3].int_value(late_j.value);
            System.err.println("subject, fuzzy invoking search: "
                               +thumbnail_thesaurus_fuzzy_ctx
                               +" ----"
                               +thumbnail_thesaurus_fuzzy_ctx.toString()
                               );
        
            jdbc_proxy.doPluginQuery(thumbnail_thesaurus_fuzzy_ctx);
        }
    }
    //============================================================
    public void 
    setResult(PluginResultModel prm){
        // The result list and metadata are kept, and every row is decoded right away on the
        // caller's thread before the getters are read.
        results=prm.getResult();
        metadata=prm.getMetaData();
        System.err.println("thumbnail got results: count--"+results.size());

        fetchThumbnails(results);
    }
}
