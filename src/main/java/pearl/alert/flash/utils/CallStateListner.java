/*
 * Reacts to broadcasts by registering a single phone-state listener. That listener starts
 * LocalServiceCall when a call rings and stops it when the call is answered or ends. Whether a
 * ringing call starts the service depends on the CALL_CHK default preference and, in silent or
 * vibrate mode, on the per-mode values in CommonPref.
 */
package pearl.alert.flash.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

public class CallStateListner extends BroadcastReceiver {
	
	private Context context;
	/**
	 * Static, so it outlives the receiver instance; being an inner class, it keeps using the
	 * context stored by the receiver that created it.
	 */
	private static MyPhoneStateListener PhoneListener;
	public CallStateListner() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		this.context = context;
		try {  
			TelephonyManager tmgr = (TelephonyManager) context 
					.getSystemService(Context.TELEPHONY_SERVICE); 
			// One listener is registered, on the first broadcast, and it hears every later state change.
			if (PhoneListener == null) {
				PhoneListener = new MyPhoneStateListener();  
				tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE); 
			}
		} catch (Exception e) {

		}
	}

	private class MyPhoneStateListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			
			
			switch (state) { 
			case TelephonyManager.CALL_STATE_IDLE:
				context.stopService(new Intent(context,
						LocalServiceCall.class));
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK: 
				context.stopService(new Intent(context,
						LocalServiceCall.class));
				break;
 
			case TelephonyManager.CALL_STATE_RINGING:
				// CALL_CHK defaults to true, so calls flash until the switch is stored as false.
				if (prefs.getBoolean("CALL_CHK", true)) {
					
					startFlashForRingerMode();

				}
				break;
			}

		}
	}

	private void startFlashForRingerMode() {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		
		// A stored value of 0 means flash in that mode. CommonPref returns 0 when nothing is
		// stored, so silent and vibrate flash by default, while normal mode always starts the
		// service.
		switch (am.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			Log.i("MyApp", "Silent mode");
			if (CommonPref.getSilentPref(context) == 0){
				context.startService(new Intent(context, LocalServiceCall.class));
				Toast.makeText(context, "Silent ON", Toast.LENGTH_SHORT).show();
			}
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			Log.i("MyApp", "Vibrate mode");
			if (CommonPref.getVibratePref(context) == 0){
				context.startService(new Intent(context, LocalServiceCall.class));
				Toast.makeText(context, "Vibrate ON", Toast.LENGTH_SHORT).show();
			}
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			Log.i("MyApp", "Normal mode");
			Toast.makeText(context, "Normal mode", Toast.LENGTH_SHORT).show();
			context.startService(new Intent(context, LocalServiceCall.class));
			
			break;
		}
	}
}
