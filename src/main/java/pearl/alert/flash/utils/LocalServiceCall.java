package pearl.alert.flash.utils;

import android.preference.PreferenceManager;

/**
 * LocalService for a ringing call: blinks at the CALL_SPEED period that Callactivity stores.
 */
public class LocalServiceCall extends LocalService {

	@Override
	protected int getBlinkPeriod() {
		// Read on every tick, so a change takes effect mid-call; 100 ms when nothing is stored.
		return PreferenceManager.getDefaultSharedPreferences(this).getInt("CALL_SPEED", 100);
	}
}
