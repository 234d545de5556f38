/*
 * A horizontal strip of names (categories or languages), each a quarter of the screen wide. A tap
 * calls the listener with the tapped name's position.
 */
package com.bridanor.roposovideostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanor.roposovideostatus.R;

import java.util.ArrayList;

public class CatAdapter extends RecyclerView.Adapter<CatAdapter.ViewHolder> {
    ArrayList<String> list;
    Context context;
    /**
     * width is the caller's screen width in pixels; CatAdapter1 reuses it for its tile height.
     */
    int height, width;
    RecyclerViewClickListener listener;

    public CatAdapter(ArrayList<String> list, Context context, int height, int width, RecyclerViewClickListener listener) {
        this.list = list;
        this.context = context;
        this.height = height;
        this.width = width;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cat_item, parent, false);
        // Set on the layout params before returning, so every holder, recycled or new, keeps this
        // width: a 1080 px screen gives 270 px items, about four in view.
        view.getLayoutParams().width = width / 4;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(list.get(position));
        // The position is read from the holder at tap time rather than captured from position, so
        // it stays right even after items above it change.
        holder.itemView.setOnClickListener(v -> listener.onClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // cat_item must have a TextView with id cat_name; CatAdapter1 resizes this same view's
            // text.
            name = itemView.findViewById(R.id.cat_name);
        }
    }
}
