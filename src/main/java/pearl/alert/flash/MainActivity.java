/*
 * Builds the home screen of the flash-alert settings. It may add a banner ad, gives the labels a
 * shared typeface, then shows a dialog that leads to the system accessibility settings. Two
 * toggles mirror integer vibrate and silent preferences kept through CommonPref, writing 1 or 0 on
 * each change. Three buttons open the call, SMS and app-notification screens.
 */
package pearl.alert.flash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import pearl.alert.flash.utils.CommonPref;
import pearl.alert.flash.utils.CommonUtility;

public class MainActivity extends Activity {

	Context context;

	SharedPreferences prefs;

	Button btnCall, btnSms, btnApp;

	TextView mainTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		context = this;

		setContentView(R.layout.secondpage_t0);

		// The whole ad setup sits in a try block, so any exception while building or loading the
		// banner is dropped and the rest of onCreate still runs.
		if (arrowconst.isActive_adMob) {

			try {

				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
				// The layout needs a RelativeLayout with id adView; if it is absent, the failure
				// is caught by the block below and no banner appears.
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
				layout.addView(mAdView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);

			} catch (Exception e) {

			}

		}

		TextView txtVibrate = (TextView) findViewById(R.id.txtVibrate);
		TextView txtSilent = (TextView) findViewById(R.id.txtSilent);
		mainTitle = (TextView) findViewById(R.id.mainTitle);
		txtVibrate.setTypeface(CommonUtility.getTypeface(context));
		txtSilent.setTypeface(CommonUtility.getTypeface(context));
		mainTitle.setTypeface(CommonUtility.getTypeface(context));

		btnCall = (Button) findViewById(R.id.btnCall);
		btnSms = (Button) findViewById(R.id.btnSms);
		btnApp = (Button) findViewById(R.id.btnApp);
		final ToggleButton toggleVibrate = (ToggleButton) findViewById(R.id.toggleVibrate);
		final ToggleButton toggleSlient = (ToggleButton) findViewById(R.id.toggleSlient);

		// The dialog is built anew on every onCreate, so it appears again each time the activity
		// is recreated, for example after a rotation.
		showServiceAlert();

		logRingerMode();

		// Only a stored value of 1 counts as on; any other value, such as 0, leaves the toggle
		// off.
		if (CommonPref.getVibratePref(context) == 1)
			toggleVibrate.setChecked(true);
		else
			toggleVibrate.setChecked(false);

		// The listener is attached after the initial setChecked, so loading the saved state does
		// not write the preference back.
		toggleVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked)
					CommonPref.setVibratePref(MainActivity.this.context, 1);
				else
					CommonPref.setVibratePref(MainActivity.this.context, 0);

			}
		});

		// Same rule as vibrate: only 1 turns the toggle on.
		if (CommonPref.getSilentPref(context) == 1)
			toggleSlient.setChecked(true);
		else
			toggleSlient.setChecked(false);

		// Attached after the initial state is set, for the same reason as the vibrate listener.
		toggleSlient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked)
					CommonPref.setSilentPref(MainActivity.this.context, 1);
				else
					CommonPref.setSilentPref(MainActivity.this.context, 0);

			}
		});

		btnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MainActivity.this, Callactivity.class);
				startActivity(in);
			}
		});

		btnSms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The SMS and notification screens are started with request code 0, while the call
				// screen is started plainly.
				startActivityForResult(new Intent(getApplicationContext(), Smsactivity.class), 0);
			}
		});

		btnApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivityForResult(new Intent(getApplicationContext(), Notificationactivity.class), 0);

			}
		});

	}

	/**
	 * Reads the current ringer mode from AudioManager and logs it under the tag "MyApp"; a mode
	 * outside the three listed cases logs nothing.
	 */
	private void logRingerMode() {

		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (am.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			Log.i("MyApp", "Silent mode");
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			Log.i("MyApp", "Normal mode");
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			Log.i("MyApp", "Vibrate mode");
			break;
		}

	}

	/**
	 * ACTIVATE opens the system accessibility settings, and ALREADY ACTIVATED only closes the
	 * dialog without checking anything.
	 */
	private void showServiceAlert() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Flash Alert");

		alertDialog.setMessage(R.string.service_warning);

		alertDialog.setPositiveButton("ACTIVATE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
						startActivityForResult(intent, 0);

					}
				});

		alertDialog.setNegativeButton("ALREADY ACTIVATED",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alertDialog.show();

	}

}
