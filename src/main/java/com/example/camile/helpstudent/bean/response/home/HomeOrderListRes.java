/*
 * Holds one page of orders together with a total count kept apart from the list's own size.
 */
package com.example.camile.helpstudent.bean.response.home;

import java.util.List;

public class HomeOrderListRes {

    private List<HomeOrderRes> orderList;
    private int total;

    public List<HomeOrderRes> getOrderList() {
        return orderList;
    }

    public int getTotal() {
        return total;
    }
}
