/*
 * Binds a list of ImageRes to grid cells that reuse the consult image layout. bindItem loads each
 * item's thumbnail from a fixed server image folder joined with getImgThumbnail, hides the delete
 * button, and forwards taps to the ImageGridListener. There is no add cell, so the item count
 * equals the list size. The cards keep the size given in the layout.
 */
package com.example.camile.helpstudent.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.bean.response.ImageRes;
import com.example.camile.helpstudent.utils.ImageUtils;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter {

	private Activity activity;
	private ImageGridListener listener;
	private int spacingDp = 20;
	private List<ImageRes> images;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindItem((ImageViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public ImageGridAdapter(Activity activity, List<ImageRes> images) {
		this.activity = activity;
		this.images = images;
	}

	class ImageViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		Button deleteButton;
		public ImageViewHolder(View view) {
			super(view);
			image = view.findViewById(R.id.consult_item_image);
			deleteButton = view.findViewById(R.id.consult_item_btn_del);
		}
	}

	public ImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		return new ImageViewHolder(LayoutInflater
				.from(activity)
				.inflate(R.layout.recycler_view_item_consult_image, parent, false));
	}

	public void bindItem(final ImageViewHolder viewHolder, final int position) {
		viewHolder.setIsRecyclable(false);  //不需要回收

		// The thumbnail value is appended directly after the folder path, so it has to be a name
		// relative to that folder.
		ImageUtils.loadImage(viewHolder.image, "http://203.0.113.10:8080/helpStudentImages/image/" + images.get(position).getImgThumbnail());
		// The bound position is captured. The lambda calls listener directly, so setListener must
		// run before the first tap.
		viewHolder.image.setOnClickListener(view -> listener.onGridItemClick(position));
		viewHolder.deleteButton.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount() {
		// The constructor's list must not be null, since its size is read here on every layout
		// pass.
		return images.size();
	}

	// 声明接口
	public interface ImageGridListener {
		void onGridItemClick(int position);
	}

	// 设置监听器
	public void setListener(ImageGridListener listener) {
		this.listener = listener;
	}
}
