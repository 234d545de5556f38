/*
 * Stand-in for the bottom navigation bar library, which no reachable registry serves: a row of
 * icon and title tabs, the first one selected. A tap selects its tab, drawn in the selected
 * colours, and calls the listener with the tab's position.
 */
package com.eightbitlab.bottomnavigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomNavigationBar extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int position);
    }

    private static final int SELECTED_BACKGROUND = 0xFFBBDEFB;
    private static final int SELECTED_TEXT = 0xFF0D47A1;
    private static final int UNSELECTED_BACKGROUND = 0xFFFFFFFF;
    private static final int UNSELECTED_TEXT = 0xFF616161;

    private OnSelectListener listener;
    private int selected;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(BottomBarItem item) {
        final int position = getChildCount();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 12, 0, 12);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.iconRes);
        TextView title = new TextView(getContext());
        title.setText(item.titleRes);
        title.setGravity(Gravity.CENTER);
        tab.addView(icon);
        tab.addView(title);
        tab.setOnClickListener(v -> select(position));
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        paint();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        selected = position;
        paint();
        if (listener != null) {
            listener.onSelect(position);
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            tab.setBackgroundColor(i == selected ? SELECTED_BACKGROUND : UNSELECTED_BACKGROUND);
            ((TextView) tab.getChildAt(1)).setTextColor(i == selected ? SELECTED_TEXT : UNSELECTED_TEXT);
        }
    }
}
