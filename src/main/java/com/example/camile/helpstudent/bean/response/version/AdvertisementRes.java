/*
 * Serializable holder for one advertisement string, filled from a response and read through a
 * getter.
 */
package com.example.camile.helpstudent.bean.response.version;

import java.io.Serializable;

public class AdvertisementRes implements Serializable{

    private String advertisement;

    public String getAdvertisement() {
        return advertisement;
    }
}
