/*
 * Describes one order as a flat read-only record: numeric id, state and type codes, a description,
 * two timestamps, a counter and a thumbnail, plus the ordering UserRes and two ImageRes lists, one
 * for the order's images and one for completion images. HomeOrderListRes holds a list of these,
 * and OrderDetailRes wraps a single one.
 */
package com.example.camile.helpstudent.bean.response.home;

import com.example.camile.helpstudent.bean.response.ImageRes;
import com.example.camile.helpstudent.bean.response.UserRes;

import java.util.List;

public class HomeOrderRes {

    private int orderId;
    /**
     * Kept as a raw int code; nothing in this class maps it to names.
     */
    private int orderState;
    private int orderType;
    private String orderDesc;
    // epoch milliseconds
    private long orderCreateDate;
    private long orderCompleteDate;
    private int orderFireNum;
    private String orderThumbnail;
    private UserRes user;
    private List<ImageRes> imgList;
    private List<ImageRes> imgCompleteList;
    private String cancelReason;

    public int getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public long getOrderCreateDate() {
        return orderCreateDate;
    }

    public long getOrderCompleteDate() {
        return orderCompleteDate;
    }

    public int getOrderFireNum() {
        return orderFireNum;
    }

    public String getOrderThumbnail() {
        return orderThumbnail;
    }

    public UserRes getUser() {
        return user;
    }

    public List<ImageRes> getImgList() {
        return imgList;
    }

    public List<ImageRes> getImgCompleteList() {
        return imgCompleteList;
    }

    public String getCancelReason() {
        return cancelReason;
    }
}
