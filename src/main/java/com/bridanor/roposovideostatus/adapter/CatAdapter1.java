/*
 * The names of CatAdapter as grid tiles: the grid's column wide, a quarter of the screen width high,
 * with text sized by the screen's scaled density.
 */
package com.bridanor.roposovideostatus.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CatAdapter1 extends CatAdapter {
    Float scaledDensity;

    public CatAdapter1(ArrayList<String> list, Context context, int height, int width, Float scaledDensity, RecyclerViewClickListener listener) {
        super(list, context, height, width, listener);
        this.scaledDensity = scaledDensity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.itemView.getLayoutParams().height = width / 4;
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * scaledDensity);
        return holder;
    }
}
