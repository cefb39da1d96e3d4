/*
 * Connects the annotated fields and the back-button handler of OrderCompleteDetailsActivity to
 * views under a given root. The constructor looks up each id and assigns it to the target,
 * throwing if a view is missing or of the wrong class. It also sets a debounced click listener
 * that forwards to onViewClicked. unbind undoes all of this once: it nulls every field and removes
 * the listener, and a second call throws.
 */
package com.example.camile.helpstudent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class OrderCompleteDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already released.
   */
  private OrderCompleteDetailsActivity target;

  /**
   * Kept only so that unbind can remove the listener it set.
   */
  private View viewToolBarBtnBack;

  @UiThread
  public OrderCompleteDetailsActivity_ViewBinding(final OrderCompleteDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is not under source or the
    // view is not of the given class.
    target.toolBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_tv_title, "field 'toolBarTvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tv_no_photo, "field 'tvNoPhoto'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewComplete = Utils.findRequiredViewAsType(source, R.id.recycler_view_complete, "field 'recyclerViewComplete'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'onViewClicked'");
    viewToolBarBtnBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local first, so the guard and the field clearing keep a reference after
    // this.target is set to null.
    OrderCompleteDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTvTitle = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvCompleteTime = null;
    target.tvType = null;
    target.tvDesc = null;
    target.tvNoPhoto = null;
    target.recyclerView = null;
    target.recyclerViewComplete = null;

    // Removing the listener also drops its captured reference to target, so the view no longer
    // keeps the activity reachable.
    viewToolBarBtnBack.setOnClickListener(null);
    viewToolBarBtnBack = null;
  }
}
