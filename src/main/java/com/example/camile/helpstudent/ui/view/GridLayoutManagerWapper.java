/*
 * Passes the context and span count straight to GridLayoutManager and overrides nothing else.
 */
package com.example.camile.helpstudent.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class GridLayoutManagerWapper extends GridLayoutManager {

    public GridLayoutManagerWapper(Context context, int spanCount) {
        super(context, spanCount);
    }
}
