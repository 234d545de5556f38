/*
 * A tile per video: its thumbnail, loaded from Utility.link + imageurl, and its name. A tap calls
 * the listener with the tapped video's position in the list.
 */
package com.bridanor.roposovideostatus.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanor.roposovideostatus.R;
import com.bridanor.roposovideostatus.Utility;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HomeFragmentAdapter1 extends RecyclerView.Adapter<HomeFragmentAdapter1.ViewHolder> {
    ArrayList<VideoStatusModle> list;
    Context context;
    /**
     * width is the screen width in pixels and sets the thumbnail height.
     */
    int height, width;
    /**
     * Converts the name's 14 units to pixels: with a scaled density of 2.0 the text is 28 px.
     */
    Float scaledDensity;
    RecyclerViewClickListener listener;

    public HomeFragmentAdapter1(ArrayList<VideoStatusModle> list, Context context, int height, int width, Float scaledDensity, RecyclerViewClickListener listener) {
        this.list = list;
        this.context = context;
        this.height = height;
        this.width = width;
        this.scaledDensity = scaledDensity;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
        // Half the screen width high, set once per new holder: a 1080 px screen gives 540 px
        // thumbnails.
        holder.thumbnail.getLayoutParams().height = width / 2;
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * scaledDensity);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VideoStatusModle video = list.get(position);
        holder.name.setText(video.name);
        // The image address is Utility.link plus imageurl; Glide loads it asynchronously, and a
        // recycled holder's new load replaces its old one.
        Glide.with(context).load(Utility.link + video.imageurl).into(holder.thumbnail);
        // The listener gets the position current at tap time, which indexes list; the Home grid
        // passes it on as the player's pos.
        holder.itemView.setOnClickListener(v -> listener.onClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            // video_item must hold an ImageView with id thumbnail and a TextView with id
            // video_name.
            name = itemView.findViewById(R.id.video_name);
        }
    }
}
