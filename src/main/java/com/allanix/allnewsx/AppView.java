/*
 * Hosts a set of saved web apps (news sources), each shown in its own AppViewFragment that is
 * swapped into one container. onStart reads the list from the "appsList" entry of a local JSON
 * cache into appList and fragmentList, which loadAppsList fills together so that one index names
 * the same app in both. saveAppsList writes the list back after a removal or a replacement.
 * Floating buttons and a bottom menu open, close, reload and list the apps, and a back press goes
 * first to the current fragment and then to an exit sheet. onCreate also fetches a remote ad list
 * at most once per eight hours, builds a native ad loader, and asks Play Core for a flexible
 * in-app update.
 */
package com.allanix.allnewsx;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.y.t;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.internal.ads.zzadz;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import app.news.AppInfo;
import app.news.AppViewAdCallback;
import app.news.AppViewFragment;
import app.news.AppViewLoadListener;
import app.news.CategoryAdapter;
import app.news.FullscreenChromeClient;
import app.news.JsonCacheDb;
import app.news.MenuSheet;
import app.news.NativeAdSheet;
import app.support.ads.AdManager;
import d.d.b.b.e.a.aj2;
import d.d.b.b.e.a.eb;
import d.d.b.b.e.a.h5;
import d.d.b.b.e.a.hk2;
import d.d.b.b.e.a.lj2;
import d.d.b.b.e.a.vj2;
import d.d.b.b.e.a.zj2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Serves as the callback target for the video host, the category list, the menu sheet and the exit
 * ad sheet, so those components call back into the methods below.
 */
public class AppView extends AppCompatActivity implements
        FullscreenChromeClient.VideoHost,
        CategoryAdapter.CategoryListener,
        MenuSheet.MenuSheetListener,
        NativeAdSheet.NativeAdSheetListener {

    /**
     * Text labels beside the small FABs; collapseFabMenu hides all of them.
     */
    public TextView closeAppLabel;
    public TextView openedAppsLabel;
    public TextView openNewAppLabel;
    public TextView plusLabel;
    public TextView settingsLabel;
    public TextView reloadAppLabel;
    /**
     * Two copies of the FAB column, one for each side of the screen. A long press on either main
     * FAB, or a tap on plusFab, makes one copy visible and the other invisible.
     */
    public LinearLayout mainFabLayout;
    public LinearLayout mainFabLayoutLeft;
    public FloatingActionButton mainFab;
    public FloatingActionButton leftMainFab;
    public FloatingActionButton closeAppFab;
    public FloatingActionButton openedAppsFab;
    public FloatingActionButton openNewAppFab;
    public FloatingActionButton settingsFab;
    public FloatingActionButton reloadAppFab;
    public FloatingActionButton plusFab;
    /**
     * Kept as fields because collapseFabMenu replays them on every collapse.
     */
    public Animation closeAnimation;
    public Animation rotateAntiClockwiseAnimation;
    /**
     * Built and sized once in onCreate.
     */
    public Dialog adLoaderDialog;

    /**
     * Sent to MainActivity as the "ad_after" extra. onStart calls resetAdCounter before anything
     * in this class can launch MainActivity, so the shown code sends 3.
     */
    public int adAfterCount = 1;
    /**
     * Opened apps in display order. onStart opens the last one, and its size enforces the 11-app
     * limit on opening new apps.
     */
    public ArrayList<AppInfo> appList;
    /**
     * Holds one fragment for each appList entry at the same index, as built by loadAppsList;
     * openApp looks fragments up by this index.
     */
    public ArrayList<Fragment> fragmentList;
    /**
     * Stays -1 until openApp runs with a valid index.
     */
    public int currentAppIndex = -1;
    /**
     * Null until the first openApp; every handler that uses it checks for null first.
     */
    public AppViewFragment currentAppFragment = null;
    /**
     * Overlay listing the opened apps. It is looked up at the end of onCreate, and the main FAB
     * taps, back press and category changes hide it while it is visible.
     */
    public View openedAppsLayout;
    public RecyclerView categoryRecyclerView;
    public CategoryAdapter categoryAdapter;
    public NativeAdSheet exitSheet;
    /**
     * While true, taps on either main FAB skip opening another MenuSheet; collapseFabMenu clears
     * it.
     */
    public Boolean menuShowing = false;

    public AdManager adManager;
    public UnifiedNativeAd googleNativeAd;
    public NativeAd nativeAd;

    /**
     * Rebuilds both lists from the row stored under "appsList" in "social.db", read as
     * {"apps":[{app_name, app_link, app_icon_link}, ...]}. With no row, or with text that does not
     * parse, the lists keep their previous contents. A missing key throws JSONException to the
     * caller, which can happen after the lists were already cleared and partly refilled.
     */
    public final void loadAppsList() throws JSONException {
        JsonCacheDb db = new JsonCacheDb(this, "social.db");
        JSONObject json = null;
        Cursor c = db.loadJson("appsList");
        // No cached row means there is nothing to load, so the cursor and database are closed and
        // both lists stay as they were.
        if(c.getCount() == 0){
            c.close();
            db.close();
            return;
        }
        // Only the first column of the first row is read.
        c.moveToFirst();
        String jsonString = c.getString(0);
        c.close();
        db.close();
        try{
            // A parse failure leaves json null, which leads to the toast below instead of an
            // exception.
            json = new JSONObject(jsonString);
        }catch(JSONException e){
            e.printStackTrace();
        }
        if(json == null){
            Toast.makeText(getApplicationContext(), "Error in getting apps list", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray newsList = json.getJSONArray("apps");
        // Both lists are cleared together and each app below adds exactly one entry to each, which
        // keeps their indexes aligned.
        appList.clear();
        fragmentList.clear();
        for(int i=0; i<newsList.length(); i++){
            JSONObject newsItem = newsList.getJSONObject(i);
            // The fourth and fifth constructor values are fixed as an empty string and 1 for every
            // loaded app; saveAppsList does not store them.
            AppInfo appInfo = new AppInfo(
                    newsItem.getString("app_name"),
                    newsItem.getString("app_link"),
                    newsItem.getString("app_icon_link"),
                    "",
                    1
            );
            appList.add(appInfo);
            // Fragments are created anew on every load, and so on every onStart, each with this
            // activity as its host.
            AppViewFragment fragment = new AppViewFragment(
                    appInfo.getName(),
                    appInfo.getLink(),
                    appInfo.iconLink,
                    AppView.this
            );
            fragmentList.add(fragment);
        }
    }

    /**
     * Removes the install listener registered in onCreate. appUpdateManager stays null if creating
     * it threw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(appUpdateManager != null){
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Wires views and click handlers, then starts three independent jobs: the rate-limited manual
     * ad fetch, the update check and the native ad load. The app list itself is loaded later, in
     * onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_view);

        appList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        mainFabLayout = findViewById(R.id.id_main_fab_layout);
        mainFabLayoutLeft = findViewById(R.id.id_main_fab_layout_left);

        mainFab = findViewById(R.id.id_main_fab);
        leftMainFab = findViewById(R.id.id_main_fab_left);
        closeAppFab = findViewById(R.id.id_close_app_fab);
        openedAppsFab = findViewById(R.id.id_opened_apps_fab);
        openNewAppFab = findViewById(R.id.id_open_new_app_fab);
        settingsFab = findViewById(R.id.id_settings_fab);
        reloadAppFab = findViewById(R.id.id_reload_app_fab);
        plusFab = findViewById(R.id.id_plus_fab);

        closeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        Animation openAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        Animation rotateClockwiseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_clockwise);
        rotateAntiClockwiseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_anticlockwise);

        closeAppLabel = findViewById(R.id.id_close_app_alt);
        openedAppsLabel = findViewById(R.id.id_opened_apps_alt);
        openNewAppLabel = findViewById(R.id.id_open_new_app_alt);
        settingsLabel = findViewById(R.id.id_settings_alt);
        reloadAppLabel = findViewById(R.id.id_reload_app_alt);
        plusLabel = findViewById(R.id.id_plus_alt);

        // Starts with the menu collapsed: labels hidden, small FABs unclickable and menuShowing
        // false.
        collapseFabMenu();

        // A tap opens the bottom MenuSheet unless one is flagged as showing, and also hides the
        // opened-apps overlay if it is visible. leftMainFab repeats this behaviour for the other
        // side.
        mainFab.setOnClickListener(v -> {
            if(!menuShowing){
                new MenuSheet(AppView.this).show(getSupportFragmentManager(), "ModalBottomSheetMenu");
            }
            if(openedAppsLayout != null && openedAppsLayout.getVisibility() == View.VISIBLE){
                openedAppsLayout.setVisibility(View.GONE);
            }
        });

        // Returning true consumes the long press, so the tap handler does not also run.
        mainFab.setOnLongClickListener(v -> {
            if(mainFabLayoutLeft.getVisibility() == View.VISIBLE){
                mainFabLayoutLeft.setVisibility(View.INVISIBLE);
                mainFabLayout.setVisibility(View.VISIBLE);
            }else{
                mainFabLayoutLeft.setVisibility(View.VISIBLE);
                mainFabLayout.setVisibility(View.INVISIBLE);
            }
            return true;
        });
        leftMainFab.setOnLongClickListener(v -> {
            if(mainFabLayoutLeft.getVisibility() == View.VISIBLE){
                mainFabLayoutLeft.setVisibility(View.INVISIBLE);
                mainFabLayout.setVisibility(View.VISIBLE);
            }else{
                mainFabLayoutLeft.setVisibility(View.VISIBLE);
                mainFabLayout.setVisibility(View.INVISIBLE);
            }
            return true;
        });
        leftMainFab.setOnClickListener(v -> {
            if(!menuShowing){
                new MenuSheet(AppView.this).show(getSupportFragmentManager(), "ModalBottomSheetMenu");
            }
            if(openedAppsLayout != null && openedAppsLayout.getVisibility() == View.VISIBLE){
                openedAppsLayout.setVisibility(View.GONE);
            }
        });
        // Delegates to the fragment's handleBackPress with true, whereas onBackPressed passes
        // false.
        closeAppFab.setOnClickListener(v -> {
            if(currentAppFragment != null){
                currentAppFragment.handleBackPress(true);
            }
        });

        openedAppsFab.setOnClickListener(v -> {
            showAppList();
        });

        // Applies the same limit as checkAndOpenNewApp: with 10 apps a new one opens, and with 11
        // the toast is shown instead.
        openNewAppFab.setOnClickListener(v -> {
            if(appList.size() < 11){
                openNewApp();
            }else{
                Toast.makeText(getApplicationContext(), "11 or more apps are opened, Please close some apps to open new app", Toast.LENGTH_LONG).show();
            }
        });

        settingsFab.setOnClickListener(v -> {
            Intent intent = new Intent(AppView.this, SettingsActivity.class);
            startActivity(intent);
        });

        // reloadCurrentApp takes a View, so it fits directly as a click listener.
        reloadAppFab.setOnClickListener(this::reloadCurrentApp);

        // Toggles which FAB column is visible, the same way a long press on a main FAB does.
        plusFab.setOnClickListener(v -> {
            if(mainFabLayoutLeft.getVisibility() == View.VISIBLE){
                mainFabLayoutLeft.setVisibility(View.INVISIBLE);
                mainFabLayout.setVisibility(View.VISIBLE);
            }else{
                mainFabLayoutLeft.setVisibility(View.VISIBLE);
                mainFabLayout.setVisibility(View.INVISIBLE);
            }
        });

        // An outside touch cannot dismiss this dialog.
        adLoaderDialog = new Dialog(this);
        adLoaderDialog.setContentView(R.layout.popup_load_ad);
        adLoaderDialog.setCanceledOnTouchOutside(false);
        ProgressBar adProgressBar = adLoaderDialog.findViewById(R.id.ad_loader);
        // The spinner is tinted with colorText using MULTIPLY.
        adProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorText), PorterDuff.Mode.MULTIPLY);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        LinearLayout adCard = adLoaderDialog.findViewById(R.id.ad_loader_container);
        ViewGroup.LayoutParams layoutParams = adCard.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The card is set to 90% of the screen width; for example, a 1080 px wide screen gives
        // (int)(1080*0.9) = 972 px.
        layoutParams.width = (int) (width * 0.9);
        adCard.setLayoutParams(layoutParams);

        adManager = new AdManager(this, getString(R.string.google_app_id));


        // The exit sheet is created once and reused by showExitSheet and onBackPressed.
        exitSheet = new NativeAdSheet(this, adManager, this, googleNativeAd, nativeAd);

        // Any failure in the ad fetch or update setup is only logged and never stops onCreate.
        try{
            SharedPreferences preferences = getSharedPreferences("ads_pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Measured in seconds to match the stored value. A missing key reads as 0, so the
            // first run always passes the eight-hour check.
            long timeNow = System.currentTimeMillis()/1000;
            long timeDiff = timeNow - preferences.getLong("last_manual_ad_time", 0); // time diff: seconds
            Log.i("CHECKAPPSDB", String.valueOf(timeDiff));
            if(timeDiff > 60*60*8){ // show at most once every 8 hrs
                // The time is saved before the request is sent, so a failed or ignored request
                // still waits the full eight hours before the next try.
                editor.putLong("last_manual_ad_time", timeNow);
                editor.apply();
                RequestQueue queue = Volley.newRequestQueue(AppView.this);
                JsonObjectRequest objectRequest = new JsonObjectRequest(
                        Request.Method.GET,
                        getSharedPreferences("servers", MODE_PRIVATE).getString("ads_list", "https://content.example/allinone/master/ads/ads_list.json"),
                        null,
                        response -> {
                            try{
                                new JSONObject(response.toString());
                                showAdPopup(response);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        },
                        error -> {

                        }
                );
                queue.add(objectRequest);
            }
            try{
                // The listener is registered before the info request, so a download that finishes
                // later still reaches onInstallStateUpdated; the info result itself goes to
                // onUpdateInfoLoaded.
                appUpdateManager = AppUpdateManagerFactory.create(this);
                installStateUpdatedListener = installState -> {
                    onInstallStateUpdated(installState);
                };
                appUpdateManager.registerListener(installStateUpdatedListener);
                Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                    onUpdateInfoLoaded(appUpdateInfo);
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // native ad loader set up by hand: listener, video options, ad listener
        String adUnitId = getString(R.string.google_native_ad);
        t.o(this, "context cannot be null");
        lj2 adClient = zj2.j.b;
        hk2 adLoaderBuilder = (hk2)(new vj2(adClient, this, adUnitId, new eb())).b(this, false);
        // Each builder step has its own try, so one failing step is logged and the later steps
        // still run.
        try {
            adLoaderBuilder.c2(new h5(new AppViewLoadListener(this)));
        } catch (RemoteException e) {
            t.k3("Failed to add google native ad listener", e);
        }
        VideoOptions.Builder builder = new VideoOptions.Builder();
        builder.a = true;
        VideoOptions videoOptions = new VideoOptions(builder, null);
        // The video options are carried inside the native ad options given to the loader builder
        // below.
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.videoOptions = videoOptions;
        NativeAdOptions options = adOptionsBuilder.build();

        try {
            adLoaderBuilder.w3(new zzadz(options));
        } catch (RemoteException e) {
            t.k3("Failed to specify native ad options", e);
        }
        AppViewAdCallback adListener = new AppViewAdCallback(this);
        try {
            adLoaderBuilder.Z1(new aj2(adListener));
        } catch (RemoteException e) {
            t.k3("Failed to set AdListener.", e);
        }
        // adLoader stays null if building fails, and then no ad request is sent.
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.m3());
        } catch (RemoteException e) {
            t.g3("Failed to build AdLoader.", e);
        }

        if(adLoader != null){
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        openedAppsLayout = findViewById(R.id.id_opened_apps_layout);
    }

    /**
     * Entry point for other components; unlike onBackPressed, it does not check whether the sheet
     * is already visible.
     */
    public void showExitSheet(){
        if(exitSheet != null){
            exitSheet.show(getSupportFragmentManager(), "BottomSheetExit");
        }
    }

    /**
     * Order matters: first close the overlay if it is visible, then let the current fragment
     * handle back, and only when the fragment returns false show the exit sheet, if it is not
     * already visible. super is never called, so back does not finish the activity here, and with
     * no current fragment nothing happens.
     */
    @Override
    public void onBackPressed() {
        if(openedAppsLayout != null && openedAppsLayout.getVisibility() == View.VISIBLE){
            openedAppsLayout.setVisibility(View.GONE);
            return;
        }
        if(currentAppFragment != null && !currentAppFragment.handleBackPress(false)){
            if ((exitSheet != null) && (!exitSheet.isVisible())) {
                exitSheet.show(getSupportFragmentManager(), "BottomSheetExit");
            }
        }
    }

    /**
     * Hides every label, plays the close animation on the small FABs and the anticlockwise
     * rotation on both main FABs, and makes the small FABs unclickable. It is called from
     * onCreate, onStart and onItemClicked.
     */
    public final void collapseFabMenu(){

        closeAppLabel.setVisibility(View.INVISIBLE);
        openedAppsLabel.setVisibility(View.INVISIBLE);
        openNewAppLabel.setVisibility(View.INVISIBLE);
        settingsLabel.setVisibility(View.INVISIBLE);
        reloadAppLabel.setVisibility(View.INVISIBLE);
        plusLabel.setVisibility(View.INVISIBLE);

        openedAppsFab.startAnimation(closeAnimation);
        openNewAppFab.startAnimation(closeAnimation);
        closeAppFab.startAnimation(closeAnimation);
        mainFab.startAnimation(rotateAntiClockwiseAnimation);
        leftMainFab.startAnimation(rotateAntiClockwiseAnimation);
        settingsFab.startAnimation(closeAnimation);
        reloadAppFab.startAnimation(closeAnimation);
        plusFab.startAnimation(closeAnimation);
        openNewAppFab.setClickable(false);
        closeAppFab.setClickable(false);
        openedAppsFab.setClickable(false);
        settingsFab.setClickable(false);
        reloadAppFab.setClickable(false);
        plusFab.setClickable(false);
        menuShowing = false;
    }

    /**
     * Called at the start of every onStart.
     */
    public final void resetAdCounter(){
        adAfterCount = 3;
    }

    /**
     * Launches MainActivity with "app_number" set to the next position; for example, with 3 apps
     * open it sends 4. appList is not changed here; onStart reloads it from the cache when this
     * activity starts again.
     */
    public final void openNewApp(){
        Intent intent = new Intent(AppView.this, MainActivity.class);
        int appNumber = appList.size()+1;
        intent.putExtra("app_number", appNumber);
        intent.putExtra("ad_after", adAfterCount);
        startActivity(intent);
    }
    /**
     * Public form of the 11-app check, used by callers outside the FAB handler.
     */
    public void checkAndOpenNewApp(){
        if(appList.size() < 11){
            openNewApp();
        }else{
            Toast.makeText(getApplicationContext(), "11 or more apps are opened, Please close some apps to open new app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When currentAppIndex is valid and only one app remains, that app is removed without opening
     * another and the activity finishes. Otherwise the current app is removed and the new last app
     * is opened.
     */
    public void closeCurrentApp(){
        if(appList.size() == 1){
            removeApp(currentAppIndex, false);
            finish();
            return;
        }
        removeApp(currentAppIndex, true);
    }

    /**
     * Reloads by loading the WebView's current URL again.
     */
    public void reloadActiveApp(){
        if(currentAppFragment != null && currentAppFragment.webView != null){
            currentAppFragment.webView.loadUrl(currentAppFragment.webView.getUrl());
        }
    }

    /**
     * Replaces the appList entry at currentAppIndex and saves the list; fragmentList is left as it
     * is. currentAppIndex must be a valid index, or remove throws IndexOutOfBoundsException.
     */
    public void replaceCurrentApp(AppInfo appInfo){
        appList.remove(currentAppIndex);
        appList.add(currentAppIndex, appInfo);
        try {
            saveAppsList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the overlay from the current appList.
     */
    public void refreshCategories() {
        showAppList();
    }

    /**
     * An index at or beyond the size removes nothing, but the list is still saved and, if openLast
     * is set, the last app is still opened. Any exception is logged rather than thrown.
     */
    public final void removeApp(int appIndex, boolean openLast){
        try{
            // A negative index removes nothing. openApp then asks the user to open a new source.
            if(appIndex < 0){
                openApp(appIndex);
                return;
            }
            if(appIndex < appList.size()){
                // Removing the same index from both lists keeps them aligned.
                appList.remove(appIndex);
                fragmentList.remove(appIndex);
            }
            try {
                saveAppsList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Opens the new last app, e.g. removing index 1 of 3 leaves 2 apps and opens index 1.
            // If none remain, -1 goes to openApp's empty path.
            if(openLast) openApp(appList.size()-1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Swaps the fragment at the index into the container and records it as current. A non-negative
     * index must be below fragmentList.size(), or get throws.
     */
    public final void openApp(int appIndex){
        if(appIndex < 0){
            Toast.makeText(getApplicationContext(), "No Opened News, Please open a news source", Toast.LENGTH_SHORT).show();
            openNewApp();
            return;
        }
        Fragment fragment = fragmentList.get(appIndex);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.id_app_fragment_container, fragment);
        // commit only schedules the replacement; the fields below are updated at once, before it
        // runs.
        fragmentTransaction.commit();
        currentAppIndex = appIndex;
        currentAppFragment = (AppViewFragment) fragment;
    }

    public void reloadCurrentApp(View view) {
        if(currentAppFragment != null && currentAppFragment.webView != null){
            currentAppFragment.webView.loadUrl(currentAppFragment.webView.getUrl());
        }
    }

    /**
     * Writes the same JSON shape that loadAppsList reads, so a save followed by a load gives back
     * the same names, links and icon links in the same order.
     */
    public final void saveAppsList() throws JSONException {
        JsonCacheDb jsonCacheDb = new JsonCacheDb(this, "social.db");
        JSONObject appsListJson = new JSONObject();
        JSONArray appsListArray = new JSONArray();
        for(int i=0; i<appList.size(); i++){
            AppInfo appInfo = appList.get(i);
            JSONObject appInfoItem = new JSONObject();
            appInfoItem.put("app_name", appInfo.getName());
            appInfoItem.put("app_link", appInfo.getLink());
            appInfoItem.put("app_icon_link", appInfo.iconLink);
            appsListArray.put(appInfoItem);
        }
        appsListJson.put("apps", appsListArray);
        jsonCacheDb.saveJson("appsList", appsListJson);
    }

    /**
     * Shows the overlay and builds a new adapter over a shallow copy of appList. Later changes to
     * appList do not reach the shown list until this runs again.
     */
    public final void showAppList(){
        openedAppsLayout.setVisibility(View.VISIBLE);
        TextView newsLoadingTextView = findViewById(R.id.id_category_loader_text_view);
        newsLoadingTextView.setVisibility(View.GONE);
        ArrayList<Object> appsListCopy = new ArrayList<>(appList);
        categoryRecyclerView = findViewById(R.id.id_category_recycler_view);
        categoryAdapter = new CategoryAdapter(appsListCopy, AppView.this, AppView.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setAdapter(categoryAdapter);

    }

    // drops the backslashes left in escaped links
    public final String stripEscapes(String input){
        // Builds the result one character at a time; for example, a\/b becomes a/b. A null input
        // throws NullPointerException.
        String output = "";
        for(int i=0; i<input.length(); i++){
            if(input.charAt(i) != '\\'){
                output += input.charAt(i);
            }
        }
        return output;
    }
    // shows one random ad whose app is not installed yet
    public final void showAdPopup(JSONObject response) throws JSONException {
        // Expects {"ads":[{package, title, description, icon_link, install_link}, ...]}. After a
        // shuffle, ads whose package is installed are skipped, and the loop breaks after the first
        // one that is not, even if building its dialog fails, so at most one popup appears. If
        // every package is installed, nothing is shown, and a missing "package" key throws to the
        // caller.
        JSONArray ads = response.getJSONArray("ads");
        ArrayList<JSONObject> adsList = new ArrayList<>();
        for(int i=0; i<ads.length(); i++){
            JSONObject adJsonObject = ads.getJSONObject(i);
            adsList.add(adJsonObject);
        }
        Collections.shuffle(adsList);
        PackageManager pm = getPackageManager();
        for(JSONObject adObject: adsList){
            String packageName = adObject.getString("package");
            boolean packageExists = true;
            try {
                // NameNotFoundException from getPackageInfo is the only sign used to decide that a
                // package is not installed.
                pm.getPackageInfo(packageName, 0);
            }catch (PackageManager.NameNotFoundException exception) {
                packageExists = false;
            }
            if(packageExists == false){
                try{
                    Dialog popupAd = new Dialog(this);
                    popupAd.setContentView(R.layout.popup_manual_ad);
                    Button closeButton = popupAd.findViewById(R.id.btn_close);
                    Button installButton = popupAd.findViewById(R.id.btn_install);
                    TextView adTitle, adDesc;

                    adTitle = popupAd.findViewById(R.id.id_ad_title);
                    adDesc = popupAd.findViewById(R.id.id_ad_desc);

                    ImageView adIcon = popupAd.findViewById(R.id.id_ad_icon);
                    adTitle.setText(adObject.getString("title"));
                    adDesc.setText(adObject.getString("description"));
                    RequestOptions requestOptions = new RequestOptions();
                    // Glide shows img_loader as a thumbnail until the stripped icon link loads.
                    Glide.with(this)
                            .load(stripEscapes(adObject.getString("icon_link")))
                            .apply(requestOptions)
                            .thumbnail(Glide.with(this).load(R.drawable.img_loader))
                            .into(adIcon);
                    closeButton.setOnClickListener(v -> {
                        popupAd.dismiss();
                    });
                    // install_link is read when the button is tapped, not when the popup is built.
                    installButton.setOnClickListener(v -> {
                        popupAd.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        try {
                            intent.setData(Uri.parse(stripEscapes(adObject.getString("install_link"))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    });
                    // A transparent window background means only the layout's own content is
                    // drawn, without the default dialog frame.
                    popupAd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupAd.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onCategoryChanged(String categoryName) {
        // Hides the overlay only if it is shown.
        if(openedAppsLayout != null && openedAppsLayout.getVisibility() == View.VISIBLE){
            openedAppsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked(int position) {
        // The position comes from the adapter built over a copy of appList, so it matches the
        // appList and fragmentList indexes as of the last showAppList.
        openApp(position);
        collapseFabMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update flow's request code is handled here, and any result other than RESULT_OK
        // is only logged.
        if(requestCode == APP_UPDATE_REQUEST_CODE){
            if(resultCode != RESULT_OK){
                Log.e("CHECKAPPSDB", "onActivityResult: app download failed");
            }
        }
    }

    /**
     * Runs every time the activity becomes visible, for example when returning from MainActivity.
     * It resets the counter, reloads the list and fragments from the cache, collapses the menu and
     * opens the last app. With an empty list, openApp(-1) shows the toast and launches
     * MainActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        resetAdCounter();
        try {
            loadAppsList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        collapseFabMenu();
        openApp(appList.size()-1);
    }

    //implementing in-app update
    public AppUpdateManager appUpdateManager;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Matched in onActivityResult to recognise the update flow's result.
     */
    static final int APP_UPDATE_REQUEST_CODE = 25;
    /**
     * Non-cancelable dialog: Install calls completeUpdate and Later only dismisses it. The button
     * colors are set after show because getButton returns the buttons only once the dialog is
     * shown.
     */
    public final void showUpdateDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AppView.this);
        alertDialog.setTitle("New Update!");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("New update is downloaded. Intall it to enjoy latest features");
        alertDialog.setPositiveButton("Install", (dialog, which) -> {
            if(appUpdateManager != null){
                appUpdateManager.completeUpdate();
            }
        });
        alertDialog.setNegativeButton("Later", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        Button laterButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        laterButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        Button reloadButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        reloadButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Only the DOWNLOADED status leads to the dialog; every other install status is ignored.
     */
    public void onInstallStateUpdated(InstallState state){
        if(state.installStatus() == InstallStatus.DOWNLOADED){
            showUpdateDialog();
        }
    }

    /**
     * Starts the flexible flow only when an update is available and the flexible type is allowed;
     * its result returns through onActivityResult with APP_UPDATE_REQUEST_CODE.
     */
    public void onUpdateInfoLoaded(AppUpdateInfo appUpdateInfo){
        if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)){
            try {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        AppView.this,
                        APP_UPDATE_REQUEST_CODE
                );
            }catch (IntentSender.SendIntentException e){
                e.printStackTrace();
            }
        }else{
            // With no update to start, a download that already finished (as in
            // onInstallStateUpdated) is installed without asking.
            if(appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && appUpdateManager != null){
                appUpdateManager.completeUpdate();
            }
        }
    }
}
