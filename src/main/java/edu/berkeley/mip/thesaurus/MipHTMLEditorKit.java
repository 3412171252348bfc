/*
 * Extends HTMLEditorKit; the StyledDocument constructor ignores its argument, so both constructors
 * build the default kit.
 */
package edu.berkeley.mip.thesaurus;

import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLEditorKit;

public class MipHTMLEditorKit extends HTMLEditorKit {

  public MipHTMLEditorKit() {
    super();
  }

  public MipHTMLEditorKit(StyledDocument sdoc) {
  }
}
