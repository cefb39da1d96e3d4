/*
 * Fills the thirteen @BindView fields of HomeRecyclerAdapter.HomeViewHolder from one inflated item
 * view, and clears them again in unbind. Each view is found by id and cast to its field's type. A
 * missing id throws an exception that names the field.
 */
package com.example.camile.helpstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class HomeRecyclerAdapter$HomeViewHolder_ViewBinding implements Unbinder {
    private HomeRecyclerAdapter.HomeViewHolder target;

    @UiThread
    public HomeRecyclerAdapter$HomeViewHolder_ViewBinding(HomeRecyclerAdapter.HomeViewHolder target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
        target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", ImageView.class);
        // The content field holds the card with id home_content, which the adapter uses as the
        // click target for the whole item.
        target.content = Utils.findRequiredViewAsType(source, R.id.home_content, "field 'content'", CardView.class);
        target.tvFireNum = Utils.findRequiredViewAsType(source, R.id.tv_fire_num, "field 'tvFireNum'", TextView.class);
        // llNoImg and rlWithImg are fetched without a cast, since their fields are declared as
        // plain View.
        target.llNoImg = Utils.findRequiredView(source, R.id.ll_no_img, "field 'llNoImg'");
        target.rlWithImg = Utils.findRequiredView(source, R.id.rl_with_img, "field 'rlWithImg'");
        // The no_img views repeat the description and type for the layout shown when an order has
        // no thumbnail.
        target.tvDescNoImg = Utils.findRequiredViewAsType(source, R.id.tv_desc_no_img, "field 'tvDescNoImg'", TextView.class);
        target.tvTypeNoImg = Utils.findRequiredViewAsType(source, R.id.tv_type_no_img, "field 'tvTypeNoImg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeRecyclerAdapter.HomeViewHolder target = this.target;
        // target doubles as the bound flag. The first unbind clears it, so a second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvDesc = null;
        target.tvType = null;
        target.imgThumbnail = null;
        target.orderState = null;
        target.content = null;
        target.tvFireNum = null;
        target.llNoImg = null;
        target.rlWithImg = null;
        target.tvDescNoImg = null;
        target.tvTypeNoImg = null;
    }
}
