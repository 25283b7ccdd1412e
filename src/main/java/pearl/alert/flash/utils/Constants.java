/*
 * Holds two shared string keys: a preferences name and a first-start flag key.
 */
package pearl.alert.flash.utils;

public class Constants {

	public static final String SHARED_NAME = "flashlight_share";
	public static final String APP_FIRST_START = "app_first_start";
}
