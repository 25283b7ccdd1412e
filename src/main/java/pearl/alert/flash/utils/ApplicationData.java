/*
 * Holds one installed app's package name, display label, icon and checked state as plain getters
 * and setters, and keeps a static list of such entries that any code can read or replace.
 * ListAdapter shows these entries as rows and flips the selected flag when a row's checkbox is
 * tapped.
 */
package pearl.alert.flash.utils;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ApplicationData {

	String pakageName = "";
	String applicationName = "";
	Drawable applicationIcon = null;
	boolean isSelected = false;
	/**
	 * Static, so one list is shared by every caller; setArrApplicationData replaces it wholesale.
	 */
	public static ArrayList<ApplicationData> arrApplicationData = new ArrayList<ApplicationData>();

	public String getPakageName() {
		return pakageName;
	}
	public void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}
	public String getApplicationName() {
		return applicationName;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public Drawable getApplicationIcon() {
		return applicationIcon;
	}
	public void setApplicationIcon(Drawable applicationIcon) {
		this.applicationIcon = applicationIcon;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public static ArrayList<ApplicationData> getArrApplicationData() {
		return arrApplicationData;
	}
	public static void setArrApplicationData(ArrayList<ApplicationData> arrApplicationData) {
		ApplicationData.arrApplicationData = arrApplicationData;
	}
	
	
}
