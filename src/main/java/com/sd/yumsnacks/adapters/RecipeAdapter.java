/*
 * Binds each RecipeListItem to a row of item_recipe. The image comes from Picasso when the item
 * has an image URL and is the launcher icon otherwise, and the name goes into a text view. The
 * adapter keeps the caller's list by reference, so the row count and contents follow that list.
 * The caller must notify the adapter after changing it.
 */
package com.sd.yumsnacks.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.yumsnacks.Entites.RecipeListItem;
import com.sd.yumsnacks.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.MyViewHolder> {

    /**
     * Shared with the caller and never copied.
     */
    private List<RecipeListItem> data;

    /**
     * Caches the two view lookups, so binding does not search the row again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.recipeImage);
            name = view.findViewById(R.id.recipeName);
        }
    }

    public RecipeAdapter(List<RecipeListItem> data) {
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RecipeListItem item = data.get(position);
        // The else branch matters because a recycled holder may still show the previous row's
        // image.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.get().load(item.getImageUrl()).into(holder.image);
        } else {
            holder.image.setImageResource(R.mipmap.ic_launcher);
        }

        holder.name.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size each time.
        return data.size();
    }
}
