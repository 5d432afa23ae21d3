/*
 * Serializable with a fixed version id, so it can be put into an intent or bundle and read back.
 */
package welvorix.mobile.v2.support.promotion;

import java.io.Serializable;

/**
 * A promotion banner for the popup: its image, where it links and what kind of banner it is.
 */
public class PromotionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imgurl;
	public String link;
	public String linktype;
	public String bannertype;
}
