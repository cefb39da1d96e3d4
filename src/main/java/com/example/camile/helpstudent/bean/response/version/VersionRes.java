/*
 * Serializable version entry carrying an integer version code and a description string, both
 * read-only through getters.
 */
package com.example.camile.helpstudent.bean.response.version;

import java.io.Serializable;

public class VersionRes implements Serializable{

    private int versionCode;
    private String desc;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDesc() {
        return desc;
    }
}
