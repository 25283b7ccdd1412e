/*
 * Exit confirmation screen that also lists promoted apps. "Yes" sends the ACTION_CLOSE broadcast
 * and finishes, "No" only finishes, and the back action is ignored. The list comes from the static
 * exit cache in AdData. When that cache is empty, AdDataExitFetch posts this app's package name to
 * the ad service off the UI thread, parses the reply into the cache, and then calls showAd on the
 * UI thread to bind the list. Tapping an entry asks for confirmation, then reports the click
 * through UpdateCounter and opens the app's store page.
 */
package pearl.alert.flash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pearl.alert.flash.TapToStartActivity.AdData;

public class ExitActivity extends Activity implements OnClickListener{
	
	Button btnYes,btnNo;
	private Context mContext;
	/**
	 * Base address, joined with "getadexit.php" to fetch entries and with "updatecount.php" to
	 * report clicks.
	 */
	public static final String HOST_URL = "http://adservice.example/ad_service/";
	/**
	 * Replaced by the cached list in setContentView; getAdDataExit appends fetched entries to
	 * whatever list is held here.
	 */
	ArrayList<AdData> arrAdData =new ArrayList<AdData>();
	ListView listView;
	/**
	 * Holds the last "success" value from the service; entries are parsed only when it is 1.
	 */
	int success =0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adview_layout_exit);
        mContext = this;

        // The overload with no arguments runs after the layout is set, so findViewById can find
        // the buttons.
        setContentView();
    }


	private void setContentView() {
		btnYes = (Button) findViewById(R.id.btnyes);
		btnNo = (Button) findViewById(R.id.btnno);
		
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		
		arrAdData  = AdData.getArrAdDataExit();
		// A non-empty cache skips the network, so entries fetched once are reused on later visits
		// while the cache holds them.
		if(arrAdData.size()>0){
			showAd();
		}else{
			new AdDataExitFetch().execute();
	
		}
	
	

	}


	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.btnyes:
	
		// Firstpage_Activity finishes itself when it receives this action, so the app closes along
		// with this screen.
		Intent myIntent = new Intent("ACTION_CLOSE");
		sendBroadcast(myIntent);
		finish();	
			
		break;
		case R.id.btnno:
			finish();
			break;

		default:
			break;
		}
		
	}
	  /**
	   * The empty body means the system back action does nothing here, leaving the two buttons as
	   * the only way out.
	   */
	  @Override
	    public void onBackPressed() {
		 
	     
	    }
	  
	  private void callWhenAdNotVisible(){
	  }
	  
	
	private void showAd() {
		// Re-reads the cache because this also runs after a fetch that may have filled it; if the
		// cache is still empty, nothing is bound.
		arrAdData  = AdData.getArrAdDataExit();
		boolean isAdVisible =false;
		
		if(arrAdData.size()>0){
			isAdVisible =true;
		}else{
			isAdVisible =false;
		}
		
		if(isAdVisible){
			
			listView = (ListView) findViewById(R.id.listView1);
			ListViewAdapter  listviewadapter =new ListViewAdapter(mContext, R.layout.adview_listitem_exit, arrAdData);
			listView.setAdapter(listviewadapter);

			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Positions match arrAdData because the adapter was built on this same list.
					gotoAppStore(arrAdData.get(position).getApp_name(),
							arrAdData.get(position).getPackage_name());
				}
			});
		}else{
			
			callWhenAdNotVisible();
		}

	}
	
	
    /**
     * Runs the fetch off the UI thread; showAd is called from onPostExecute, which runs on the UI
     * thread, so views are touched only there.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {
		   
   
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
           
        }

        @Override
        protected Void doInBackground(Void... params) {
      
        	getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            showAd();

        }

    }
    /**
     * Sends a click report off the UI thread, taking the clicked package name as its first
     * argument and ignoring the result.
     */
    private class UpdateCounter extends AsyncTask<String, Void, Void> {
		   @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		       
		    }

		    @Override
		    protected Void doInBackground(String... clickedpackagename) {
		     
		    	updateCounter(clickedpackagename[0]);
		        return null;
		    }

		    @Override
		    protected void onPostExecute(Void result) {
		        super.onPostExecute(result);
		        
		
		    }

    }
    
	/**
	 * Posts three form fields: this app's package name, the clicked package name and adtype "2".
	 * The reply is only logged, and a protocol or I/O error ends the method without notice.
	 */
	private  void updateCounter(String clickedpackagename){

		String adurl = ExitActivity.HOST_URL + "updatecount.php";
		HttpClient httpclient = null;
		HttpPost httppost = null;
		try {
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost(adurl);

			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
			nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedpackagename));
			nameValuePairs.add(new BasicNameValuePair("adtype", "2"));


			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + result);



			
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} 

		
		


	
	}
   
    private void gotoAppStore(String appname, final String packagename) {
	
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);
		alertDialogBuilder.setTitle(appname);
		// Because the dialog cannot be cancelled, it closes only through Yes or No.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setMessage("Are you sure you want to open " + appname + " in Play Store?")
		
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.dismiss();

								// The report starts before the store opens and runs independently
								// of it.
								new UpdateCounter().execute(packagename);
								
								
								// Tries the market: scheme first; if no installed activity handles
								// it, ActivityNotFoundException falls back to the Play Store web
								// address.
								try {
									mContext.startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ packagename)));
								} catch (ActivityNotFoundException anfe) {
									mContext.startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("http://play.google.com/store/apps/details?id="
													+ packagename)));
								}

								
						
						
							}
						})

				.setNegativeButton("No",

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();

					}
				});

	
		AlertDialog alertDialog = alertDialogBuilder.create();

		
		alertDialog.show();
	
	}
  
	/**
	 * Sends this app's package name and expects a JSON object with "success". When that value is
	 * 1, the object also has a "data" array whose items hold app_name, app_desc, package_name and
	 * app_icon. This runs on the background thread. An HTTP, I/O or JSON error stops parsing but
	 * keeps the entries already added; a missing key in one item stops the loop at that item.
	 */
	private void getAdDataExit() {

		String adurl = ExitActivity.HOST_URL + "getadexit.php";
		HttpClient httpclient = null;
		HttpPost httppost = null;
		try {
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost(adurl);

			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));


			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + result);



			JSONObject object = new JSONObject(result);

			success = object.getInt("success");
			if (success == 1) {

				JSONArray json = object.getJSONArray("data");

				for (int i = 0; i < json.length(); i++) {

					JSONObject js = json.getJSONObject(i);
					String app_name = js.getString("app_name");
					String app_desc = js.getString("app_desc");
					String package_name = js.getString("package_name");
					String app_icon = js.getString("app_icon");

					AdData adData = new AdData();
					adData.setApp_name(app_name);
					adData.setApp_desc(app_desc);
					adData.setPackage_name(package_name);
					adData.setApp_icon(app_icon);

					arrAdData.add(adData);

					// The cache is set after each entry, so a later parse error still leaves the
					// earlier entries cached.
					AdData.setArrAdDataExit(arrAdData);

				}

			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		}
		
		


	
	}
	
	
	/**
	 * Binds each AdData to a row: Picasso loads the icon from its URL, the name and description
	 * use an asset font, and a rating image is added.
	 */
	private class ListViewAdapter extends ArrayAdapter<AdData> {

		Context context;
		int layoutResourceId;
		ArrayList<AdData> data = new ArrayList<AdData>();

		public ListViewAdapter(Context context, int layoutResourceId,
				ArrayList<AdData> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			RecordHolder holder = null;

			// A new row is inflated once and keeps its child views in a RecordHolder tag; recycled
			// rows reuse that holder instead of searching their views again.
			if (row == null) {

				LayoutInflater layoutInflater = ((Activity) context)
						.getLayoutInflater();
				row = layoutInflater.inflate(layoutResourceId, parent, false);
				holder = new RecordHolder();
				holder.appIcon = (ImageView) row.findViewById(R.id.appicon);
				holder.appRating = (ImageView) row.findViewById(R.id.apprating);
				holder.appName = (TextView) row.findViewById(R.id.appname);
				holder.appDescription = (TextView) row
						.findViewById(R.id.appdescription);

				row.setTag(holder);
			}
			
			else {

				holder = (RecordHolder) row.getTag();
			
			}

			final AdData adData = data.get(position);

		// To display app icon
			

			Picasso.with(mContext)
					.load(adData.getApp_icon())
					.into(holder.appIcon);
			
			
				holder.appName.setText(adData.getApp_name());
				holder.appDescription.setText(adData.getApp_desc());
				
	

		// To display rating bar
				Typeface font = Typeface.createFromAsset(context.getAssets(), "Aller_Rg.ttf");
		
					// The font above is loaded from assets again on every bind.
					holder.appName.setTypeface(font);
					holder.appDescription.setTypeface(font);
					holder.appName.setTextSize(18);
					holder.appDescription.setTextSize(12);
					
					holder.appRating.setImageResource(R.drawable.ad_star3);

					// nextInt(3) yields 0, 1 or 2, which picks star3, star2 or star1. A row gets a
					// new pick each time it is bound, so its rating can change while scrolling.
					int randomnumber = new Random().nextInt(3);
					
					switch (randomnumber) {
					case 0:
						holder.appRating.setImageResource(R.drawable.ad_star3);
						
						break;
						
					case 1:
						holder.appRating.setImageResource(R.drawable.ad_star2);
						
						break;
					case 2:
						holder.appRating.setImageResource(R.drawable.ad_star1);
						
						break;

					default:
						holder.appRating.setImageResource(R.drawable.ad_star3);
						
						break;
					}
					
					
				

			
		


			return row;

		}
		
	

	
	}

	/**
	 * Being static, the holder keeps no reference to the activity; it caches a row's four child
	 * views.
	 */
	static class RecordHolder {

		ImageView appIcon, appRating;
		TextView appName, appDescription;
	
	}


}
