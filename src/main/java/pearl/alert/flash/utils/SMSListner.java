package pearl.alert.flash.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Receiver that starts LocalService for an incoming message, then stops it after SMS_SPEED
 * seconds.
 */
public class SMSListner extends BroadcastReceiver {
	private Context context;
	SharedPreferences prefs;

	public SMSListner() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		flash(context, "SMS_CHK", "SMS_SPEED");
	}

	/**
	 * Starts LocalService under the ringer-mode rules when the switch stored as chkKey is on, and
	 * stops it after the seconds stored as speedKey; NotificationService calls it with its keys.
	 */
	void flash(Context context, String chkKey, String speedKey) {
		this.context = context;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// The switch defaults to true, so alerts are on until turned off.
		if (prefs.getBoolean(chkKey, true)) {

			startFlashForRingerMode();	
		}

		// Default is 3 seconds, so the timer fires after 3000 ms.
		int sec = prefs.getInt(speedKey, 3);

		// Stop the flash service after the configured number of seconds
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {

				PreferenceManager.getDefaultSharedPreferences(context);
				context.stopService(new Intent(context, LocalService.class));
				// The task is done, so the timer's thread ends.
				timer.cancel();
			}
		}, sec * 1000);
	}

	private void startFlashForRingerMode() {
		
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Same ringer-mode rules as the call receiver: silent and vibrate start only when their
		// pref is 0.
		switch (am.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			Log.i("MyApp", "Silent mode");
			if (CommonPref.getSilentPref(context) == 0)
				context.startService(new Intent(context, LocalService.class));
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			Log.i("MyApp", "Vibrate mode");
			if (CommonPref.getVibratePref(context) == 0)
				context.startService(new Intent(context, LocalService.class));
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			Log.i("MyApp", "Normal mode");

			context.startService(new Intent(context, LocalService.class));

			break;
		}
	}
}
