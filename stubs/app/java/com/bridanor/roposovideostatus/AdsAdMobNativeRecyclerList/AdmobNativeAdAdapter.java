/*
 * Stand-in for the AdMob native-ad list wrapper (ad networks are not rebuilt): like the Facebook
 * one, it shows the wrapped adapter's items unchanged and no ad.
 */
package com.bridanor.roposovideostatus.AdsAdMobNativeRecyclerList;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanor.roposovideostatus.AdsFacebookNativeRecyclerList.FBNativeAdAdapter;

public class AdmobNativeAdAdapter extends FBNativeAdAdapter {

    private AdmobNativeAdAdapter(RecyclerView.Adapter<?> adapter) {
        super(adapter);
    }

    public static class Builder {
        private final RecyclerView.Adapter<?> adapter;

        private Builder(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
        }

        public static Builder with(String adUnitId, RecyclerView.Adapter<?> adapter, String layout) {
            return new Builder(adapter);
        }

        public Builder adItemInterval(int interval) {
            return this;
        }

        public AdmobNativeAdAdapter build() {
            return new AdmobNativeAdAdapter(adapter);
        }
    }
}
