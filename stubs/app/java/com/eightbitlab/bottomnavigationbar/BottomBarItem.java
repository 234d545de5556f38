/*
 * Stand-in for the bottom navigation bar library, which no reachable registry serves: one tab's
 * icon and title resources.
 */
package com.eightbitlab.bottomnavigationbar;

public class BottomBarItem {
    final int iconRes;
    final int titleRes;

    public BottomBarItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
