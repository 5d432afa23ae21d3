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
}
