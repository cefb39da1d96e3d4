/*
 * Describes one user by id, name, head image and phone; each value has a getter and none can be
 * set here.
 */
package com.example.camile.helpstudent.bean.response;

public class UserRes {

    private int userId;
    private String name;
    private String headImg;
    private String phone;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhone() {
        return phone;
    }
}
