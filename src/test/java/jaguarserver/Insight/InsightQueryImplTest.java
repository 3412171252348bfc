package jaguarserver.Insight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class InsightQueryImplTest {

	@Test
	void selectListAliasIsWrittenAsExpressionAsName() {
		assertEquals(" select t1.item_id, len,  substring(subj_term_list,1, 20) + '...' AS caption ",
		    InsightQueryImpl.rewriteAliases(" select t1.item_id, len,  caption = substring(subj_term_list,1, 20) + '...' "));
		// A leading alias, and commas inside parentheses or quotes, do not split an item.
		assertEquals("select coalesce(a, 'x,y') AS c, b",
		    InsightQueryImpl.rewriteAliases("select c=coalesce(a, 'x,y'), b"));
		// Items without the alias form stay as they are.
		assertEquals(" select t1.item_id, len, raster, title ",
		    InsightQueryImpl.rewriteAliases(" select t1.item_id, len, raster, title "));
	}
}
