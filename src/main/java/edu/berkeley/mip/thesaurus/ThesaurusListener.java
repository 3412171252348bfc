/*
 * Listener interface with one callback for thesaurus changes and one for failures.
 */
package edu.berkeley.mip.thesaurus;

import java.util.EventListener;

public interface ThesaurusListener extends EventListener
{
	public void thesaurusChanged (ThesaurusEvent evt);
	public void thesaurusFailed (ThesaurusEvent evt);
}
