/*
 * Settings screen for call alerts, where a toggle and a seek bar write to the default shared
 * preferences. The toggle stores on or off under "CALL_CHK" and the seek bar stores a speed under
 * "CALL_SPEED", each committed as soon as it changes. A banner ad is added only when
 * arrowconst.isActive_adMob is set.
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

public class Callactivity extends Activity {
	ToggleButton tggCall;
	SharedPreferences prefs;
	SeekBar skbar;
	TextView t,imgcall;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.call_t0);
		if (arrowconst.isActive_adMob) {
		try {
		AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
        RelativeLayout layout =(RelativeLayout) findViewById(R.id.adView);
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
      } catch (Exception e) {}  
       } 

		imgcall = (TextView) findViewById(R.id.imgcall);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		TextView mylabel= (TextView) this.findViewById(R.id.txt_Call_stat);
		mylabel.setTypeface(CommonUtility.getTypeface(context));
		imgcall.setTypeface(CommonUtility.getTypeface(context));
		 tggCall = (ToggleButton) findViewById(R.id.toggleCall);
		// Shows on when the key has never been written.
		tggCall.setChecked(prefs.getBoolean("CALL_CHK", true));
		tggCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("CALL_CHK", isChecked);
				editor.commit();
			}
		});
		t = (TextView) findViewById(R.id.TextSeek);
		t.setTypeface(CommonUtility.getTypeface(context));
		skbar = (SeekBar) findViewById(R.id.seekCall);//get reference of seekBar
		// The stored value, or 100 when it is absent, is restored before the listener is attached,
		// so restoring it writes nothing back. For the same reason the label has to be filled by
		// hand on the next line.
		skbar.setProgress(prefs.getInt("CALL_SPEED", 100));
		t.setText("Speed : "+skbar.getProgress() + " MSec");
		skbar.setOnSeekBarChangeListener( 
		new SeekBar.OnSeekBarChangeListener() { 
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			} 
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			} 
			// Runs for every step of a drag, so each step rewrites the label and commits the
			// preference. For example, dragging to 250 shows "Speed : 250 MSec" and stores 250.
			@SuppressLint("CommitPrefEdits")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, 
			boolean fromUser) {
				SharedPreferences.Editor editor = prefs.edit();
				t.setText("Speed : "+progress+" MSec"); 
				editor.putInt("CALL_SPEED", progress);
				editor.commit();
			
			}
		}); 		
	
	
	}

	}
