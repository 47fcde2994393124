/*
 * Shows the category list. When the view is created it reads a cached JSON document from a local
 * database and, if a row exists, builds a sorted list from its categories array. The host can
 * deliver fresh JSON through onLoaded, which rebuilds the list the same way. Picking a category
 * opens CategoryApps with that category and two counts from MainActivity, then finishes the
 * current activity. A banner ad is requested on each view creation.
 */
package app.news;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allanix.allnewsx.CategoryApps;
import com.allanix.allnewsx.MainActivity;
import com.allanix.allnewsx.R;

import app.support.ads.AdManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements MainActivity.JsonCallback, CategoryAdapter.CategoryListener {
    public RecyclerView recyclerView;
    public CategoryLabelAdapter adapter;
    public MainActivity mainActivity;
    public AdManager adLoader;
    public JsonCacheDb dbHelper;

    /**
     * The system uses this constructor when it recreates the fragment; onCreate then takes the
     * host as mainActivity.
     */
    public CategoryFragment() {
    }

    public CategoryFragment(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mainActivity == null) mainActivity = (MainActivity) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        // Opened here so it exists before onViewCreated queries it.
        dbHelper = new JsonCacheDb(requireContext(), "social.db");
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // Only the first column of the first row is read. With no row, or with JSON that fails
            // to parse, the loader text stays visible and no list is set until onLoaded supplies
            // data.
            Cursor c = dbHelper.loadJson("socialList");
            if (c.getCount() != 0) {
                c.moveToFirst();
                String json = c.getString(0);
                c.close();
                populateCategories(new JSONObject(json));
            } else {
                c.close();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        adLoader = new AdManager(requireContext(), getString(R.string.google_app_id));
        adLoader.showAd(
                view.findViewById(R.id.google_banner_container),
                view.findViewById(R.id.fb_native_banner_container),
                getString(R.string.fb_native_banner),
                1);
    }

    /**
     * Needs the fragment's view, since requireView() throws without one. Each call builds a new
     * adapter and layout manager, replacing any earlier list.
     */
    public final void populateCategories(JSONObject json) throws JSONException {
        requireView().findViewById(R.id.id_category_loader_text_view)
                .setVisibility(View.GONE);
        ArrayList<OrderedLabel> categories = new ArrayList<>();
        // A missing categories array, or a missing icon, category or priority in any entry, throws
        // JSONException after the loader text is already hidden, leaving neither loader nor list.
        JSONArray jsonCategories = json.getJSONArray("categories");
        for (int i = 0; i < jsonCategories.length(); i++) {
            JSONObject nextCategory = jsonCategories.getJSONObject(i);
            String icon = nextCategory.getString("icon"),
                    text = nextCategory.getString("category");
            int order = nextCategory.getInt("priority");
            categories.add(new OrderedLabel(text, icon, order));
        }
        // Sorted by OrderedLabel's natural ordering, which Collections.sort needs it to define as
        // a Comparable.
        Collections.sort(categories);
        // Copied into an Object list, the form CategoryLabelAdapter is built with.
        ArrayList<Object> catList = new ArrayList<>(categories);
        recyclerView = requireView().findViewById(R.id.id_category_recycler_view);
        adapter = new CategoryLabelAdapter(catList, requireContext(), this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoaded(JSONObject json) {
        try {
            populateCategories(json);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClicked(int position) {
    }

    /**
     * Passes the category plus the activity's appNumber and adAfter to CategoryApps, then calls
     * requireActivity().finish().
     */
    @Override
    public void onCategoryChanged(String category) {
        Intent it = new Intent(requireContext(), CategoryApps.class);
        it.putExtra("category", category);
        it.putExtra("app_number", mainActivity.appNumber);
        it.putExtra("ad_after", mainActivity.adAfter);
        startActivity(it);
        // Finishing the activity removes it from the back stack, so leaving CategoryApps does not
        // come back here.
        requireActivity().finish();
    }
}
