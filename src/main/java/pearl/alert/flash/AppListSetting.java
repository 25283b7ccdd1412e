/*
 * Shows the installed non-system apps in a list, with those already stored in the local database
 * marked as selected. onCreate adds a banner ad and then calls getInstalledApplications, which
 * builds the list and stores it through ApplicationData's static setter. onCreate then reads the
 * list back through the static getter and hands it to ListAdapter, so the build must run before
 * the read.
 */
package pearl.alert.flash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import pearl.alert.flash.utils.ApplicationData;
import pearl.alert.flash.utils.CommonUtility;
import pearl.alert.flash.utils.DbHelper;
import pearl.alert.flash.utils.ListAdapter;

public class AppListSetting extends Activity {
	ArrayList<ApplicationData> arr = new ArrayList<ApplicationData>();
	Context context;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.applist_t0);
		
		try {
		AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
        RelativeLayout layout =(RelativeLayout) findViewById(R.id.adView);
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
       } catch (Exception e) {}
	    // Must run before the getter on the next line, which returns the list this call stores.
	    getInstalledApplications();
		arr = ApplicationData.getArrApplicationData();
		TextView img =(TextView) this.findViewById(R.id.imgApp);	
		img.setTypeface(CommonUtility.getTypeface(context));
		

		
		ListAdapter adapter = new ListAdapter(AppListSetting.this,arr);
		ListView listView1 =(ListView) this.findViewById(R.id.listView1);
		listView1.setAdapter(adapter);
	}
	/**
	 * Builds one ApplicationData per installed package. The label and icon are loaded for every
	 * package, but entries whose flags include FLAG_SYSTEM are not added.
	 */
	private void getInstalledApplications(){
		// This local list shadows the field of the same name; the field only receives it later
		// through the static getter in onCreate.
		ArrayList<ApplicationData> arr = new ArrayList<ApplicationData>();
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		
		for (int i =0; i<packages.size(); i++)
		{
			ApplicationInfo packageInfo= packages.get(i);
			ApplicationData app = new ApplicationData();
			app.setApplicationName(pm.getApplicationLabel(packageInfo).toString());
			app.setPakageName(packageInfo.packageName);
			app.setApplicationIcon(pm.getApplicationIcon(packageInfo));
			if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM)
				 {
				
				arr.add(app);
			 }
		}
		//To get selected packages	
	 
		
		DbHelper db = new DbHelper(this);
		ArrayList<String> selectedPacks = db.getAllPackages();
		
		
		// An app is marked selected when its package name equals any stored package name. Each app
		// is compared with every stored name, so the cost grows as the number of apps times the
		// number of stored packages. A name stored twice sets the flag a second time and changes
		// nothing.
		for(int k=0;k<arr.size();k++)
		{
			for(int j=0;j<selectedPacks.size();j++)
			{
				if(arr.get(k).getPakageName().equals(selectedPacks.get(j)))
				{
					arr.get(k).setSelected(true);
				}
			
			}
			
		
		}
		
		ApplicationData.setArrApplicationData(arr);
	
	
	}


}
