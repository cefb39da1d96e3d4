package com.example.camile.helpstudent.ui.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.camile.helpstudent.ui.activity.SplashActivity;
import com.example.camile.helpstudent.utils.LogUtils;

import java.util.List;

/**
 * 用来接收Jpush推送的消息.
 */

public class JPushReceiver extends BroadcastReceiver {

	/**
	 * Only a notification tap starts anything. The registration id is read and dropped, and other
	 * actions do nothing. Any exception is caught and logged here.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				bundle.getString("cn.jpush.android.REGISTRATION_ID");

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			    LogUtils.log(getTopPackageName(context));
			    String topPackage = getTopPackageName(context);
                //判断APP是否在前台运行
                if (topPackage != null && !topPackage.equals("com.example.camile.helpstudent")) {  //不在最前面
                    // 进入APP
					Intent launchIntent = new Intent(context, SplashActivity.class);
					// NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP
					// drops activities above an existing SplashActivity.
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(launchIntent);
                }
			}
		} catch (Exception e) {
			LogUtils.log(e.toString());
		}
	}

	/**
	 * Returns the package of the top activity in the most recent task, null when the task list is
	 * null, and an empty name when there is no task, so nothing of this app is in front.
	 */
	public String getTopPackageName(Context mContext) {
		String packageName = null;
		ActivityManager mActivityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = mActivityManager
				.getRunningTasks(1);
		if (null == runningTasks) {
			LogUtils.log("running task is null, ams is abnormal!!!");
			return packageName;
		}
		if (runningTasks.isEmpty()) return "";
		ActivityManager.RunningTaskInfo topTask = mActivityManager
				.getRunningTasks(1).get(0);
		if (null != topTask) {
			packageName = topTask.topActivity.getPackageName();
		} else {
			LogUtils.log("failed to get RunningTaskInfo");
		}
		return packageName;
	}
}
