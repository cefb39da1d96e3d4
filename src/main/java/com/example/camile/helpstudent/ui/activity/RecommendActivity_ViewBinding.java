/*
 * Connects the annotated fields and the two click handlers of RecommendActivity to views under a
 * given root. The constructor resolves each id, throwing if a view is missing or of the wrong
 * class. btn_list is both a field and a click target, and it and the back button each get a
 * debounced listener that forwards to onViewClicked. unbind nulls the seven fields and detaches
 * both listeners once, and throws if it is called again.
 */
package com.example.camile.helpstudent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeated call is caught.
   */
  private RecommendActivity target;

  /**
   * These two views are held only so that unbind can remove their listeners.
   */
  private View viewBtnList;

  private View viewToolBarBtnBack;

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_tv_title, "field 'toolBarTvTitle'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    // One lookup serves both roles. castView then checks that the view is a TextView before it is
    // stored in the field.
    view = Utils.findRequiredView(source, R.id.btn_list, "field 'btnList' and method 'onViewClicked'");
    target.btnList = Utils.castView(view, R.id.btn_list, "field 'btnList'", TextView.class);
    viewBtnList = view;
    // Both listeners drop rapid repeat taps and route through onViewClicked, which tells the
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'onViewClicked'");
    viewToolBarBtnBack = view;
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
    // The local copy keeps the target reachable for clearing after this.target is set to null.
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTvTitle = null;
    target.tvRecommend = null;
    target.btnList = null;
    target.tvNum = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.scrollView = null;

    // Removing each listener releases its captured target, so neither button keeps the activity
    // reachable.
    viewBtnList.setOnClickListener(null);
    viewBtnList = null;
    viewToolBarBtnBack.setOnClickListener(null);
    viewToolBarBtnBack = null;
  }
}
