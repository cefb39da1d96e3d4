/*
 * Connects the annotated fields and the back-button handler of OrderUnCompleteDetailsActivity to
 * views under a given root. The constructor resolves every id, throwing if a view is missing or of
 * the wrong class, including the cancel reason text and its row. It wires a debounced listener to
 * onViewClicked. unbind clears every field and the listener once, and throws if it is called
 * again.
 */
package com.example.camile.helpstudent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class OrderUnCompleteDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call is detected and rejected.
   */
  private OrderUnCompleteDetailsActivity target;

  /**
   * Held so that unbind can remove the listener from the back button.
   */
  private View viewToolBarBtnBack;

  @UiThread
  public OrderUnCompleteDetailsActivity_ViewBinding(final OrderUnCompleteDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent or the view has another
    // class.
    target.toolBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_tv_title, "field 'toolBarTvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // The reason row is bound as a LinearLayout because bindOrder toggles its visibility for
    // cancelled orders.
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tv_no_photo, "field 'tvNoPhoto'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'onViewClicked'");
    viewToolBarBtnBack = view;
    // Rapid repeat taps are dropped, so onViewClicked runs once for a double tap.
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
    // The local copy keeps the target usable for clearing after the field itself is set to null.
    OrderUnCompleteDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTvTitle = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvCompleteTime = null;
    target.tvType = null;
    target.tvReason = null;
    target.llReason = null;
    target.tvDesc = null;
    target.tvNoPhoto = null;
    target.recyclerView = null;

    // Removing the listener releases its captured target, so the back-button view stops holding
    // the activity.
    viewToolBarBtnBack.setOnClickListener(null);
    viewToolBarBtnBack = null;
  }
}
