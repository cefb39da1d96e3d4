/*
 * Shows each order in a recommendation list as two texts: the author's phone number and the order
 * type's description. Rows are inflated from recycler_view_item_recommend, bound through
 * RecommendViewHolder, and filled from the orders list at the row position. Items have no click
 * handling.
 */
package com.example.camile.helpstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.bean.response.UserRes;
import com.example.camile.helpstudent.bean.response.home.HomeOrderRes;
import com.example.camile.helpstudent.utils.SoftwareTypeUtils;

import java.util.List;

public class RecommendRecyclerAdapter extends RecyclerView.Adapter<RecommendRecyclerAdapter.RecommendViewHolder> {

    private Context context;
    /**
     * Stored as passed in. onBindViewHolder needs a non-null getUser() on each entry.
     */
    private List<HomeOrderRes> orders;

    public RecommendRecyclerAdapter(Context context, List<HomeOrderRes> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_view_item_recommend,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        HomeOrderRes order = orders.get(position);
        UserRes userRes = order.getUser();
        holder.tvPhone.setText(userRes.getPhone());
        // The type code is mapped to its description through SoftwareTypeUtils, the same lookup
        // HomeRecyclerAdapter uses.
        holder.tvType.setText(SoftwareTypeUtils.getSoftwareType(order.getOrderType()).getDesc());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onViewRecycled(RecommendViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_type)
        TextView tvType;
        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
