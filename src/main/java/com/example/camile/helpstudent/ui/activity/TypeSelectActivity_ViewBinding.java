/*
 * Connects TypeSelectActivity's annotated view fields and its back-button click handler to views
 * inside the given source view, and undoes both in unbind. Each lookup throws when its id is
 * absent from the layout.
 */
package com.example.camile.helpstudent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class TypeSelectActivity_ViewBinding implements Unbinder {
    private TypeSelectActivity target;

    /**
     * Kept so that unbind can detach the click listener set on it.
     */
    private View toolBarBtnBack;

    @UiThread
    public TypeSelectActivity_ViewBinding(final TypeSelectActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_tv_title, "field 'toolBarTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'onViewClicked'");
        toolBarBtnBack = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after another, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeSelectActivity target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolBarTvTitle = null;

        toolBarBtnBack.setOnClickListener(null);
        toolBarBtnBack = null;
    }
}
