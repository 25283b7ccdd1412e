/*
 * Landing screen with two buttons that lead to MainActivity and Flashlight_Activity. When an AdMob
 * interstitial is loaded, a tap shows it first and records the destination in str_next; the ad's
 * close callback loads the next ad and then opens that destination. Otherwise the tap navigates at
 * once. A Facebook native ad manager fills a horizontal scroll view in hscrollContainer. Back
 * opens ExitActivity, whose Yes broadcast reaches closeReceiver, which is registered in onCreate
 * and unregistered in onDestroy.
 */
package pearl.alert.flash;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import pearl.alert.flash.utils.CommonUtility;

public class Firstpage_Activity extends Activity implements NativeAdsManager.Listener {
	private InterstitialAd mInterstitialAd;
	Button btnFlashalert,btnFlashlight;
	/**
	 * A button sets this just before the interstitial is shown, so it is non-null whenever
	 * onAdClosed runs.
	 */
	String str_next;
	TextView mainTitle;
	private Context mContext;
	
	private NativeAdScrollView scrollView;
    private NativeAdsManager manager;
    private LayoutInflater inflater;

	// ExitActivity's "Yes" broadcasts ACTION_CLOSE, which closes the app.
	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			mContext = this;
			setContentView(R.layout.firstpage_t0);
			registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"));
		
		mInterstitialAd = new InterstitialAd(this);
		// With ads off, the interstitial gets no unit id and never loads, so isLoaded stays false
		// and both buttons navigate directly.
		if (arrowconst.isActive_adMob) {
		try {
		mInterstitialAd.setAdUnitId(arrowconst.INTRESTITIAL_AD_PUB_ID);
		
		mInterstitialAd.setAdListener(new AdListener() {
		      @Override
		      public void onAdClosed() {
		        // Load the next interstitial.
		        	requestNewInterstitial();
		        	// A value other than the two markers opens nothing.
		        	if(str_next.equalsIgnoreCase("str_flalert"))
		        	{
		        	 Intent in =new Intent (Firstpage_Activity.this,MainActivity.class);
		        	 startActivity(in);
		        	}
		        	else if(str_next.equalsIgnoreCase("str_fllight"))
		        	{
		        	 Intent fl =new Intent (Firstpage_Activity.this,Flashlight_Activity.class);
		        	 startActivity(fl);
		        	}
		       }
		    });
		requestNewInterstitial();
	      } catch (Exception e) {}
	 }
       	
	 // The last argument asks the manager for five ads for the scroll.
	 manager = new NativeAdsManager(this, arrowconst.FB_NATIVE_AD_PUB_ID,5);
     manager.setListener(this);
     manager.loadAds(NativeAd.MediaCacheFlag.ALL);
     inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 
	 manager.loadAds();
	 setContentView();
	
	
	}
	@Override
    public void onAdsLoaded() {
        // The previous scroll is removed before the new one is added, so the container holds only
        // one.
        if (scrollView != null) {
            ((LinearLayout) findViewById(R.id.hscrollContainer))
                    .removeView(scrollView);
        }
        scrollView = new NativeAdScrollView(this, manager, NativeAdView.Type.HEIGHT_120);
        ((LinearLayout) findViewById(R.id.hscrollContainer))
                .addView(scrollView);
    }
	
	 @Override
     public void onAdError(AdError error) {
         
     }
    
	private void requestNewInterstitial() {
		   
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
	    mInterstitialAd.loadAd(adRequest);
	}
	
	
	

	private void setContentView(){
		mainTitle = (TextView) findViewById(R.id.mainTitle);
		mainTitle.setTypeface(CommonUtility.getTypeface(mContext));
		btnFlashalert = (Button) findViewById(R.id.btnFlashalert);
		btnFlashlight = (Button) findViewById(R.id.btnFlashlight);
		btnFlashalert.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
	
				 str_next = "str_flalert";
				 // Only a loaded ad is shown; navigation then waits for onAdClosed.
				 if (mInterstitialAd.isLoaded()) {
					 mInterstitialAd.show();
				 } else {
				
				 Intent in =new Intent (Firstpage_Activity.this,MainActivity.class);
				 startActivity(in);
				 }
		
			}
		});
		
		btnFlashlight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				 str_next = "str_fllight";
				 if (mInterstitialAd.isLoaded()) {
				 mInterstitialAd.show();
				 } else {
				 Intent fl =new Intent (Firstpage_Activity.this,Flashlight_Activity.class);
				 startActivity(fl);
				 }
			}
		});
	
		
	}
	
	@Override 
	protected void onResume() { 
	 // onResume also runs right after onCreate, so on first launch the layout is inflated twice.
	 // Each inflation creates new views, which is why the title and buttons are bound again here.
	 setContentView(R.layout.firstpage_t0);
	 setContentView();	
	 // The new layout's container is empty: show the loaded native ads again.
	 if (scrollView != null) onAdsLoaded();

	super.onResume(); 
	}

	@Override
	public void onBackPressed() {
		// Because super is not called, back never finishes this screen directly; it closes only
		// through the ACTION_CLOSE broadcast.
		startActivity(new Intent(this, ExitActivity.class));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}
	
}
