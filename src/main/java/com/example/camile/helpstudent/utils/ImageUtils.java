/*
 * Loads a remote image into an ImageView through the xUtils image loader. Each helper builds its
 * own ImageOptions for one display style: plain centre-cropped, circular, or with rounded corners.
 * The loader fills the view itself, so the image can appear after these methods have returned.
 */
package com.example.camile.helpstudent.utils;

import android.widget.ImageView;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片加载工具类
 */
public class ImageUtils {

    //无内存缓存的普通加载图片
    public static void loadImage(ImageView imageView, String url) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)                                    //不忽略gif图片加载
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)     //设置图片显示方式
                .setUseMemCache(false)                                  //不使用内存缓存
                .build();
        x.image().bind(imageView, url, imageOptions);
    }

    //加载圆形图片
    public static void loadCircleImage(ImageView imageView, String url) {
        // Unlike loadImage, this leaves memory caching at the builder's default, so a repeated URL
        // can be served from memory.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCircular(true)                                      //圆形图片
                .setCrop(true)                                          //压缩后显示
                .build();
        x.image().bind(imageView, url, imageOptions);
    }

    //加载圆角图片
    public static void loadRoundImage(ImageView imageView, String url, int radiusDp) {
        // radiusDp is in dp and DensityUtil scales it by the screen density, so 8 on a density-2
        // screen becomes a 16 px radius.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setRadius(DensityUtil.dip2px(radiusDp))                 //ImageView圆角弧度(需dp与px转换)
                .setIgnoreGif(false)                                    //不忽略gif图片加载
                .setCrop(true)
                .setFadeIn(true)                                        //开启渐变动画
                .build();
        x.image().bind(imageView, url, imageOptions);
    }
}
