package edu.berkeley.mip.thesaurus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class LexiconPanelLayoutTest {

	@Test
	void labelsAndFieldsStandInTwoColumns() {
		ThesaurusEditPanel.LexiconPanel p =
			new ThesaurusEditPanel.LexiconPanel(new ThesaurusEditPanel(new Properties()));
		p.setSize(p.getPreferredSize());
		p.doLayout();

		Rectangle term = p.getComponent(0).getBounds();
		Rectangle term_field = p.getComponent(1).getBounds();
		Rectangle diff = p.getComponent(2).getBounds();
		Rectangle diff_field = p.getComponent(3).getBounds();

		// halign=right lines the labels up on their right edges, halign=left the fields on their
		// left edges, to the right of the labels.
		assertEquals(term.x + term.width, diff.x + diff.width);
		assertEquals(term_field.x, diff_field.x);
		assertTrue(term_field.x > diff.x + diff.width);
		// Second row below the first.
		assertTrue(diff.y >= term_field.y + term_field.height);
		assertTrue(diff_field.y >= term_field.y + term_field.height);
	}
}
