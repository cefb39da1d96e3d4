/*
 * Stand-in for the ad dialog library, which no registry serves: a dialog over the activity with
 * one page per ad image, each loaded from its address. A tap on an ad or Back closes it.
 */
package com.uuch.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uuch.adlibrary.bean.AdInfo;

import java.util.List;

import org.xutils.x;

public class AdManager {

    private final Activity activity;
    private final List<AdInfo> adInfos;
    private boolean overScreen;
    private ViewPager.PageTransformer pageTransformer;

    public AdManager(Activity activity, List<AdInfo> adInfos) {
        this.activity = activity;
        this.adInfos = adInfos;
    }

    // true: the dialog covers the status bar too
    public AdManager setOverScreen(boolean overScreen) {
        this.overScreen = overScreen;
        return this;
    }

    public AdManager setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        return this;
    }

    // animType picks the library's entrance animation, which the stand-in does not play.
    public void showAdDialog(int animType) {
        Dialog dialog = new Dialog(activity, overScreen
                ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                : android.R.style.Theme_Translucent_NoTitleBar);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                x.image().bind(image, adInfos.get(position).getActivityImg());
                image.setOnClickListener(v -> dialog.dismiss());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (pageTransformer != null) {
            pager.setPageTransformer(true, pageTransformer);
        }
        dialog.setContentView(pager);
        dialog.show();
    }
}
