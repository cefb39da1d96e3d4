/*
 * Stand-in for the ad dialog library's ad entry, which no registry serves: the address of one ad
 * image.
 */
package com.uuch.adlibrary.bean;

public class AdInfo {

    private String activityImg;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
