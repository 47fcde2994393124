/*
 * Lists the apps of one category in a three-column grid and may show an interstitial ad before
 * leaving. The app list comes from the JSON that MainActivity caches in the local database under
 * "socialList". onCreate reads the category extra, titles the toolbar, fills the grid through
 * loadSocialList, then copies app_number and ad_after from the intent and starts a banner through
 * AdManager. When the adapter calls showAdThenOpen, a counter kept in shared preferences decides
 * whether to finish at once or first load a Facebook or Google interstitial. Each loader can fall
 * back once to the other network, and the progressDialog field is shared between showAdThenOpen
 * and the ad listeners that dismiss it.
 */
package com.allanix.allnewsx;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.news.AppInfo;
import app.news.JsonCacheDb;
import app.news.OrderedLabel;
import app.news.SocialAdapter;
import app.support.ads.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter built in loadSocialList is given this activity as its listener, so the adapter's
 * events reach showAdThenOpen and onFavouritesChanged.
 */
public class CategoryApps extends AppCompatActivity implements SocialAdapter.SocialListener {

    public JsonCacheDb dbHelper;
    public RecyclerView recyclerView;
    public SocialAdapter socialAdapter;

    /**
     * appNumber and adAfter are overwritten from the intent extras in onCreate, using the same
     * defaults of 1 and 3, and onBackPressed hands them back to MainActivity.
     */
    public int appNumber=1;

    public AdManager adManager;
    public int adAfter=3;
    public ProgressDialog progressDialog;
    /**
     * Both interstitial fields are replaced on every load, and each listener reads the current
     * field when its ad arrives.
     */
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd googleInterstitial;

    // The counter cycles through 0-9; an ad is shown only when it is 0, 3 or 7
    @Override
    public void showAdThenOpen(){

        // The "ad_count" value in "ads_pref" persists between launches, so the cycle carries on
        // across visits. For example, a stored 3 shows a Facebook ad and saves 4, and a stored 9
        // finishes at once and wraps to 0. Over ten calls this gives three ads.
        SharedPreferences preferences=getSharedPreferences("ads_pref",MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        int counter=preferences.getInt("ad_count",0);

        if(counter==0 || counter==3 || counter==7) {

            // Passing true lets the chosen network fall back once to the other one if its ad fails
            // to load.
            if(counter==0 || counter==3){
                showFacebookAd(true);
            } else {
                showGoogleAd(true);
            }

            // The counter is advanced and saved before the ad loads, so a failed ad still moves
            // the cycle on.
            counter = (counter + 1) % 10;
            editor.putInt("ad_count", counter);
            editor.apply();
            // The ad listeners dismiss this dialog when an ad loads or when the last fallback
            // fails. Until then it covers the screen while the ad loads.
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Loading Ad, App will open after ad");
            progressDialog.show();
        }else{
            counter = (counter + 1) % 10;
            editor.putInt("ad_count", counter);
            editor.apply();
            // No ad is due, so the activity closes straight away.
            finish();
        }
    }

    @Override
    public void onFavouritesChanged(int change) {

    }

    /**
     * default_tab 1 makes MainActivity open on its second tab, "Categories". The appNumber and
     * adAfter values received here are passed back along with it.
     */
    @Override
    public void onBackPressed() {

        Intent myIntent = new Intent(CategoryApps.this, MainActivity.class);
        myIntent.putExtra("app_number", appNumber); //Optional parameters
        myIntent.putExtra("ad_after",adAfter); //Optional parameters
        myIntent.putExtra("default_tab", 1); //Optional parameters
        CategoryApps.this.startActivity(myIntent);
        AdManager.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_apps);
        // This is the same database name that MainActivity saves the fetched list into.
        dbHelper=new JsonCacheDb(this,"social.db");
        Intent intent=getIntent();
        String category=intent.getStringExtra("category");

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(OrderedLabel.toDisplayText(category));

        // If the cached JSON is malformed or lacks a required key, the error is printed and the
        // grid stays unfilled.
        try{
            loadSocialList(category);
        }catch (JSONException e){
            e.printStackTrace();
        }


        // These extras are read only after the list is built, because nothing in loadSocialList
        // depends on them.
        appNumber=intent.getIntExtra("app_number",1);
        adAfter=intent.getIntExtra("ad_after",3);

        adManager=new AdManager(this,getString(R.string.google_app_id));
        adManager.showAd(findViewById(R.id.google_banner_container),findViewById(R.id.fb_native_banner_container),getString(R.string.fb_native_banner),1);
    }

    /**
     * Reads column 0 of the first row stored under "socialList", parses it, and keeps the entries
     * in its "apps" array whose "category" equals the given one. It then sorts them in AppInfo's
     * natural order and shows them. An empty cache gives a toast instead, and the loader text
     * stays visible.
     */
    public final void loadSocialList(String category) throws JSONException {
        Cursor jsonCursor= dbHelper.loadJson("socialList");
        if(jsonCursor.getCount()==0){
            jsonCursor.close();
            Toast.makeText(getApplicationContext(),"Cannot fetch App List",Toast.LENGTH_SHORT).show();
        }else{
            jsonCursor.moveToFirst();
            String json=jsonCursor.getString(0);
            jsonCursor.close();
            JSONObject object=new JSONObject(json);

            // The loader text is hidden only once cached data exists.
            TextView loaderText=findViewById(R.id.id_apps_loader_text_view);
            loaderText.setVisibility(View.GONE);

            List<AppInfo> appInfoList=new ArrayList<>();
            JSONArray jsonArray=object.getJSONArray("apps");

            for(int i=0;i<jsonArray.length();i++){

                JSONObject appObj=jsonArray.getJSONObject(i);

                // The match is exact and case-sensitive. A null category matches nothing, because
                // String.equals(null) is false.
                if(appObj.getString("category").equals(category)) {

                    String icon_link = appObj.getString("icon_link");
                    String title = appObj.getString("app_name");
                    String click_url = appObj.getString("app_link");
                    // A missing "priority" or other key throws JSONException, which aborts the
                    // whole list rather than skipping the entry.
                    int priority = appObj.getInt("priority");

                    appInfoList.add(new AppInfo(title, click_url, icon_link, "", priority));
                }
            }

            Collections.sort(appInfoList);

            // The list is copied into an ArrayList of Object because that is the element type the
            // adapter's constructor takes.
            ArrayList<Object> newItemList=new ArrayList<>(appInfoList);

            recyclerView=findViewById(R.id.id_social_list_recycler_view);
            socialAdapter=new SocialAdapter(newItemList,this,this);
            GridLayoutManager layoutManager=new GridLayoutManager(this,3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(socialAdapter);
        }
    }

    /**
     * If notifyOnFail is true, an error hands over to showGoogleAd(false). If it is false, an
     * error dismisses the dialog and finishes. For example, counter 0 tries Facebook, then Google;
     * if both fail, the activity finishes.
     */
    public void showFacebookAd(final boolean notifyOnFail){
        // Instantiate an InterstitialAd object.
        facebookInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if(notifyOnFail){
                    showGoogleAd(false);
                }else{
                    progressDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's done loading.
                if(facebookInterstitial!=null)
                    if (facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    }
                progressDialog.dismiss();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Loading is asynchronous; the listener above decides what happens once the result
        // arrives.
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * This mirrors showFacebookAd with the networks swapped. With notifyOnFail true, a load
     * failure tries Facebook once, with notifyOnFail false.
     */
    public void showGoogleAd(final boolean notifyOnFail){
        googleInterstitial=new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitial.setAdUnitId(this.getString(R.string.google_interstitial));
        googleInterstitial.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                if(googleInterstitial!=null && googleInterstitial.isLoaded()){
                    googleInterstitial.show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void K() {
            }

            @Override
            public void D() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if(notifyOnFail){
                    showFacebookAd(false);
                }else{
                    progressDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void v() {
            }

            @Override
            public void onAdClosed(){
                // Closing the Google ad finishes the activity, just as dismissing the Facebook ad
                // does.
                finish();
            }

            @Override
            public void onAdClicked() {

            }
        });
        googleInterstitial.loadAd(new AdRequest.Builder().build());
    }

}
