/*
 * Builds the My tab, whose five rows each open another screen: the categories screen, or a
 * CatListActivity whose sort and cat extras both carry the row's code. Every opening goes through
 * open, which bumps the static SpleshActivity.AdsCount that other screens share. When the count is
 * a multiple of 5, open hands the intent to the interstitial call instead of starting it directly.
 */
package com.bridanor.roposovideostatus.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bridanor.roposovideostatus.Activity.CatActivity;
import com.bridanor.roposovideostatus.Activity.CatListActivity;
import com.bridanor.roposovideostatus.Activity.SpleshActivity;
import com.bridanor.roposovideostatus.R;
import com.bridanor.roposovideostatus.SplashLaunchActivity;

/**
 * My tab: opens the categories screen, and the CatListActivity lists whose "sort" and "cat"
 * extras are tre (every video), pop, down and like.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);
        view.findViewById(R.id.categories).setOnClickListener(v -> open(new Intent(getActivity(), CatActivity.class)));
        list(view, R.id.trending, "tre");
        list(view, R.id.popular, "pop");
        list(view, R.id.downloads, "down");
        list(view, R.id.likes, "like");
        return view;
    }

    private void list(View view, int id, final String sort) {
        view.findViewById(id).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CatListActivity.class);
            intent.putExtra("sort", sort);
            // The code goes into cat as well, where the Home strip and the categories screen put a
            // category or language name.
            intent.putExtra("cat", sort);
            open(intent);
        });
    }

    // Same five-tap interstitial counter as the other screens.
    private void open(Intent intent) {
        // Example: at 5 the count moves to 6 and the intent goes to InterstitialAdsCall; taps at 6
        // to 9 start the screen directly, and 10 takes the ad path again. The count goes up in
        // both branches, before the call.
        if (SpleshActivity.AdsCount % 5 == 0) {
            SpleshActivity.AdsCount = SpleshActivity.AdsCount + 1;
            SplashLaunchActivity.InterstitialAdsCall(getActivity(), intent);
        } else {
            SpleshActivity.AdsCount = SpleshActivity.AdsCount + 1;
            startActivity(intent);
        }
    }
}
