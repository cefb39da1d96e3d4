/*
 * Wires LoginActivity's title, two input fields and two buttons to layout views by id. Taps on
 * send code, login and the toolbar back button all go to the single onViewClicked, which tells
 * them apart by view id. unbind clears the fields and the three listeners and may run only once.
 */
package com.example.camile.helpstudent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.camile.helpstudent.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second call then throws.
   */
  private LoginActivity target;

  /**
   * The three held views exist only so unbind can detach their listeners.
   */
  private View backButtonView;

  private View sendCodeView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_tv_title, "field 'toolBarTvTitle'", TextView.class);
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    target.loginEtCode = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'loginEtCode'", EditText.class);
    // The send-code button is looked up once as a plain View to attach the listener, then cast
    // into the Button field; a view of another type fails with an exception naming the field.
    view = Utils.findRequiredView(source, R.id.login_btn_send_code, "field 'loginBtnSendCode' and method 'onViewClicked'");
    target.loginBtnSendCode = Utils.castView(view, R.id.login_btn_send_code, "field 'loginBtnSendCode'", Button.class);
    sendCodeView = view;
    // Each listener is debounced, dropping taps on any debounced view until the re-enable posted
    // after an accepted tap has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onViewClicked'");
    target.loginBtnLogin = Utils.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_bar_btn_back, "method 'onViewClicked'");
    backButtonView = view;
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
    LoginActivity target = this.target;
    // Fields and listeners are released after target is cleared, so the activity must not use
    // these views after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTvTitle = null;
    target.loginEtPhone = null;
    target.loginEtCode = null;
    target.loginBtnSendCode = null;
    target.loginBtnLogin = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
