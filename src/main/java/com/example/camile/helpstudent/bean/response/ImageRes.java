/*
 * Holds an image path and its thumbnail path, readable through getters only.
 */
package com.example.camile.helpstudent.bean.response;

public class ImageRes {

    private String imgPath;
    private String imgThumbnail;

    public String getImgPath() {
        return imgPath;
    }

    public String getImgThumbnail() {
        return imgThumbnail;
    }
}
