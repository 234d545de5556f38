/*
 * Shows a two-column grid of the popular videos. The list is built each time the view is made, by
 * matching the popular ids that HomeFragment's config load stores against the stored full video
 * list, so it is empty until those lists exist. A click stores that same list as the sort list and
 * opens the player with the position and id, going through the interstitial call whenever the
 * shared AdsCount is a multiple of five.
 */
package com.bridanor.roposovideostatus.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanor.roposovideostatus.Activity.SpleshActivity;
import com.bridanor.roposovideostatus.Activity.VideoPlayActivity;
import com.bridanor.roposovideostatus.R;
import com.bridanor.roposovideostatus.SplashLaunchActivity;
import com.bridanor.roposovideostatus.adapter.HomeFragmentAdapter1;
import com.bridanor.roposovideostatus.adapter.RecyclerViewClickListener;
import com.bridanor.roposovideostatus.utility.CommomPref;
import com.bridanor.roposovideostatus.utility.VideoStatusModle;

import java.util.ArrayList;

public class PopularFragment extends Fragment {
    RecyclerViewClickListener popularlistener1;
    RecyclerView popularrecyclerView;
    int height,width;
    Float scaledDensity;
    /**
     * Filled in onCreateView and read by the click handler, so a clicked position matches what the
     * adapter shows.
     */
    ArrayList<VideoStatusModle> popularList = new ArrayList<>();
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.popular_fragment, container, false);
    ImageView ad0=view.findViewById(R.id.ad0);
    SplashLaunchActivity.OwnBannerLoad(getActivity(),ad0);

    popularrecyclerView=view.findViewById(R.id.popular_recycler_view);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

    DisplayMetrics metrics=new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

    height=metrics.heightPixels;
    width=metrics.widthPixels;
    scaledDensity=metrics.scaledDensity;

    // Both lists come from CommomPref; nothing is fetched here.
    ArrayList<String> idlist=CommomPref.getVideoPopularArrayList(getActivity());
    ArrayList<VideoStatusModle> videolist=CommomPref.getAllVideoArrayList(getActivity());
    // The order follows the popular-id list, not the video list. For example, ids ["7", "3"] give
    // video 7, then video 3. An id with no matching video is skipped, and an id matched by two
    // videos adds both. The list is emptied first, as the view may be made again.
    popularList.clear();
    for (int i=0;i<idlist.size();i++){
        for (int j=0;j<videolist.size();j++){
            if (idlist.get(i).equals(videolist.get(j).id)){
                popularList.add(videolist.get(j));
            }
        }
    }
    popularlistener1 = new RecyclerViewClickListener(){

        @Override
        public void onClick(View v, final int position) {
            // Stores the popular list so the player's pos and id refer to it, not to the home
            // grid's list.
            CommomPref.setSortVideoArrayList(popularList,getActivity());
            final Intent intent=new Intent( getActivity(),VideoPlayActivity.class);
            intent.putExtra("pos",""+position);
            intent.putExtra("id",""+popularList.get(position).id);
            // Uses the same static counter as HomeFragment, so clicks on either screen advance it.
            if (SpleshActivity.AdsCount%5==0){
                SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                SplashLaunchActivity.InterstitialAdsCall(getActivity(),intent);
            }
            else{
                SpleshActivity.AdsCount=SpleshActivity.AdsCount+1;
                startActivity(intent);
            }

        }

    };

    RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 2);
    ((GridLayoutManager) mLayoutManager1).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

        @Override
        public int getSpanSize(int position) {

            // Always 1, so each video takes one of the two columns.
            switch(position % 3){
                case 0: return 1;
                case 1: return 1;
                case 2: return 1;
                default: return 1;
            }
        }
    });

    popularrecyclerView.setLayoutManager(mLayoutManager1);
    popularrecyclerView.setItemAnimator(new DefaultItemAnimator());
    popularrecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    CommomPref.setNativeAdsShow(getActivity(),0);

    // A plain adapter with no native ad wrapper, built from popularList as matched above.
    HomeFragmentAdapter1 homeFragmentAdapter1 = new HomeFragmentAdapter1(popularList,getActivity(),height,width,scaledDensity,popularlistener1);
    popularrecyclerView.setAdapter(homeFragmentAdapter1);

    return view;
}
}
