/*
 * Base class for the activities shown here. It registers each instance with EventBus for its
 * lifetime and reports resume and pause to MobclickAgent. It also hides the soft keyboard on
 * pause, or when a touch lands outside the focused EditText. dispatchTouchEvent runs the check
 * through isOutsideEditText and hideKeyboard, and always passes the event on. Posting
 * FinishActivityEvent closes each registered instance.
 */
package com.example.camile.helpstudent.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.camile.helpstudent.ui.event.FinishActivityEvent;
import com.example.camile.helpstudent.ui.event.ReLoginEvent;
import com.example.camile.helpstudent.utils.InputMethodUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends RxAppCompatActivity {
    /**
     * Set to this in onCreate, for subclasses that need a Context.
     */
    protected Context activityContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // EventBus refuses to register a class that has no @Subscribe methods. The two handlers
        // below give every subclass at least one.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        InputMethodUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being destroyed. It pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    /**
     * 实现点击空白区域后收起键盘
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                IBinder token = v.getWindowToken();
                hideKeyboard(token);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 检查点击的位置是否在EditText外部
     *
     * @param v EditText
     * @param ev MotionEvent
     * @return boolean
     */
    private boolean isOutsideEditText(View v, MotionEvent ev) {
        // Bounds are in window coordinates. An EditText at (100, 200) sized 300x50 spans x 100–400
        // and y 200–250, so a touch at (50, 220) returns true and one at (150, 220) returns false.
        // Because the comparisons are strict, a touch exactly on an edge counts as outside. A null
        // or non-EditText focus returns false, so the keyboard stays.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 收起键盘
     *
     * @param token IBinder
     */
    private void hideKeyboard(IBinder token) {
        // The token is only checked for null. The keyboard is hidden through InputMethodUtils
        // using the activity itself.
        if (token != null) {
            InputMethodUtils.hideSoftInput(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(ReLoginEvent e){
        //不做处理
    }

    /**
     * Finishes each registered instance derived from this class, unless a subclass overrides this
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(FinishActivityEvent e) {
        finish();
    }

}
