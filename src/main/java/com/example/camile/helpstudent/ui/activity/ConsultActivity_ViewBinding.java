/*
 * Binds ConsultActivity's views by id into its package-visible fields and routes the back and
 * consult buttons to its onViewClicked. Every lookup is required and fails with the quoted field
 * or method name when an id is missing, so the constructor must run after a layout holding these
 * ids is set. unbind reverses the binding once: it clears the target's fields and both listeners,
 * and a second call throws.
 */
package com.example.camile.helpstudent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class ConsultActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ConsultActivity target;

  /**
   * Kept only so that unbind can detach this button's listener.
   */
  private View backButton;

  private View consultButton;

  @UiThread
  public ConsultActivity_ViewBinding(final ConsultActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_tv_title, "field 'toolBarTvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.etRecommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'etRecommend'", EditText.class);
    target.consultRecyclerView = Utils.findRequiredViewAsType(source, R.id.consult_recycler_view, "field 'consultRecyclerView'", RecyclerView.class);
    target.consultParent = Utils.findRequiredViewAsType(source, R.id.consult_parent, "field 'consultParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'onViewClicked'");
    backButton = view;
    // A debouncing listener collapses rapid repeat taps instead of letting each one call
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_btn_consult, "method 'onViewClicked'");
    consultButton = view;
    // The consult button shares onViewClicked with the back button, which tells them apart by view
    // id.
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
    ConsultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call reports the bindings as already cleared.
    this.target = null;

    target.toolBarTvTitle = null;
    target.tvType = null;
    target.etDesc = null;
    target.etRecommend = null;
    target.consultRecyclerView = null;
    target.consultParent = null;

    // Detaching the listeners drops their references to the target activity.
    backButton.setOnClickListener(null);
    backButton = null;
    consultButton.setOnClickListener(null);
    consultButton = null;
  }
}
