/*
 * Binds AppInfo entries to app tiles and keeps two JSON lists in social.db. A tap on a normal
 * entry appends it to "appsList" and asks the listener to show an ad and open. A long press adds
 * the entry to "favAppsList" or removes it. Entries in category "ads" open their link in a browser
 * and ignore long presses. Entries in category "fav" get a fixed width and are removed on long
 * press. After a favourite change the listener gets a position so the strip can be rebuilt and
 * scrolled.
 */
package app.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.allanix.allnewsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Object> items;
    public Context context;

    /**
     * showAdThenOpen runs after every tap on a non-ad entry. onFavouritesChanged runs after each
     * favourite update that hits no JSON error, even when nothing was stored.
     */
    public interface SocialListener {
        void showAdThenOpen();
        void onFavouritesChanged(int pos);
    }

    public SocialListener listener;

    public static class SocialViewHolder extends RecyclerView.ViewHolder {
        public TextView name,adLabel;
        public ImageView icon;
        public LinearLayout container;
        public RelativeLayout layout;

        public SocialViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.id_social_name);
            icon = itemView.findViewById(R.id.id_social_icon);
            container = itemView.findViewById(R.id.id_social_app_container);
            layout = itemView.findViewById(R.id.id_single_app_main_layout);
            adLabel = itemView.findViewById(R.id.text_view_ad);
        }
    }

    /**
     * With add 1, the entry is appended unless its stripped link is already present; with add 0,
     * the first entry with that link is removed. For example, favourites [A, B] with add 0 for B
     * remove index 1 and save [A]. A missing or unparsable row starts from {"apps":[]}. A JSON
     * error while editing shows a toast and returns without calling the listener.
     */
    public void updateFavourite(AppInfo app, int add, int pos) {
        JsonCacheDb myDb = new
                JsonCacheDb(context, "social.db");
        JSONObject dbJson = null;    Cursor row = myDb.loadJson("favAppsList");
        if (row.getCount() != 0) {
            row.moveToFirst();
            String jsonFetched = row.getString(0);
            try {
                dbJson = new JSONObject(jsonFetched);
            } catch (JSONException e) {
                e.printStackTrace();            }    }
        row.close();

        JSONObject newApp = new JSONObject();
        try {
            if (dbJson == null) {
                dbJson = new JSONObject();   dbJson.put("apps", new JSONArray());    }
            JSONArray appsJson = dbJson.getJSONArray("apps");
            boolean toAdd = true;
            int editIndex = -1;
            for (int i = 0; i < appsJson.length(); i++) {
                // Compares stripped links, which is also the form stored below, so one app matches
                // however its source link is escaped.
                if (appsJson.getJSONObject(i).getString("app_link").equals(app.getLink())) {
                    toAdd = false;
                    if (add == 0) {
                        editIndex = i;
                    }break;   }}
            if (add == 1 && toAdd) {
                newApp.put("app_name", app.getName());
                newApp.put("app_link", app.getLink());
                // The stored category "fav" is what makes tiles in the favourites strip take the
                // removal path on long press.
                newApp.put("app_icon_link", app.iconLink);    newApp.put("app_category", "fav");
                appsJson.put(newApp);
                dbJson.put("apps", appsJson);
                myDb.saveJson("favAppsList", dbJson);
                Toast.makeText(context.getApplicationContext(),
                        "Added to favourites", Toast.LENGTH_SHORT).show();

            } else if (add == 0 && editIndex != -1) {
                appsJson.remove(editIndex);
                dbJson.put("apps", appsJson);
                myDb.saveJson("favAppsList", dbJson);
                Toast.makeText(context.getApplicationContext(),
                        "Removed from favourites", Toast.LENGTH_SHORT).show();    }

        } catch (JSONException e) {
            Toast.makeText(context.getApplicationContext(),
                    "Long press app to add it to favourites"
                    ,Toast.LENGTH_SHORT).show();
            myDb.close();
            return;        }
        myDb.close();
        listener.onFavouritesChanged(pos);    }

    /**
     * Ad entries open their link in a browser and skip the listener. Any other entry is appended
     * to "appsList" on every tap, duplicates included, and then showAdThenOpen runs. A JSON error
     * shows a toast but still reaches the listener.
     */
    public void onAppClicked(AppInfo app, View view){
        if(app.category.equals("ads")){
            Intent browser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(app.getLink()));
            context.startActivity(browser);
            return;
        }
        JsonCacheDb myDb = new
                JsonCacheDb(context, "social.db");
        JSONObject dbJson = null;
        Cursor row = myDb.loadJson("appsList");
        if (row.getCount() != 0) {
            row.moveToFirst();
            String jsonFetched = row.getString(0);
            try {
                dbJson = new JSONObject(jsonFetched);
            } catch (JSONException e) {
                e.printStackTrace();            }    }
        row.close();
        JSONObject newApp = new JSONObject();
        try {
            newApp.put("app_name", app.getName());
            newApp.put("app_link", app.getLink());
            newApp.put("app_icon_link", app.iconLink);
            // A missing or unparsable "appsList" row starts a new {"apps":[]} object.
            if (dbJson == null) {
                dbJson = new JSONObject();
                dbJson.put("apps", new JSONArray());        }
            JSONArray appsJson = dbJson.getJSONArray("apps");
            appsJson.put(newApp);
            dbJson.put("apps", appsJson);

            myDb.saveJson("appsList", dbJson);
        } catch (JSONException e) {
            Toast.makeText(context.getApplicationContext(),
                    "Error, Restart App", Toast.LENGTH_SHORT).show();        }
        myDb.close();
        listener.showAdThenOpen();
    }

    /**
     * Always consumes the long press. Favourites are removed using their own position. Other
     * entries are added with pos set to this adapter's item count, which loadFavourites clamps to
     * the strip's last index.
     */
    public boolean onAppLongClick(AppInfo app, int pos, View view){
        if (app.category.equals("ads")) {
            return true;
        }if (app.category.equals("fav")) {
            updateFavourite(app, 0, pos);
        } else {
            updateFavourite(app, 1, getItemCount());
        }
        return true;
    }

    public SocialAdapter(ArrayList<Object> items, Context context, SocialListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_social_item, parent, false);
            return new SocialViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final AppInfo app = (AppInfo) items.get(position);
        final SocialViewHolder svh = (SocialViewHolder) viewHolder;
        // Captured for the long-press handler, which passes it on as the favourite position.
        final int pos = position;


        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.img_loader);
        RequestBuilder<Drawable> request = Glide.with(context).load(app.iconLink);
        request.apply(options);
        request.thumbnail(Glide.with(context).load(R.drawable.img_loader));
        request.into(svh.icon);
        svh.name.setText(app.getName());
        if(app.category.equals("fav")){
            ViewGroup.LayoutParams param = svh.layout.getLayoutParams();
            // Sets the width in *pixels*
            param.width = (int) (110*context.getResources().getDisplayMetrics().scaledDensity);
            svh.layout.setLayoutParams(param);
        }
        // Set on every bind because holders are recycled, so a reused holder does not keep an ad
        // label from an earlier row.
        svh.adLabel.setVisibility(app.category.equals("ads") ? View.VISIBLE : View.GONE);
        svh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAppClicked(app, view);
            }
        });
        svh.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onAppLongClick(app, pos, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
