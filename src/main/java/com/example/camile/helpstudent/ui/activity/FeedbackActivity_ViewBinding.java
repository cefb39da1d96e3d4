/*
 * Binds FeedbackActivity's title and feedback field by id, and routes the back and submit buttons
 * through debouncing listeners to its onViewClicked. Each lookup is required and fails with the
 * quoted name when an id is missing. unbind clears the fields and listeners once, and a second
 * call throws.
 */
package com.example.camile.helpstudent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private FeedbackActivity target;

  private View backButton;

  private View feedbackButton;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_tv_title, "field 'toolBarTvTitle'", TextView.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onViewClicked'");
    feedbackButton = view;
    // The debouncing keeps rapid taps on submit from each sending feedback.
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind reports the bindings as already cleared.
    this.target = null;

    target.toolBarTvTitle = null;
    target.etFeedback = null;

    backButton.setOnClickListener(null);
    backButton = null;
    feedbackButton.setOnClickListener(null);
    feedbackButton = null;
  }
}
