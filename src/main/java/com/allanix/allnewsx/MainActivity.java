/*
 * Shows two tabs, "All News" and "Categories", both fed by one JSON list fetched with Volley.
 * onCreate reads the app_number, ad_after and default_tab extras, then queues a GET for the URL
 * stored under "news_list" in the "servers" preferences. It builds the pager and creates the
 * native banner loader and visibility tracker. A successful response is cached in JsonCacheDb
 * under "socialList", the key CategoryApps reads, and then pushed to both fragments through
 * JsonCallback. The interstitial helpers work like those in CategoryApps, each able to fall back
 * once to the other network.
 */
package com.allanix.allnewsx;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;

import app.news.AllAppsFragment;
import app.news.CategoryFragment;
import app.news.JsonCacheDb;
import app.news.TabPagerAdapter;
import app.support.ads.AdManager;
import app.support.ads.AdVisibilityTracker;
import app.support.ads.NativeBannerAdLoader;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public com.google.android.gms.ads.InterstitialAd googleInterstitial;
    public InterstitialAd facebookInterstitial;

    /**
     * appNumber keeps the value 1 unless the intent supplies another, and onBackPressed treats 1
     * as the case with no news opened.
     */
    public int appNumber=1;
    public int adAfter=3;
    public JsonCacheDb dbHelper;


    /**
     * These fields are filled later in onCreate than the request is queued. Volley delivers
     * responses on the main thread after onCreate returns, so they are set before onResponse uses
     * them.
     */
    public JsonCallback allNewsPage;
    public JsonCallback categoriesPage;


    @Override
    public void onBackPressed() {

        // With appNumber 1 the user only sees a toast. Any other value releases the shared ad
        // resources.
        if(appNumber==1){
            Toast.makeText(getApplicationContext(),"No Opened News, Please open a News",Toast.LENGTH_SHORT).show();
        }else {
            AdManager.release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent=getIntent();
        appNumber=intent.getIntExtra("app_number",1);
        adAfter=intent.getIntExtra("ad_after",3);
        // default_tab defaults to 0, the first tab. CategoryApps sends 1 to return to the
        // "Categories" tab.
        int defaultTab=intent.getIntExtra("default_tab",0);

        dbHelper=new JsonCacheDb(this,"social.db");

        RequestQueue requestQueue= Volley.newRequestQueue(this);

        // The request URL comes from preferences, so it can be changed without rebuilding, with a
        // built-in default. The null body makes this a plain GET.
        JsonObjectRequest jsonRequest=new JsonObjectRequest(Request.Method.GET, getSharedPreferences("servers",MODE_PRIVATE).getString("news_list","https://news-data.example/socialList/news_list.json"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Throws if the response is not a valid JSON object
                    new JSONObject(response.toString());
                    // The response is saved before the fragments are told, so CategoryApps can
                    // later read the same list offline. If saving throws, neither fragment is
                    // updated.
                    dbHelper.saveJson("socialList", response);
                    allNewsPage.onLoaded(response);
                    categoriesPage.onLoaded(response);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast; any previously cached list is not loaded
                // here.
                Toast.makeText(getApplicationContext(),"Cannot fetch News List",Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonRequest);


        ViewPager viewPager=findViewById(R.id.id_all_apps_pager);
        TabLayout tabLayout=findViewById(R.id.id_main_tabs);
        TabPagerAdapter adapter=new TabPagerAdapter(getSupportFragmentManager());

        AllAppsFragment allAppsFragment=new AllAppsFragment(this);
        CategoryFragment categoryFragment=new CategoryFragment(this);

        // Both fragments are held through JsonCallback, the only way onResponse reaches them.
        allNewsPage=allAppsFragment;
        categoriesPage=categoryFragment;

        // The order of the addFragment calls fixes the tab indexes: 0 is "All News" and 1 is
        // "Categories".
        adapter.addFragment(allAppsFragment,"All News");
        adapter.addFragment(categoryFragment,"Categories");

        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        // A requested tab at or beyond the tab count (2 here) is ignored, and the pager stays on
        // its first page.
        if(defaultTab<adapter.getCount()){
            viewPager.setCurrentItem(defaultTab);
        }

        String app_id=getString(R.string.google_app_id);

        // Neither ad helper is kept in a field; each one is built only for what its constructor
        // does.
        new NativeBannerAdLoader(this,app_id);

        new AdVisibilityTracker(this,app_id);

    }

    /**
     * With notifyOnFail true, a failed Google load tries Facebook once with false. That final
     * failure dismisses the dialog and finishes.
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
                finish();
            }

            @Override
            public void onAdClicked() {

            }
        });
        googleInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * This mirrors showGoogleAd: an error falls back to Google only while notifyOnFail is true.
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

        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * The fragments implement this interface to receive the freshly fetched list.
     */
    public interface JsonCallback{
        public void onLoaded(JSONObject jsonObject);
    }
}
