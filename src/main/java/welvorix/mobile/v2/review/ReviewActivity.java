/*
 * Builds the web page address from the review base and the query extra of the intent.
 */
package welvorix.mobile.v2.review;

import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.web.WebActivity;

/**
 * The product review page, for the query of "_review_query", on the tab of "_tab_menu".
 */
public class ReviewActivity extends WebActivity {

	@Override
	protected String pageUrl() {
		// The extra is appended verbatim after "?". For example, "a=1" gives REVIEW?a=1, and a
		// missing extra appends the text "null".
		return ContentTypes.ContentType.REVIEW + "?" + getIntent().getStringExtra("_review_query");
	}
}
