/*
 * Shows one image full-screen with pan and zoom. The intent supplies either a local file path, or
 * a remote path plus a thumbnail. When a thumbnail is given, it is shown at once and the full
 * image is read from the external cache directory under its last path segment, or downloaded there
 * first while the ring bar shows progress. Every route ends in showImage, which fits the image
 * width to the screen and hides the thumbnail once the full image has loaded.
 */
package com.example.camile.helpstudent.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.camile.helpstudent.R;
import com.example.camile.helpstudent.ui.activity.base.BaseActivity;
import com.example.camile.helpstudent.utils.DownloadUtils;
import com.example.camile.helpstudent.utils.ImageUtils;
import com.example.camile.helpstudent.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;

import org.xutils.common.Callback.Cancelable;

import xyz.zpayh.hdimage.HDImageView;

public class ImageLookActivity extends BaseActivity {
    @BindView(R.id.imageView)
    SubsamplingScaleImageView imageView;
    @BindView(R.id.big_image)
    HDImageView bigImageView;
    @BindView(R.id.tool_bar_tv_title)
    TextView toolBarTvTitle;
    @BindView(R.id.image_thumbnail)
    ImageView imageThumbnail;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.progress_bar)
    RingProgressBar progressBar;
    /**
     * Handle of the running download, kept so onDestroy can cancel it; stays null when the image
     * is local or already cached.
     */
    private Cancelable downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_look);
        ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.color_main)
                .init();
        ButterKnife.bind(this);
        toolBarTvTitle.setText(R.string.image_details);
        // imgPath is a local file path when imgThumbnail is absent and a remote path otherwise;
        // loadImage branches on the thumbnail alone.
        String imgPath = getIntent().getStringExtra("imgPath");
        String imgThumbnail = getIntent().getStringExtra("imgThumbnail");

        loadImage(imgPath, imgThumbnail);
    }

    private void loadImage(String imgPath, String imgThumbnail) {
        if (imgThumbnail == null) {
            showImage(new File(imgPath));
        } else {
            ImageUtils.loadImage(imageThumbnail, imgThumbnail);

            tvTip.setVisibility(View.GONE);
            // Takes the text after the last slash, e.g. a/b/c.jpg gives c.jpg; with no slash
            // lastIndexOf is -1, so the whole path is used. Two remote paths ending in the same
            // name share one cache file.
            String simpleFileName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
            File file = new File(getExternalCacheDir() + File.separator, simpleFileName);
            // A cached copy from an earlier visit is shown without any network request.
            if (!file.exists()) {
                downloadImage(simpleFileName, imgPath);
            } else {
                showImage(file);
            }
        }
    }

    private void downloadImage(String simpleFileName, final String imgPath) {
        // onSuccess hands the cached file to showImage, the same as a cache hit.
        downloadTask = DownloadUtils.download(imgPath, getExternalCacheDir() + File.separator, simpleFileName, 2, new DownloadUtils.DownloadListener() {
            @Override
            public void onSuccess(File file, int id) {
                showImage(file);
            }

            @Override
            public void onProgress(int progress, boolean isDownloading, int id) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onError(int id) {
                // On failure only a toast appears; the progress ring stays visible because only
                // showImage hides it.
                ToastUtils.show("图片下载失败");
            }
        });
    }

    private void showImage(File resource) {
        // The fitted scale is both the starting zoom and the base of the max zoom, e.g. 0.5 allows
        // zooming up to 2.5.
        float scale = computeFitScale(resource.getPath());
        imageView.setMaxScale(scale + 2);
        // Opens at the fitted scale, centred on source point (0,0), with orientation 0.
        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)),
                new ImageViewState(scale, new PointF(0, 0), 0));
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                // The thumbnail stays as a placeholder until the full image is decoded.
                imageThumbnail.setVisibility(View.GONE);
            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }
        });
        // Hidden as soon as the file is handed to the view, not when decoding finishes.
        progressBar.setVisibility(View.GONE);
    }


    // Scale that fits the image width to the screen width; 1 when the sizes match
    public float computeFitScale(String imgPath) {
        float outputImgScale = 0f;
        // The whole file is decoded only to read its dimensions. A file that can't be decoded
        // keeps the scale of 1.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) return 1f;

        WindowManager wm = this.getWindowManager();
        // Screen size in pixels of the default display; the height only selects a branch and never
        // enters the ratio.
        int outWidth = wm.getDefaultDisplay().getWidth();
        int outHeight = wm.getDefaultDisplay().getHeight();
        int inWidth = bitmap.getWidth();
        int inHeight = bitmap.getHeight();

        // Every branch yields outWidth / inWidth, e.g. a 2160-wide image on a 1080-wide screen
        // gives 0.5 and a 540-wide one gives 2.0. The else is reached only when the widths are
        // equal and the image is no taller than the screen.
        if (inWidth > outWidth && inHeight > outHeight) {
            outputImgScale = outWidth * 1.0f / inWidth;
        } else if (inWidth < outWidth && inHeight <= outHeight) {
            outputImgScale = outWidth * 1.0f / inWidth;
        } else if (inWidth <= outWidth && inHeight > outHeight) {
            outputImgScale = outWidth * 1.0f / inWidth;
        } else if (inWidth > outWidth && inHeight <= outHeight) {
            outputImgScale = outWidth * 1.0f / inWidth;
        } else {
            return 1f;
        }

        return outputImgScale;
    }

    @OnClick(R.id.tool_bar_btn_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After recycle the field is nulled, so nothing may use imageView past this point.
        imageView.recycle();
        imageView = null;

        // 取消请求
        if (!(downloadTask == null || downloadTask.isCancelled())) {
            downloadTask.cancel();
        }
    }
}
