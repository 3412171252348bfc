/*
 * Wraps one ThesaurusTreeNode as a Transferable with a single flavour whose MIME type is the
 * JVM-local object reference. A receiver in the same JVM therefore gets the wrapped node object
 * itself, not a copy. Any other flavour is reported unsupported. Losing clipboard ownership has no
 * effect.
 */
package edu.berkeley.mip.thesaurus;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**  Transferable wrapper used to pass a ThesaurusTreeNode
/    through a clipboard within the JVM.  */

public class ThesaurusTreeNodeSelection implements Transferable, ClipboardOwner
{
public static final DataFlavor thesaurusTreeNodeFlavor = new DataFlavor (
  "application/x-java-jvm-local-objectref", "Thesaurus Node");

DataFlavor[]	flavors = { ThesaurusTreeNodeSelection.thesaurusTreeNodeFlavor };

private	ThesaurusTreeNode	data;

public ThesaurusTreeNodeSelection (ThesaurusTreeNode data)
  {
  this.data = data;
  }

/**
 * Logs each request to standard error and returns the stored node reference when the flavour
 * matches; for any other flavour it throws UnsupportedFlavorException.
 */
public synchronized Object getTransferData (DataFlavor flavor)
  throws UnsupportedFlavorException
  {
  System.err.println ("NodeSelection: getTransFerData  -->" + flavor);
  if (flavor.equals (flavors[0])) {
    System.err.println ("returning: " + data + " " + data.hashCode());
    return data;
    }
  throw new UnsupportedFlavorException (flavor);
  }

public synchronized DataFlavor[] getTransferDataFlavors ()
  {
  // Returns the instance's own array, so a caller that changes an element changes the supported
  // flavour.
  return flavors;
  }

public boolean isDataFlavorSupported (DataFlavor flavor)
  {
  return flavor.equals (flavors[0]);
  }

public void lostOwnership (Clipboard clipboard, Transferable transferable)
  {
  }
}
