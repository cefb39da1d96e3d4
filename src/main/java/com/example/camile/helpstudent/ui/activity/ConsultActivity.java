/*
 * Collects a project request, made of a description, an optional recommend code and picture paths,
 * and submits it as a multipart order for the type passed in the launching intent. Image paths
 * typed into InputDialog are added through the adapter, which shares the imagePaths list that the
 * click handlers index by position. The submit button validates the input and keeps only files
 * that exist, and createOrder uploads them. On success it records an analytics event for types 0
 * to 2, posts OrderCreatedEvent and closes the page.
 */
package com.example.camile.helpstudent.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.net.BaseObserver;
import com.example.camile.helpstudent.net.RetrofitClient;
import com.example.camile.helpstudent.net.SchedulerTransformers;
import com.example.camile.helpstudent.net.api.BaseModel;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.ui.adapter.ConsultImageAdapter;
import com.example.camile.helpstudent.ui.event.OrderCreatedEvent;
import com.example.camile.helpstudent.ui.view.GridLayoutManagerWapper;
import com.example.camile.helpstudent.ui.view.InputDialog;
import com.example.camile.helpstudent.utils.CacheUtils;
import com.example.camile.helpstudent.utils.SoftwareTypeUtils;
import com.example.camile.helpstudent.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目咨询页面
 */

public class ConsultActivity extends BaseActivity implements ConsultImageAdapter.ConsultImageListener {

    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.et_recommend)
    EditText etRecommend;
    @BindView(R.id.consult_recycler_view)
    RecyclerView consultRecyclerView;
    @BindView(R.id.tool_bar_tv_title)
    TextView toolBarTvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.consult_parent)
    LinearLayout consultParent;
    /**
     * -1 means the launching intent carried no "type" extra.
     */
    private int consultType = -1;

    private ConsultImageAdapter imageAdapter;
    /**
     * The same list instance is handed to the adapter, so positions from adapter callbacks index
     * it directly.
     */
    List<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consult);
        ButterKnife.bind(this);
        toolBarTvTitle.setText(R.string.project_consult);
        // Lays out the picked images in a three-column grid.
        consultRecyclerView.setLayoutManager(new GridLayoutManagerWapper(this, 3));
        imageAdapter = new ConsultImageAdapter(this, imagePaths);
        imageAdapter.setListener(this);
        consultRecyclerView.setAdapter(imageAdapter);

        consultType = getIntent().getIntExtra("type", -1);
        if (consultType != -1) tvType.setText(SoftwareTypeUtils.getSoftwareType(consultType).getDesc());
        else ToastUtils.show("type 错误");
    }


    @Override
    public void onItemClick(int position) {

        Intent intent = new Intent(this, ImageLookActivity.class);
        // Assumes the clicked position is a valid index into imagePaths.
        intent.putExtra("imgPath", imagePaths.get(position));
        startActivity(intent);
    }

    @Override
    public void onAddClick(int position) {
        // The position argument is not used; each non-empty path entered is appended at the
        // current end of the list.
        InputDialog.showDialog(getSupportFragmentManager(),
                (text) -> {
                    if (!TextUtils.isEmpty(text)) imageAdapter.addImage(imagePaths.size(), text);
                });
    }

    @OnClick({R.id.tool_bar_btn_back, R.id.consult_btn_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_btn_back:
                finish();
                break;
            case R.id.consult_btn_consult:
                String desc = etDesc.getText().toString().trim();
                if (TextUtils.isEmpty(desc)) {
                    ToastUtils.show("请填写项目需求");
                    return;
                }

                String code = etRecommend.getText().toString().trim();

                // Refuses the user's own code, as cached under "recommend".
                if (code.equals(CacheUtils.getString("recommend"))) {
                    ToastUtils.show("推荐码不能是自己哦");
                    return;
                }

                // An empty path list is refused here, and a list whose files are all missing on
                // disk below.
                if (imagePaths.size() == 0) {
                    ToastUtils.show("请至少添加一张项目相关照片");
                    return;
                }
                // Paths whose files no longer exist are dropped without notice. For example, three
                // paths with one deleted file submit two files.
                List<File> files = new ArrayList<>();
                for (int i = 0; i < imagePaths.size(); i++) {
                    File f = new File(imagePaths.get(i));
                    if (f.exists()) files.add(f);
                }
                if (files.isEmpty()) {
                    ToastUtils.show("请至少添加一张项目相关照片");
                    return;
                }
                submitOrder(files, desc, code);

                break;
        }
    }

    /**
     * Existence is checked again because files can vanish between validation and upload. The map
     * key keeps the file's list position i, so a skipped file leaves a gap in the indices.
     */
    private void createOrder(int type, String desc, String recommendCode, List<File> iconFiles) {
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < iconFiles.size(); i++) {
            File f = iconFiles.get(i);
            if (f.exists()) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                // Key example: index 0 and a.jpg give 0";filename="a.jpg. When this key is written
                // inside a quoted part name, it closes the name and adds a filename attribute.
                map.put(i + "\";filename=\"" + f.getName(), requestBody);
            }

        }
        String token = CacheUtils.getString("token");
        // Bound until DESTROY, so the subscription is disposed with the activity and onSuccess
        // never runs on a destroyed page.
        RetrofitClient.getApiService()
                .createOrderWithImage(token, type, desc, recommendCode, map)
                .compose(SchedulerTransformers.ioMainTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseModel>(this) {
                    @Override
                    public void onSuccess(BaseModel model) {
                        ToastUtils.show("订单创建成功");
                        // Only types 0, 1 and 2 record an analytics event; any other type still
                        // posts the event and finishes.
                        if (type == 0){
                            MobclickAgent.onEvent(getApplicationContext(),"submit_order_android");
                        }else if (type == 1){
                            MobclickAgent.onEvent(getApplicationContext(),"submit_order_ios");
                        }else if (type == 2){
                            MobclickAgent.onEvent(getApplicationContext(),"submit_order_backend");
                        }

                        // Posted before finish; the event carries no data, so subscribers learn
                        // only that an order was created.
                        EventBus.getDefault().post(new OrderCreatedEvent());
                        finish();
                    }
                });
    }


    @SuppressLint("checkResult")
    private void submitOrder(List<File> iconFiles, String desc, String recommendCode) {

        // Thin wrapper that supplies the stored consultType as the order type.
        createOrder(consultType, desc, recommendCode, iconFiles);

    }
}
