/*
 * Shared static strings: a link with no initial value here, plus file names for the video lists,
 * the like and view updates, and the main JSON.
 */
package com.bridanor.roposovideostatus;

public class Utility {

    public static String link;

    public static String AllVideoData = "VideoDataShort.php";
    public static String AllVideoDataLatest = "VideoDataLatestShort.php";

    public static String VideoLikeUpdate = "VideoLikeUpdate.php";
    public static String VideoViewUpdate = "VideoViewUpdate.php";

    public static String mainjson = "main.json";
}
