/*
 * Binds EditUserInfoActivity's title, avatar image and name field by id, and routes the back,
 * change-head and save buttons to its onViewClicked. Each lookup is required and fails with the
 * quoted field or method name when an id is missing. unbind runs once: it clears the three fields
 * and all three listeners, and a second call throws.
 */
package com.example.camile.helpstudent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private EditUserInfoActivity target;

  private View backButton;

  /**
   * Each button reference is kept only so that unbind can detach its listener.
   */
  private View changeHeadButton;

  private View saveButton;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_tv_title, "field 'toolBarTvTitle'", TextView.class);
    target.userInfoImage = Utils.findRequiredViewAsType(source, R.id.user_info_image, "field 'userInfoImage'", ImageView.class);
    target.userInfoEtName = Utils.findRequiredViewAsType(source, R.id.userInfoEtName, "field 'userInfoEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'onViewClicked'");
    backButton = view;
    // A debouncing listener collapses rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn_change_tv_head, "method 'onViewClicked'");
    changeHeadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_btn_save, "method 'onViewClicked'");
    saveButton = view;
    // The debouncing keeps a quick double tap on save from starting two uploads.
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
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call reports the bindings as already cleared.
    this.target = null;

    target.toolBarTvTitle = null;
    target.userInfoImage = null;
    target.userInfoEtName = null;

    // Detaching the listeners drops their references to the target activity.
    backButton.setOnClickListener(null);
    backButton = null;
    changeHeadButton.setOnClickListener(null);
    changeHeadButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
