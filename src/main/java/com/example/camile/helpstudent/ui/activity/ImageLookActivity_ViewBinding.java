/*
 * Wires ImageLookActivity's view fields to layout views by id and routes taps on the toolbar back
 * button to onViewClicked; unbind undoes both and may run only once.
 */
package com.example.camile.helpstudent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.camile.helpstudent.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import xyz.zpayh.hdimage.HDImageView;

public class ImageLookActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private ImageLookActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backButtonView;

  @UiThread
  public ImageLookActivity_ViewBinding(final ImageLookActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type, so the layout and the fields must stay in step.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SubsamplingScaleImageView.class);
    target.bigImageView = Utils.findRequiredViewAsType(source, R.id.big_image, "field 'bigImageView'", HDImageView.class);
    target.toolBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_tv_title, "field 'toolBarTvTitle'", TextView.class);
    target.imageThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'imageThumbnail'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'onViewClicked'");
    backButtonView = view;
    // The debouncing listener drops further taps until the main thread has run the re-enable
    // posted after an accepted tap.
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
    ImageLookActivity target = this.target;
    // The fields are released after target is cleared, so the activity must not use these views
    // after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.bigImageView = null;
    target.toolBarTvTitle = null;
    target.imageThumbnail = null;
    target.tvTip = null;
    target.progressBar = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
