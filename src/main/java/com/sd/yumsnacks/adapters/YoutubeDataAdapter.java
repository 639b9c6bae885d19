/*
 * Shows a list of YouTube video entries in a RecyclerView, each row as a Picasso-loaded thumbnail
 * and a title. The RecyclerView creates holders through onCreateViewHolder, whose views
 * ButterKnife binds, then fills them in onBindViewHolder from the data list. A tap on a row passes
 * that entry's video id to the ListItemClickListener given at construction. addData swaps the list
 * that getItemCount and binding read.
 */
package com.sd.yumsnacks.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sd.yumsnacks.Entites.YoutubeApiData;
import com.sd.yumsnacks.R;
import com.sd.yumsnacks.activities.VideoPlayActivity;
import com.sd.yumsnacks.listeners.ListItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YoutubeDataAdapter extends RecyclerView.Adapter<YoutubeDataAdapter.MyViewHolder> {

    private List<YoutubeApiData> data;
    ListItemClickListener itemClick;

    /**
     * Holds one row's thumbnail and title views; the ButterKnife call in the constructor fills the
     * two annotated fields from the item view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.imgTitle)
        TextView imgTitle;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public YoutubeDataAdapter(List<YoutubeApiData> data, ListItemClickListener itemClick) {
        this.itemClick = itemClick;
        this.data = data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Rows inflated inside VideoPlayActivity use item_recipe_video, and any other host context
        // gets item_recipe_fragment_video; viewType plays no part in the choice.
        if (parent.getContext() instanceof VideoPlayActivity) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recipe_video, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recipe_fragment_video, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final YoutubeApiData item = data.get(position);
        // A null or empty URL cancels any load still pending for a recycled holder and shows the
        // launcher icon, which also replaces any image left there.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Picasso.get().load(item.getImgUrl()).into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.mipmap.ic_launcher);
        }

        holder.imgTitle.setText(item.getTitle());
        // Setting a new listener on each bind replaces the one a recycled holder carried, so a tap
        // reports the current row's video id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.itemClick(item.getVideoId());

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Swaps in the new list by reference; later getItemCount and onBindViewHolder calls read from
     * it.
     */
    public void addData(List<YoutubeApiData> data) {
        this.data = data;
    }
}
