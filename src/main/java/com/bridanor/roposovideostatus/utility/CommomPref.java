/*
 * The app's stored state in one SharedPreferences file: the video lists and name lists kept as
 * JSON (Gson), and the ad flags from main.json. A list that was never stored reads as empty.
 */
package com.bridanor.roposovideostatus.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CommomPref {
    /**
     * Every key below lives in this one file; changing its name makes every stored list read as
     * empty.
     */
    private static final String PREF_NAME = "VideoStatusPref";

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each write replaces the whole list under its key; apply saves in the background, but reads
     * in the same process see the new value at once.
     */
    private static void setList(String key, ArrayList<?> list, Context context) {
        pref(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * The element type is passed at run time because erasure leaves ArrayList<T> with none;
     * getParameterized builds ArrayList<type> for Gson. Each call returns a new list, so changing
     * it stores nothing until its setter is called.
     */
    private static <T> ArrayList<T> getList(String key, Class<T> type, Context context) {
        String json = pref(context).getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    public static void setAdsShow(Context context, int adsShow) {
        // Stored as ints under their own keys, not as JSON.
        pref(context).edit().putInt("AdsShow", adsShow).apply();
    }

    public static void setNativeAdsShow(Context context, int nativeAdsShow) {
        pref(context).edit().putInt("NativeAdsShow", nativeAdsShow).apply();
    }

    /** Every video of the last list fetched, newest first. */
    public static void setAllVideoArrayList(ArrayList<VideoStatusModle> list, Context context) {
        setList("AllVideo", list, context);
    }

    public static ArrayList<VideoStatusModle> getAllVideoArrayList(Context context) {
        return getList("AllVideo", VideoStatusModle.class, context);
    }

    /** The videos that are not in a festival category: the Home tab's grid. */
    public static void setVideoArrayList(ArrayList<VideoStatusModle> list, Context context) {
        setList("Video", list, context);
    }

    public static ArrayList<VideoStatusModle> getVideoArrayList(Context context) {
        // The Home grid lists these; a reload in newest-first order replaces them.
        return getList("Video", VideoStatusModle.class, context);
    }

    public static void setVideoFestivlArrayList(ArrayList<VideoStatusModle> list, Context context) {
        setList("VideoFestival", list, context);
    }

    /** The list that the player's "pos" extra indexes. */
    public static void setSortVideoArrayList(ArrayList<VideoStatusModle> list, Context context) {
        // Each screen that shows a list overwrites this, so a pos only has meaning against the
        // list stored just before the player opened.
        setList("SortVideo", list, context);
    }

    public static ArrayList<VideoStatusModle> getSortVideoArrayList(Context context) {
        return getList("SortVideo", VideoStatusModle.class, context);
    }

    public static void setVideoCatArrayList(ArrayList<String> list, Context context) {
        setList("VideoCat", list, context);
    }

    public static ArrayList<String> getVideoCatArrayList(Context context) {
        // Category names as the Home strip and the categories screen show them, such as Love and
        // Sad in the sample data.
        return getList("VideoCat", String.class, context);
    }

    public static void setVideoLangArrayList(ArrayList<String> list, Context context) {
        setList("VideoLang", list, context);
    }

    public static ArrayList<String> getVideoLangArrayList(Context context) {
        return getList("VideoLang", String.class, context);
    }

    /** Video ids, in main.json's order. */
    public static void setVideoPopularArrayList(ArrayList<String> list, Context context) {
        setList("VideoPopular", list, context);
    }

    /**
     * The Popular tab shows its videos in this list's order: in the sample, ids 4 then 2.
     */
    public static ArrayList<String> getVideoPopularArrayList(Context context) {
        return getList("VideoPopular", String.class, context);
    }

    public static void setFestivalCatArrayList(ArrayList<String> list, Context context) {
        setList("FestivalCat", list, context);
    }

    public static ArrayList<String> getFestivalCatArrayList(Context context) {
        return getList("FestivalCat", String.class, context);
    }

    /** Ids of the videos liked in the player. */
    public static void setLikeVideoArrayList(ArrayList<String> list, Context context) {
        setList("LikeVideo", list, context);
    }

    public static ArrayList<String> getLikeVideoArrayList(Context context) {
        // The player's contains check compares ids as text, so "05" and "5" count as different
        // videos.
        return getList("LikeVideo", String.class, context);
    }
}
