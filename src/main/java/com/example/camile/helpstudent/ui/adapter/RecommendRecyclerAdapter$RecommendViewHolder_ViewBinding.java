/*
 * Fills RecommendViewHolder's tvPhone and tvType from an item view by id, throwing if either id is
 * missing, and clears both fields in unbind.
 */
package com.example.camile.helpstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class RecommendRecyclerAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
    private RecommendRecyclerAdapter.RecommendViewHolder target;

    @UiThread
    public RecommendRecyclerAdapter$RecommendViewHolder_ViewBinding(RecommendRecyclerAdapter.RecommendViewHolder target, View source) {
        this.target = target;

        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendRecyclerAdapter.RecommendViewHolder target = this.target;
        // A cleared target marks the binding as undone, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvType = null;
    }
}
