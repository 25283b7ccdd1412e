/*
 * Settings screen for app-notification alerts. A toggle stores the boolean NT_CHK (default true)
 * and a seek bar stores NT_SPEED in seconds (default 3); both are committed to the default shared
 * preferences on every change. When ads are active it loads a banner and an interstitial. The
 * app-selection button shows the interstitial if it is loaded, and closing the ad reloads one and
 * opens AppListSetting; otherwise the button opens AppListSetting directly.
 */
package pearl.alert.flash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import pearl.alert.flash.utils.CommonUtility;

public class Notificationactivity extends Activity {
	ToggleButton tggNotif;

	SharedPreferences prefs;

	Context context;

	Button btnApp;

	TextView imgApp;

	TextView t;

	// Animation
	Animation anim;

	SeekBar skbar;
	
	private InterstitialAd mInterstitialAd;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;
		
		setContentView(R.layout.notification_t0);
		
		// Created before the ad check, so the click handler can call isLoaded even when ads are
		// off; without a unit id or a load it simply reports not loaded.
		mInterstitialAd = new InterstitialAd(this);

		if (arrowconst.isActive_adMob) {

			try {

				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
				layout.addView(mAdView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				
	            // Load ads into Interstitial Ads
	            mInterstitialAd.setAdUnitId(arrowconst.INTRESTITIAL_AD_PUB_ID);

	            // Closing the ad does two things: it preloads the next interstitial and carries
	            // the user on to the list screen they asked for.
	            mInterstitialAd.setAdListener(new AdListener() {
	                public void onAdClosed() {
	                    requestNewInterstitial();

	            		Intent fl = new Intent(Notificationactivity.this, AppListSetting.class);
	            		startActivity(fl);
	                }
	            });

	            // First load at startup, so an ad may be ready by the first button press.
	            requestNewInterstitial();
		        
			} catch (Exception e) {

			}

		}

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		imgApp = (TextView) findViewById(R.id.imgApp);
		TextView txt_Notif_stat = (TextView) findViewById(R.id.txt_Notif_stat);
		txt_Notif_stat.setTypeface(CommonUtility.getTypeface(context));
		imgApp.setTypeface(CommonUtility.getTypeface(context));

		tggNotif = (ToggleButton) findViewById(R.id.toggleNotif);

		// A missing NT_CHK key counts as enabled.
		tggNotif.setChecked(prefs.getBoolean("NT_CHK", true));

		tggNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("NT_CHK", isChecked);
				editor.commit();
			}
		});

		t = (TextView) findViewById(R.id.TextSeekNotif);
		t.setTypeface(CommonUtility.getTypeface(context));
		skbar = (SeekBar) findViewById(R.id.seekNotify);

		// The listener is set only after this call, so restoring the saved value does not trigger
		// a commit; 3 is used when nothing is saved yet.
		skbar.setProgress(prefs
				.getInt("NT_SPEED", 3));
		// On a first run this reads "Time : 3 Second".
		t.setText("Time : " + skbar.getProgress() + " Second");

		skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@SuppressLint("CommitPrefEdits")
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Runs for every progress step, so dragging from 3 to 7 commits each value in
				// between synchronously; the label and the stored value always match.
				SharedPreferences.Editor editor = prefs.edit();
				t.setText("Time : " + progress + " Second");

				editor.putInt("NT_SPEED", progress);
				editor.commit();
			}
		});

		btnApp = (Button) findViewById(R.id.btnAppSelect);
		btnApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Navigation happens here only when no ad is ready; otherwise it is deferred to
				// onAdClosed.
				if (mInterstitialAd.isLoaded()) {
	                mInterstitialAd.show();
	            }else{
	        		Intent fl = new Intent(Notificationactivity.this, AppListSetting.class);
	        		startActivity(fl);

	            }

			}
		});
	}

	/**
	 * Starts an asynchronous load; isLoaded stays false until it finishes, so early clicks go
	 * straight to the list screen.
	 */
	private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
