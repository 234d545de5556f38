/*
 * One video of the server's list. videourl and imageurl are the file names that the list readers
 * derive from name and id; both are relative to Utility.link.
 */
package com.bridanor.roposovideostatus.utility;

public class VideoStatusModle {
    public String id;
    public String name;
    public String videourl;
    public String imageurl;
    public String cat;
    public String lang;
    public String vlike;
    public String view;
}
