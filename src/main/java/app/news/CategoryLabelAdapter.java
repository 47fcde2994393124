/*
 * Shows OrderedLabel items as rows with a Glide-loaded icon and a display name, and reports the
 * tapped label's key to the listener given at construction. The adapter keeps the caller's list
 * itself, not a copy, so the caller must notify it after changing that list.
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

/**
 * Items are typed Object, but onBindViewHolder casts each one to OrderedLabel. Any other element
 * throws ClassCastException when its row is bound.
 */
public class CategoryLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must not be null: every row click calls onCategoryChanged on it.
     */
    public CategoryAdapter.CategoryListener listener;
    public ArrayList<Object> items;
    public Context context;

    public CategoryLabelAdapter(ArrayList<Object> items, Context context, CategoryAdapter.CategoryListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only view type 0 exists. onCreateViewHolder returns null for any other type, so adding a
     * type means updating both methods.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        switch (viewtype) {
            case 0:
                // attachToRoot is false because RecyclerView adds the row itself.
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_category_row, parent, false);
                CategoryViewHolder categoryViewHolder = new CategoryViewHolder(layoutView);
                return categoryViewHolder;
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders only come from the type 0 case above, so this cast holds.
        CategoryViewHolder cvh = (CategoryViewHolder) holder;
        OrderedLabel category = (OrderedLabel) items.get(position);
        // Fresh options each bind; the placeholder shows while the icon loads.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.img_loader);
        // The label's value is loaded as the icon URL with escapes removed. Its key is both the
        // displayed name and the value reported on click.
        RequestBuilder<Drawable> request = Glide.with(context).load(AppInfo.removeEscapes(category.value));
        request.apply(options);
        // The loader drawable also loads as a thumbnail, giving a quick first image before the
        // full icon arrives.
        request.thumbnail(Glide.with(context).load(R.drawable.img_loader));
        // Glide clears any earlier request into this view first, so a recycled row does not show
        // its previous icon late.
        request.into(cvh.iconView);
        cvh.nameView.setText(OrderedLabel.toDisplayText(category.key));
        // Rebinding replaces the click listener, so a recycled row never reports its previous
        // category.
        cvh.rowLayout.setOnClickListener((v) -> onCategoryClick(category, v));
    }

    /**
     * The view argument is not read; only the key is reported.
     */
    public void onCategoryClick(OrderedLabel category, View view) {
        listener.onCategoryChanged(category.key);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public LinearLayout rowLayout;

        public CategoryViewHolder(View v) {
            super(v);
            // These ids must be in single_category_row, or the fields stay null and binding
            // throws.
            nameView = v.findViewById(R.id.id_category_name);
            iconView = v.findViewById(R.id.id_category_icon);
            rowLayout = v.findViewById(R.id.id_category);
        }
    }


}
