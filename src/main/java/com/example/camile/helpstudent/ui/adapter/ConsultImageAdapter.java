/*
 * Shows up to three picked image paths in a RecyclerView, followed by an add cell while fewer than
 * three are present. getItemCount decides whether the extra cell exists. bindItem draws either an
 * image with a delete button or the add cell. addImage and the delete button change the shared
 * images list and then notify the adapter. Taps go to the ConsultImageListener passed to
 * setListener, which must be set before any cell is tapped.
 */
package com.example.camile.helpstudent.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.utils.AppUtils;
import com.example.camile.helpstudent.utils.ImageUtils;

import java.util.List;

public class ConsultImageAdapter extends RecyclerView.Adapter {

	private Activity activity;
	private ConsultImageListener listener;
	private int maxImageCount = 4;   //项数达到该值时不再显示添加按钮
	private int itemSpacingDp = 20;   //项间间距
	/**
	 * The caller's list reference is kept and changed in place by addImage and delete, so the
	 * caller sees the same contents.
	 */
	private List<String> images;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindItem((ConsultImageViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public ConsultImageAdapter(Activity activity, List<String> images) {
		this.activity = activity;
		this.images = images;
	}

	class ConsultImageViewHolder extends RecyclerView.ViewHolder {
		CardView cardView;
		ImageView image;
		Button deleteButton;

		public ConsultImageViewHolder(View view) {
			super(view);
			cardView = view.findViewById(R.id.consult_image_content);

			//根据屏幕大小，宽度流布局，4:3比例显示图片
			int cardWidth = (AppUtils.getScreenWidth(activity) - AppUtils.dp2px(activity, 4 * itemSpacingDp)) / 3;
			int cardHeight = cardWidth * 4 / 3;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
			// Half the spacing on each side adds up to one full gap between neighbouring cards.
			layoutParams.setMargins(AppUtils.dp2px(activity, itemSpacingDp / 2), 0, AppUtils.dp2px(activity, itemSpacingDp / 2), AppUtils.dp2px(activity, itemSpacingDp / 2));
			cardView.setLayoutParams(layoutParams);

			image = view.findViewById(R.id.consult_item_image);
			deleteButton = view.findViewById(R.id.consult_item_btn_del);
		}
	}

	public ConsultImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		return new ConsultImageViewHolder(LayoutInflater
				.from(activity)
				.inflate(R.layout.recycler_view_item_consult_image, parent, false));
	}

	public void bindItem(final ConsultImageViewHolder viewHolder, final int position) {
		viewHolder.setIsRecyclable(false);  //不需要回收

		// 如果是最后一项或者集合为空，则显示添加按钮
		if (images == null || images.size() == 0 || position >= images.size()) {
			viewHolder.image.setBackgroundResource(R.drawable.ic_add_photo);
			viewHolder.image.setOnClickListener(view -> listener.onAddClick(position));
			viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			viewHolder.deleteButton.setVisibility(View.GONE);
			return;
		}

		// 如果集合不为空,显示集合内容
		ImageUtils.loadImage(viewHolder.image, images.get(position));
		viewHolder.image.setOnClickListener(view -> listener.onItemClick(position));
		viewHolder.deleteButton.setVisibility(View.VISIBLE);
		viewHolder.deleteButton.setOnClickListener(view -> {
			// The position is read at click time rather than the bound one, and everything is
			// redrawn because removing an image can bring the add cell back.
			images.remove(viewHolder.getLayoutPosition());
			notifyDataSetChanged();
		});
	}

	@Override
	public int getItemCount() {
		// 如果集合为空或个数不足，则显示1个+(项数)
		// 如果达到项数上限，个数即为集合大小
		int count = images == null ? 1 : 1 + images.size();
		if (count >= maxImageCount) {
			return images.size();
		} else {
			return count;
		}
	}

	/**
	 * preSize must be the list size before this call. When the list reaches 3, the add cell
	 * becomes an image while the count stays 3, so everything is redrawn. Otherwise, for example
	 * with preSize 1, the image is inserted at index 1 and the add cell moves down.
	 */
	public void addImage(int preSize, String imgPath) { //原大小，添加前
		images.add(imgPath);
		if (images.size() >= maxImageCount - 1) {
			notifyDataSetChanged();
		} else {
			notifyItemInserted(preSize);
		}
	}

	// 声明接口
	public interface ConsultImageListener {
		void onItemClick(int position);
		void onAddClick(int position);
	}

	// 设置监听器
	public void setListener(ConsultImageListener listener) {
		this.listener = listener;
	}
}
