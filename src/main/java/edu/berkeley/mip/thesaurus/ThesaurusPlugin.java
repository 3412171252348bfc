package edu.berkeley.mip.thesaurus;

import java.beans.PropertyChangeEvent;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * Contract for a thesaurus plugin: it is set up with the model and properties, then receives
 * thesaurus events and property changes.
 */
public interface ThesaurusPlugin
{

public JFrame getJFrame ();

public void initThesaurusPlugin (ThesaurusModel my_model, Properties props);

public boolean notifyPlugin (ThesaurusEvent ge);

public void propertyChange (PropertyChangeEvent pce);

}
