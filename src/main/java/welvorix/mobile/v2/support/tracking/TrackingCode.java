/*
 * Each enum constant carries the string a hit sends: TrackingPage through getName, TrackingId
 * through getCode. For example, TrackingId.Cart.getCode() gives MC_Widget_Cart, not the constant's
 * own name.
 */
package welvorix.mobile.v2.support.tracking;

/**
 * The names the app's analytics hits carry.
 */
public final class TrackingCode {

	private TrackingCode() {
	}

	public enum TrackingPage {
		Category("Category");

		private final String name;

		TrackingPage(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public enum TrackingId {
		LiveTV("MC_Widget_LiveTV"), LiveGoods("MC_Widget_LiveGoods"), Search("MC_Widget_Search"), Cart("MC_Widget_Cart"), Order("MC_Widget_Order");

		private final String code;

		TrackingId(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
