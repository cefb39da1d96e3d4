/*
 * Shows a list of ImageRes as read-only preview cards in the consult image layout, sized so that
 * three fit across the screen. The view holder computes the card size once per inflated cell.
 * bindItem loads the thumbnail from a fixed server image folder joined with getImgThumbnail, hides
 * the delete button, and passes taps to the ImagePreviewListener. The item count is the list size,
 * and there is no add cell.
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
import com.example.camile.helpstudent.bean.response.ImageRes;
import com.example.camile.helpstudent.utils.AppUtils;
import com.example.camile.helpstudent.utils.ImageUtils;

import java.util.List;

public class ImagePreviewAdapter extends RecyclerView.Adapter {

	private Activity activity;
	private ImagePreviewListener listener;
	private int spacingDp = 20;
	private List<ImageRes> images;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindItem((ImageCardViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public ImagePreviewAdapter(Activity activity, List<ImageRes> images) {
		this.activity = activity;
		this.images = images;
	}

	class ImageCardViewHolder extends RecyclerView.ViewHolder {
		CardView cardView;
		ImageView image;
		Button deleteButton;

		public ImageCardViewHolder(View view) {
			super(view);
			cardView = view.findViewById(R.id.consult_image_content);

			//根据屏幕大小，宽度流布局，4:3比例显示图片
			int cardWidth = (AppUtils.getScreenWidth(activity) - AppUtils.dp2px(activity, 4 * spacingDp)) / 3;
			int cardHeight = cardWidth * 4 / 3;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
			// Half the spacing on the left, right and bottom gives a full gap between neighbours;
			// the top margin is zero.
			layoutParams.setMargins(AppUtils.dp2px(activity, spacingDp / 2), 0, AppUtils.dp2px(activity, spacingDp / 2), AppUtils.dp2px(activity, spacingDp / 2));
			cardView.setLayoutParams(layoutParams);

			image = view.findViewById(R.id.consult_item_image);
			deleteButton = view.findViewById(R.id.consult_item_btn_del);
		}
	}

	public ImageCardViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		return new ImageCardViewHolder(LayoutInflater
				.from(activity)
				.inflate(R.layout.recycler_view_item_consult_image, parent, false));
	}

	public void bindItem(final ImageCardViewHolder viewHolder, final int position) {
		viewHolder.setIsRecyclable(false);  //不需要回收

		// The thumbnail name is appended straight after the folder path, so it must be relative to
		// that folder.
		ImageUtils.loadImage(viewHolder.image, "http://203.0.113.10:8080/helpStudentImages/image/" + images.get(position).getImgThumbnail());
		// The bound position is captured. The listener is dereferenced on tap, so it must be set
		// first.
		viewHolder.image.setOnClickListener(view -> listener.onItemClick(position));
		viewHolder.deleteButton.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount() {
		// The list given to the constructor must not be null, since its size is read here.
		return images.size();
	}

	// 声明接口
	public interface ImagePreviewListener {
		void onItemClick(int position);
	}

	// 设置监听器
	public void setListener(ImagePreviewListener listener) {
		this.listener = listener;
	}
}
