package pearl.alert.flash;

import java.util.ArrayList;

/**
 * Holds the promoted-app model that ExitActivity fetches and lists.
 */
public class TapToStartActivity {

	/**
	 * One promoted app on the exit screen; each field holds a string as it arrived from the fetch.
	 */
	public static class AdData {
		String app_name, app_desc, package_name, app_icon;
		/**
		 * Apps fetched for the exit screen, kept so a later visit shows them without fetching.
		 */
		static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();

		public String getApp_name() {
			return app_name;
		}
		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}
		public String getApp_desc() {
			return app_desc;
		}
		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}
		public String getPackage_name() {
			return package_name;
		}
		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}
		public String getApp_icon() {
			return app_icon;
		}
		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}
		/**
		 * Replaces the shared list outright; ExitTest sets a new empty list so apps from an
		 * earlier test are never shown.
		 */
		public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
			AdData.arrAdDataExit = arrAdDataExit;
		}
	}
}
