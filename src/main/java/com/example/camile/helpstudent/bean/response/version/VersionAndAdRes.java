/*
 * Serializable payload pairing a list of version entries with a list of advertisement entries.
 * Either list stays null if the parsed response leaves it out.
 */
package com.example.camile.helpstudent.bean.response.version;

import java.io.Serializable;
import java.util.List;

public class VersionAndAdRes implements Serializable{

    private List<VersionRes> version;
    private List<AdvertisementRes> advertisement;

    public List<VersionRes> getVersion() {
        return version;
    }

    public List<AdvertisementRes> getAdvertisement() {
        return advertisement;
    }
}
