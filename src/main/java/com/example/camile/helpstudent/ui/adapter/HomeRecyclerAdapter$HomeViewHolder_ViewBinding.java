package com.example.camile.helpstudent.ui.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

/**
 * Assigns each HomeViewHolder field from its view id in recycler_view_item_home. The field names
 * in the strings must match the holder's fields.
 */
public class HomeRecyclerAdapter$HomeViewHolder_ViewBinding implements Unbinder {
    private HomeRecyclerAdapter.HomeViewHolder target;

    @UiThread
    public HomeRecyclerAdapter$HomeViewHolder_ViewBinding(HomeRecyclerAdapter.HomeViewHolder target, View source) {
        this.target = target;

        target.imgHead = Utils.a(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.a(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.a(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDesc = Utils.a(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvType = Utils.a(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.imgThumbnail = Utils.a(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
        target.orderState = Utils.a(source, R.id.order_state, "field 'orderState'", ImageView.class);
        target.content = Utils.a(source, R.id.home_content, "field 'content'", CardView.class);
        target.tvFireNum = Utils.a(source, R.id.tv_fire_num, "field 'tvFireNum'", TextView.class);
        // These two are typed only as View because the holder only toggles their visibility.
        target.llNoImg = Utils.a(source, R.id.ll_no_img, "field 'llNoImg'");
        target.rlWithImg = Utils.a(source, R.id.rl_with_img, "field 'rlWithImg'");
        target.tvDescNoImg = Utils.a(source, R.id.tv_desc_no_img, "field 'tvDescNoImg'", TextView.class);
        target.tvTypeNoImg = Utils.a(source, R.id.tv_type_no_img, "field 'tvTypeNoImg'", TextView.class);
    }
}
