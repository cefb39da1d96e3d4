/*
 * Connects a SingleNoticeDialog to its inflated views when ButterKnife.bind runs in onCreate. The
 * constructor fills the title, content and button fields and sends button clicks to the dialog's
 * onClick. unbind clears the fields and the listener and may be called only once.
 */
package com.example.camile.helpstudent.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class SingleNoticeDialog_ViewBinding implements Unbinder {
  private SingleNoticeDialog target;

  private View rightView;

  @UiThread
  public SingleNoticeDialog_ViewBinding(final SingleNoticeDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // A missing tv_right or one of the wrong type throws IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleNoticeDialog target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvRight = null;

    // Removing the listener drops the button's reference back to the dialog.
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
