package com.bridanor.roposovideostatus.adapter;

import android.view.View;

/**
 * Called by the adapters with the tapped item's view and its position in the adapter's list.
 */
public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
