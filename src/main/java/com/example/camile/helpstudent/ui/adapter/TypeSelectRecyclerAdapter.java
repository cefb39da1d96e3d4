/*
 * Displays the software types, each as a colored tile with an icon and a description, and reports
 * taps by row position. The list is read once from SoftwareTypeUtils.getSoftwareTypes() in the
 * constructor. onBindViewHolder puts each SoftwareType's color and drawable resource ids on its
 * row. The row's content view forwards clicks to the listener set through setOnItemClickListener.
 */
package com.example.camile.helpstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.utils.SoftwareTypeUtils;

import java.util.List;

public class TypeSelectRecyclerAdapter extends RecyclerView.Adapter<TypeSelectRecyclerAdapter.TypeSelectViewHolder> {

    private Context context;
    private List<SoftwareTypeUtils.SoftwareType> types;
    private OnItemClickListener itemClickListener;

    public TypeSelectRecyclerAdapter(Context context) {
        this.context = context;
        // Read once at construction. The position reported on a click is an index into this list.
        this.types = SoftwareTypeUtils.getSoftwareTypes();
    }

    @Override
    public TypeSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeSelectViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_view_item_type,parent,false));
    }

    @Override
    public void onBindViewHolder(TypeSelectViewHolder holder, final int position) {
        SoftwareTypeUtils.SoftwareType type = types.get(position);
        holder.tvType.setText(type.getDesc());
        // getColor() yields a color resource id, which Resources.getColor turns into the ARGB
        // value setBackgroundColor expects. getDrawable() is likewise a resource id for
        // setImageResource.
        holder.imgTypeBg.setBackgroundColor(context.getResources().getColor(type.getColor()));
        holder.imgType.setImageResource(type.getDrawable());

        // The position is captured at bind time. Taps are ignored while no listener is set.
        holder.content.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onViewRecycled(TypeSelectViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class TypeSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_type_bg)
        RelativeLayout imgTypeBg;
        @BindView(R.id.img_type)
        ImageView imgType;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.type_select_content)
        View content;
        public TypeSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(TypeSelectRecyclerAdapter.OnItemClickListener li) {
        itemClickListener = li;
    }

    /**
     * Implemented by TypeSelectActivity, which passes the position to ConsultActivity as the
     * "type" extra.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
