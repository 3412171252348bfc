/*
 * Provides a JTextPane whose whole content is replaced by an HTML string on each setPage call.
 */
package edu.berkeley.mip.thesaurus;

import java.io.IOException;
import java.io.StringReader;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledDocument;

// text pane that shows an HTML string in a MipHTMLEditorKit document


public class FullRecordPane extends JTextPane    {


    public FullRecordPane() {
        super();
    }

    public FullRecordPane(StyledDocument sd) {
        super(sd);
    }

    /**
     * Sets the HTML content type, installs a fresh document made by MipHTMLEditorKit, then parses
     * the string into it from offset 0 using the pane's current editor kit. Read and location
     * errors are only printed, and the pane keeps the new document with whatever was read into it.
     */
    public void setPage(String html_page)
    {
        StringReader r;
        EditorKit kit;

        System.err.println(" ");
        System.err.println("===========================================");
        System.err.println("setPageSQL: "+html_page);
        r = new StringReader(html_page);

        // Setting the content type before the read makes getEditorKit below return the pane's HTML
        // kit.
        setContentType("text/html");
        kit = new MipHTMLEditorKit();

        Document doc = kit.createDefaultDocument();
        setDocument(doc);
        System.err.println("Doc: "+doc);


        try {
            System.err.println("reading: "+r);
            getEditorKit().read(r, doc, 0);
            r.close();
            setDocument(doc);

        } catch (BadLocationException e) {
            e.printStackTrace();
	} catch (IOException e) {
            e.printStackTrace();
        }
    }

}
