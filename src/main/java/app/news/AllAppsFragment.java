/*
 * Shows a grid of app entries parsed from the "socialList" JSON cached in social.db, plus a
 * horizontal strip of favourites read from the "favAppsList" entry of the same database, and loads
 * a banner ad. When the view is created, the favourites and any cached list are drawn at once. A
 * fresh list arrives later through onLoaded, which rebuilds the grid. SocialAdapter calls back
 * here when favourites change, so the strip is rebuilt at a given position. It also calls back
 * when an app is opened, and a counter in "ads_pref" then decides between asking the activity for
 * an ad or finishing the activity.
 */
package app.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allanix.allnewsx.MainActivity;
import com.allanix.allnewsx.R;

import app.support.ads.AdManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllAppsFragment extends Fragment implements MainActivity.JsonCallback,
        SocialAdapter.SocialListener {
    public RecyclerView recyclerView;
    /**
     * Replaced by each populateSocialList call and null until a list has been shown.
     */
    public SocialAdapter socialAdapter;

    public AdManager adLoader;

    /**
     * The system uses this constructor when it recreates the fragment; onCreate then takes the
     * host as the activity.
     */
    public AllAppsFragment() {
    }

    /**
     * Used when the activity builds the fragment itself. System recreation goes through the empty
     * constructor and onCreate instead.
     */
    public AllAppsFragment(MainActivity activity) {
        this.activity = activity;    }
    /**
     * Host used by showAdThenOpen for preferences, ads and the progress dialog.
     */
    public MainActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) activity = (MainActivity) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        database = new JsonCacheDb(requireContext(), "social.db");
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_all_apps, container, false);
        return v;   }
    /**
     * Handle on social.db used to read the cached list. loadFavourites opens its own separate
     * handle on the same file.
     */
    public JsonCacheDb database;
    /**
     * Null until onViewCreated runs, which populateSocialList checks before hiding it.
     */
    public TextView loaderText;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loaderText = view.findViewById(R.id.id_apps_loader_text_view);
        try {
            // Runs before the cached list is read, and catches its own errors, so favourites
            // appear even when the list is missing or unparsable.
            loadFavourites(0);//update favourites list
            Cursor row = database.loadJson("socialList");
            // With no cached list yet, only a toast is shown and the grid stays empty until
            // onLoaded delivers JSON.
            if(row.getCount() == 0){
                row.close();
                Toast.makeText(requireContext().getApplicationContext(),
                              "Creating News...", Toast.LENGTH_SHORT).show();
            }else{
                row.moveToFirst();
                String jsonFetched = row.getString(0);
                // The cursor is closed before parsing, so a JSONException from the cached text
                // cannot leave it open.
                row.close();
                populateSocialList(new JSONObject(jsonFetched));
            }
        } catch (JSONException e) {
           Log.i("JSONERRORDB", e.toString());        }
        // Placed after the try block so the banner is requested even when the cached JSON fails to
        // parse.
        adLoader = new AdManager(requireContext()
                , getString(R.string.google_app_id));
        adLoader.showAd(view.findViewById(R.id.google_banner_container),
                view.findViewById(R.id.fb_native_banner_container),
                getString(R.string.fb_native_banner), 1);
    }

    /**
     * Rebuilds the grid from JSON shaped like {"apps":[{icon_link, app_name, app_link, category,
     * priority}, ...]}. Any missing key or absent view ends in the catch-all, which shows a
     * restart toast. An error while parsing leaves the earlier adapter in place.
     */
    public final void populateSocialList(JSONObject socialJson){
        try {
            if(loaderText != null)
            loaderText.setVisibility(View.GONE);
            ArrayList<AppInfo> socialList = new ArrayList<>();
            JSONArray appsJson = socialJson.getJSONArray("apps");
            if (appsJson != null) {
                for (int i = 0; i < appsJson.length(); i++) {
                    JSONObject json = appsJson.getJSONObject(i);
                    String iconLink = json.getString("icon_link");
                    String name = json.getString("app_name");
                    String appLink = json.getString("app_link");
                    String category = json.getString("category");
                    int priority = json.getInt("priority");
                    AppInfo app = new AppInfo(name, appLink, iconLink, category, priority);
                    socialList.add(app);        }       }
            // Ascending priority puts an entry with priority 1 before one with priority 4. Equal
            // priorities keep their JSON order because the sort is stable.
            Collections.sort(socialList);//sort by priority
            ArrayList<Object> socialItems = new ArrayList<>(socialList);
            recyclerView = requireView().findViewById(R.id.id_social_list_recycler_view);

            socialAdapter = new SocialAdapter(socialItems, requireContext(),this);

            // Three columns, so 7 apps fill rows of 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(),3);

            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(socialAdapter);
        } catch (Exception e) {
            Toast.makeText(requireContext().getApplicationContext(),
                    "Please Restart App", Toast.LENGTH_SHORT).show();
            e.printStackTrace();        }    }

    /**
     * Reads favourites shaped like {"apps":[{app_icon_link, app_name, app_link, app_category},
     * ...]}, binds them to the horizontal strip and scrolls to pos. The empty-state text is shown
     * first and hidden only when at least one favourite parses. A missing row, an empty array or a
     * parse error therefore leaves it visible.
     */
    public final void loadFavourites(int pos) {
        TextView emptyView = requireView().findViewById(R.id.id_fav_apps_empty_view);
        emptyView.setVisibility(View.VISIBLE);
        try {
            Context context = requireContext();
            JsonCacheDb favDb = new JsonCacheDb(context, "social.db");
            Cursor row = favDb.loadJson("favAppsList");
            if (row.getCount() != 0) {
                row.moveToFirst();
                String jsonFetched = row.getString(0);
                row.close();
                // Cursor and database are closed before the JSON work below. The else branch
                // closes them when there is no row.
                favDb.close();
                JSONObject dbJson = new JSONObject(jsonFetched);  //jsonFetched: {"apps":[{app_icon_link}..]}

                JSONArray appsJson = dbJson.getJSONArray("apps");
                ArrayList<AppInfo> favouritesList = new ArrayList<>();
                if (appsJson != null) {
                    for (int i = 0; i < appsJson.length(); i++) {
                        JSONObject json = appsJson.getJSONObject(i);
                        String iconLink = json.getString("app_icon_link");
                        String name = json.getString("app_name");
                        String appLink = json.getString("app_link");
                        String category = json.getString("app_category");

                        // Favourites have no stored priority, so each gets 1 and the stable sort
                        // keeps their saved order.
                        AppInfo app = new AppInfo(name, appLink, iconLink, category, 1);
                        favouritesList.add(app);        }  }

                Collections.sort(favouritesList);
                ArrayList<Object> favouriteItems = new ArrayList<>(favouritesList);

                RecyclerView favRecyclerView = requireView().findViewById(R.id.id_fav_apps_recycler_view);

                SocialAdapter favSocialAdapter = new SocialAdapter(favouriteItems, requireContext(), this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(),
                        RecyclerView.HORIZONTAL, true);
                favRecyclerView.setLayoutManager(layoutManager);
                favRecyclerView.setAdapter(favSocialAdapter);
                // Clamps the requested position: pos 5 with 3 favourites becomes 2, and with none
                // it becomes -1, which the next check skips.
                if (pos >= favSocialAdapter.getItemCount()) {
                    pos = favSocialAdapter.getItemCount() - 1;
                }
                if (pos >= 0) {    //scroll to same position
                    favRecyclerView.scrollToPosition(pos);
                }
                if (favouritesList.size() > 0) {    //favourites exist, hide the empty view
                    emptyView.setVisibility(View.GONE);    }      } else {
                row.close();
                favDb.close();    }

        } catch (Exception e) {
            Log.i("JSONERRORDB", e.getMessage());
            e.printStackTrace();        }    }

    @Override
    public void onFavouritesChanged(int pos) {
        loadFavourites(pos);    }


    @Override
    public void onLoaded(JSONObject jsonObject) {
        populateSocialList(jsonObject);    }

    @Override
    public void showAdThenOpen() {
        if(activity != null) {
            int n;

            SharedPreferences sharedPreferences = activity.getSharedPreferences
                    ("ads_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            n = sharedPreferences.getInt("ad_count", 0);
            if (n == 0 || n == 3 || n == 7) {
                // Within this branch n is 0, 3 or 7, so only 7 reaches the Google ad.
                if (n != 0 && n != 3) {
                    activity.showGoogleAd(true);
                } else {
                    activity.showFacebookAd(true);  }
                // Only 0, 3 and 7 get here, so the stored value becomes 1, 4 or 8.
                editor.putInt("ad_count", (n + 1) % 10);
                editor.apply();
               activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage("Loading Ad, News will open after ad");
               activity.progressDialog.show();
            } else {
                n = (n + 1) % 10;
                editor.putInt("ad_count", n);
                editor.apply();
                activity.finish();    }    }
    }
}
