/*
 * Binds AppInfo entries to category rows showing an icon and a name, and reports taps to a
 * CategoryListener. Icons load through Glide, with a loader image shown until the real icon
 * arrives. Each tap reports the tapped position first and then a null category.
 */
package app.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allanix.allnewsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each element is cast to AppInfo when bound, so another type here fails at bind time.
     */
    public ArrayList<Object> items;
    public Context context;
    public CategoryListener listener;

    /**
     * On each tap the adapter calls onItemClicked and then onCategoryChanged with null. No other
     * category value is passed from this adapter.
     */
    public interface CategoryListener {
        void onCategoryChanged(String category);
        void onItemClicked(int pos);
    }

    public CategoryAdapter(ArrayList<Object> items, Context context, CategoryListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;
        public LinearLayout container;

        public CategoryViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.id_category_name);
            icon = v.findViewById(R.id.id_category_icon);
            container = v.findViewById(R.id.id_category);    }}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for every position, so each row inflates single_category_row.
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_category_row, parent, false);
                return new CategoryViewHolder(v);
            default:
                return null;    }    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final CategoryViewHolder cvh = (CategoryViewHolder) viewHolder;
        // The tap reports the position this row was bound at.
        final int pos = position;
        AppInfo category = (AppInfo) items.get(position);
        RequestOptions options = new RequestOptions();
        // img_loader is set as the placeholder in the options and is also loaded as a separate
        // thumbnail request.
        options.placeholder(R.drawable.img_loader);
        RequestBuilder<Drawable> request = Glide.with(context).load(category.iconLink);
        request.apply(options);
        // The thumbnail request loads the same loader image, shown until the full icon request
        // completes.
        request.thumbnail(Glide.with(context).load(R.drawable.img_loader));
        request.into(cvh.icon);
        cvh.name.setText(category.getName());
        cvh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(pos);
                listener.onCategoryChanged(null);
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
