/*
 * Wraps a single HomeOrderRes, reached through getOrder.
 */
package com.example.camile.helpstudent.bean.response.home;

public class OrderDetailRes {

    private HomeOrderRes order;

    public HomeOrderRes getOrder() {
        return order;
    }
}
