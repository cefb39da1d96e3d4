/*
 * Carries what a login answer returns: a token, head image, name and recommend value, all readable
 * through getters with no setters.
 */
package com.example.camile.helpstudent.bean.response;

public class LoginRes {

    private String token;
    private String headImg;
    private String name;
    private String recommend;

    public String getToken() {
        return token;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public String getRecommend() {
        return recommend;
    }
}
