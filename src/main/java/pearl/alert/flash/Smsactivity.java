/*
 * Settings screen for SMS alerts with the same structure as the notification screen. A toggle
 * stores SMS_CHK (default true) and a seek bar stores SMS_SPEED in seconds (default 3), both
 * committed to the default shared preferences on every change. When ads are active it shows a
 * banner only.
 */
package pearl.alert.flash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import pearl.alert.flash.utils.CommonUtility;

public class Smsactivity extends Activity {
	ToggleButton tggSms;

	SharedPreferences prefs;

	Context context;

	TextView imgSms;

	TextView t;

	SeekBar skbarsms;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;
		
		setContentView(R.layout.sms_t0);

		// Any exception during banner setup is caught and ignored, so the preference controls
		// still get wired.
		if (arrowconst.isActive_adMob) {

			try {

				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
				layout.addView(mAdView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			} catch (Exception e) {

			}

		}

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		imgSms = (TextView) findViewById(R.id.imgSms);
		TextView txt_Sms_stat = (TextView) findViewById(R.id.txt_Sms_stat);
		txt_Sms_stat.setTypeface(CommonUtility.getTypeface(context));
		imgSms.setTypeface(CommonUtility.getTypeface(context));

		tggSms = (ToggleButton) findViewById(R.id.toggleSms);

		// A missing SMS_CHK key counts as enabled.
		tggSms.setChecked(prefs.getBoolean("SMS_CHK", true));

		tggSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("SMS_CHK", isChecked);
				editor.commit();
			}
		});

		t = (TextView) findViewById(R.id.TextSeekSms);
		t.setTypeface(CommonUtility.getTypeface(context));
		skbarsms = (SeekBar) findViewById(R.id.seekSMS);

		// Restored before the listener is attached, so loading the value does not write it back;
		// the default is 3.
		skbarsms.setProgress(prefs.getInt(
				"SMS_SPEED", 3));
		t.setText("Time : " + skbarsms.getProgress() + " Second");

		skbarsms.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			// Each progress step updates the label and commits SMS_SPEED synchronously; for
			// example, a progress of 5 stores 5 and shows "Time : 5 Second".
			@SuppressLint("CommitPrefEdits")
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				SharedPreferences.Editor editor = prefs.edit();
				t.setText("Time : " + progress + " Second");

				editor.putInt("SMS_SPEED", progress);
				editor.commit();
			}
		});
	}
}
