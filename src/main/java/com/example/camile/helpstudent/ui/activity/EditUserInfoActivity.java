/*
 * Lets the user change their display name and avatar. onCreate loads the current profile into the
 * form. The change-head button takes a file path from InputDialog, compresses the file and records
 * the result in avatarPath, and save then picks one of two uploads. With an existing avatar file,
 * the name and picture go up together and the server's returned name and head image are cached;
 * otherwise only the name is sent and cached. Both success paths post UserInfoUpdatedEvent and
 * close the page.
 */
package com.example.camile.helpstudent.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.bean.response.UserRes;
import com.example.camile.helpstudent.net.BaseObserver;
import com.example.camile.helpstudent.net.RetrofitClient;
import com.example.camile.helpstudent.net.SchedulerTransformers;
import com.example.camile.helpstudent.net.api.BaseModel;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.ui.event.UserInfoUpdatedEvent;
import com.example.camile.helpstudent.ui.view.InputDialog;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.example.camile.helpstudent.utils.ImageUtils;
import com.example.camile.helpstudent.utils.LogUtils;
import com.example.camile.helpstudent.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * 编辑用户信息界面.
 */

public class EditUserInfoActivity extends BaseActivity {

    @BindView(R.id.user_info_image)
    ImageView userInfoImage;
    @BindView(R.id.tool_bar_tv_title)
    TextView toolBarTvTitle;
    @BindView(R.id.userInfoEtName)
    EditText userInfoEtName;

    /**
     * Set only by compressAndShowAvatar; save checks that a file exists at this path before
     * sending it.
     */
    private String avatarPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.color_main)
                .init();
        ButterKnife.bind(this);
        // Runs a second injection pass after the ButterKnife binding.
        x.view().inject(this);
        toolBarTvTitle.setText(R.string.edit_user_info);
        loadUserInfo();
    }

    private void loadUserInfo() {
        RetrofitClient.getApiService()
                .getUserInfo(CacheUtils.getString("token"))
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel<UserRes>>(this) {
                    @Override
                    public void onSuccess(BaseModel<UserRes> model) {
                        UserRes userRes = model.getData();
                        // A null name is treated as no profile yet: the default head image is
                        // shown and the name box is left empty.
                        if (userRes.getName() == null) {
                            userInfoImage.setImageResource(R.drawable.user_default_head);
                            userInfoEtName.setText("");
                        } else {
                            // The head image is loaded from a fixed server folder joined with the
                            // file name the server returned.
                            ImageUtils.loadCircleImage(userInfoImage, "http://203.0.113.10:8080/helpStudentImages/head/" + userRes.getHeadImg());
                            userInfoEtName.setText(userRes.getName());
                        }

                    }

                });
    }

    //更新姓名
    private void updateName(String name) {
        RetrofitClient.getApiService()
                .uploadUserInfo(CacheUtils.getString("token"), name)
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel>(this) {
                    @Override
                    public void onSuccess(BaseModel model) {
                        ToastUtils.show("用户信息更新成功");
                        // Caches the name that was sent, since this call's response data is not
                        // read.
                        CacheUtils.putString("name", name);
                        EventBus.getDefault().post(new UserInfoUpdatedEvent());
                        finish();
                    }

                });
    }

    private void uploadUserInfoWithAvatar(String name, File file) {

        Map<String, RequestBody> map = new HashMap<>();
        if (file != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Uses the same key shape as the order upload, so 0 and head.jpg give
            // 0";filename="head.jpg. A null file leaves the map empty.
            map.put(0 + "\";filename=\"" + file.getName(), requestBody);
        }

        RetrofitClient.getApiService()
                .uploadUserInfo(CacheUtils.getString("token"), name, map)
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel<UserRes>>(this) {
                    @Override
                    public void onSuccess(BaseModel<UserRes> model) {
                        ToastUtils.show("用户信息更新成功");
                        UserRes data = model.getData();
                        // Caches the values the server returned rather than the local ones.
                        CacheUtils.putString("avatar", data.getHeadImg());
                        CacheUtils.putString("name", data.getName());
                        EventBus.getDefault().post(new UserInfoUpdatedEvent());
                        finish();
                    }

                });
    }

    @OnClick({R.id.tool_bar_btn_back, R.id.edit_btn_change_tv_head, R.id.user_info_btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_btn_back:
                finish();
                break;
            case R.id.edit_btn_change_tv_head:
                // Blank input is ignored; anything else is treated as a file path and compressed.
                InputDialog.showDialog(getSupportFragmentManager(), path -> {
                    if (!TextUtils.isEmpty(path)) {
                        compressAndShowAvatar(new File(path));
                    }
                });
                break;
            case R.id.user_info_btn_save:
                String name = userInfoEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("昵称不能为空");
                    return;
                }

                // The avatar upload runs only when a file exists at avatarPath; otherwise only the
                // name is updated.
                File f = new File(avatarPath);
                if (f.exists()) uploadUserInfoWithAvatar(name, f);
                else updateName(name);
                break;
        }
    }

    private void compressAndShowAvatar(File file) {
        try {
            // compressToFile returns a new file. When that file does not exist, the original file
            // is shown and used instead.
            File compressedImageFile = new Compressor(this).compressToFile(file);
            if (compressedImageFile.exists()) {

                ImageUtils.loadCircleImage(userInfoImage, compressedImageFile.getPath());
                avatarPath = compressedImageFile.getPath();
            } else {
                ImageUtils.loadCircleImage(userInfoImage, file.getPath());
                avatarPath = file.getPath();
            }

        } catch (IOException e) {
            LogUtils.log("compressImage: e = " + e);
        }
    }
}
