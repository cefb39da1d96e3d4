/*
 * Lists the issue types from TypeSelectRecyclerAdapter and opens ConsultActivity for the one
 * tapped. The tapped row position goes to ConsultActivity as the int extra "type". The screen
 * closes on its back button, or when an OrderCreatedEvent arrives over EventBus; BaseActivity
 * handles the registration.
 */
package com.example.camile.helpstudent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.ui.adapter.TypeSelectRecyclerAdapter;
import com.example.camile.helpstudent.ui.event.OrderCreatedEvent;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TypeSelectActivity extends BaseActivity
implements TypeSelectRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.tool_bar_tv_title)
    TextView toolBarTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_select);
        ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.color_main)
                .init();
        // Binding must come after setContentView, since it looks the views up in the inflated
        // layout, and before any use of toolBarTvTitle or recyclerView.
        ButterKnife.bind(this);
        toolBarTvTitle.setText(R.string.issue_type);
        setupRecyclerView();

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        TypeSelectRecyclerAdapter typeSelectRecyclerAdapter = new TypeSelectRecyclerAdapter(this);
        typeSelectRecyclerAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(typeSelectRecyclerAdapter);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, ConsultActivity.class);
        // The position is an index into SoftwareTypeUtils.getSoftwareTypes(), which the adapter
        // shows in list order.
        intent.putExtra("type",position);
        startActivity(intent);
    }

    @OnClick({
            R.id.tool_bar_btn_back
    })
    public void onViewClicked(View view) {
        finish();
    }
    /**
     * Runs on the main thread. Finishing here takes this screen out of the back stack once an
     * order has been created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(OrderCreatedEvent e) {
        finish();
    }
}
