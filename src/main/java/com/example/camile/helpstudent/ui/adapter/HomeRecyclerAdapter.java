/*
 * Renders home-page orders as cards showing the author's head image and name, the creation time,
 * the fire count, and the description and type. A thumbnail is added when the order has one, along
 * with a state badge. onCreateViewHolder inflates recycler_view_item_home and HomeViewHolder binds
 * its views. onBindViewHolder fills them from orders at the given position and wires the card
 * click to the listener set through setOnItemClickListener.
 */
package com.example.camile.helpstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.bean.response.UserRes;
import com.example.camile.helpstudent.bean.response.home.HomeOrderRes;
import com.example.camile.helpstudent.utils.DateUtils;
import com.example.camile.helpstudent.utils.ImageUtils;
import com.example.camile.helpstudent.utils.SoftwareTypeUtils;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.HomeViewHolder> {

    private Context context;
    /**
     * Stored as passed in, so item count and contents come straight from the caller's list. Every
     * entry needs a non-null getUser().
     */
    private List<HomeOrderRes> orders;
    private OnItemClickListener itemClickListener;

    public HomeRecyclerAdapter(Context context, List<HomeOrderRes> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_view_item_home,parent,false));
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {
        HomeOrderRes order = orders.get(position);
        UserRes userRes = order.getUser();
        holder.tvName.setText(userRes.getName());
        // Image URLs are a fixed server path followed by the stored file name.
        ImageUtils.loadCircleImage(holder.imgHead, "http://203.0.113.14:8080/helpStudentImages/head/" + userRes.getHeadImg());
        holder.tvTime.setText(DateUtils.formatDateTime(order.getOrderCreateDate()));
        // Appending "" makes a String; setText with a bare int would treat the number as a string
        // resource id.
        holder.tvFireNum.setText(order.getOrderFireNum() + "");

        // Both layouts get their visibility set on every bind, because a recycled holder may still
        // show the other variant. A null or empty thumbnail name picks the no-image layout.
        if (order.getOrderThumbnail() != null && !order.getOrderThumbnail().isEmpty()) {
            holder.rlWithImg.setVisibility(View.VISIBLE);
            holder.llNoImg.setVisibility(View.GONE);
            holder.tvDesc.setText(order.getOrderDesc());
            holder.tvType.setText(SoftwareTypeUtils.getSoftwareType(order.getOrderType()).getDesc());
            ImageUtils.loadRoundImage(holder.imgThumbnail, "http://203.0.113.14:8080/helpStudentImages/image/" + order.getOrderThumbnail(), 5);
        } else {
            holder.llNoImg.setVisibility(View.VISIBLE);
            holder.rlWithImg.setVisibility(View.GONE);
            holder.tvDescNoImg.setText(order.getOrderDesc());
            holder.tvTypeNoImg.setText(SoftwareTypeUtils.getSoftwareType(order.getOrderType()).getDesc());
        }

        // Only state 3 shows the orderState badge. The else branch hides it again on recycled
        // holders.
        if (order.getOrderState() == 3) {
            holder.orderState.setVisibility(View.VISIBLE);
        } else {
            holder.orderState.setVisibility(View.GONE);
        }

        // The listener captures the position at bind time and is replaced on each bind. With no
        // listener set, taps do nothing.
        holder.content.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onViewRecycled(HomeViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * HomeRecyclerAdapter$HomeViewHolder_ViewBinding.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.img_thumbnail)
        ImageView imgThumbnail;
        @BindView(R.id.order_state)
        ImageView orderState;
        @BindView(R.id.home_content)
        CardView content;
        @BindView(R.id.tv_fire_num)
        TextView tvFireNum;
        @BindView(R.id.ll_no_img)
        View llNoImg;
        @BindView(R.id.rl_with_img)
        View rlWithImg;
        @BindView(R.id.tv_desc_no_img)
        TextView tvDescNoImg;
        @BindView(R.id.tv_type_no_img)
        TextView tvTypeNoImg;

        public HomeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(HomeRecyclerAdapter.OnItemClickListener li) {
        itemClickListener = li;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
