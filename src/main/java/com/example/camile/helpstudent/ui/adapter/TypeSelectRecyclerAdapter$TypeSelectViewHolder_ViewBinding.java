/*
 * Fills TypeSelectViewHolder's four view fields from an item view by id and clears them in unbind.
 * A missing id throws with the field's name.
 */
package com.example.camile.helpstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class TypeSelectRecyclerAdapter$TypeSelectViewHolder_ViewBinding implements Unbinder {
    private TypeSelectRecyclerAdapter.TypeSelectViewHolder target;

    @UiThread
    public TypeSelectRecyclerAdapter$TypeSelectViewHolder_ViewBinding(TypeSelectRecyclerAdapter.TypeSelectViewHolder target, View source) {
        this.target = target;

        // imgTypeBg is cast to RelativeLayout, its declared type. The adapter sets its background
        // color.
        target.imgTypeBg = Utils.findRequiredViewAsType(source, R.id.img_type_bg, "field 'imgTypeBg'", RelativeLayout.class);
        target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // content is taken as a plain View without a cast. The adapter attaches the row click to
        // it.
        target.content = Utils.findRequiredView(source, R.id.type_select_content, "field 'content'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeSelectRecyclerAdapter.TypeSelectViewHolder target = this.target;
        // The first unbind clears target, so calling unbind again throws rather than touching the
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTypeBg = null;
        target.imgType = null;
        target.tvType = null;
        target.content = null;
    }
}
