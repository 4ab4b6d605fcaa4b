/*
 * Shows a list of image paths as swipeable full-screen pages, lets the user delete the current
 * one, and hands the remaining list back to the opener. Callers use the static launcher, which
 * stores the loader and starts the screen for a result. onCreate copies the paths and builds the
 * pager and the title. The back icon, the system back key and deleting the last image all end in
 * back(), which returns the list under IMAGELIST.
 */
package com.velrivex.friends.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;
import com.yuyh.library.imgsel.ImageLoader;

import java.util.ArrayList;

/**
 * 预览已选的本地图片，可删除；返回时以结果码 REQUEST_COUND 把剩下的图片（IMAGELIST）交回
 */
public class PreviewImageActivity extends BaseActivity {

    /**
     * Used both as the request code for startActivityForResult and as the result code passed to
     * setResult, so the opener can match either against it.
     */
    public static final int REQUEST_COUND = 1232;
    public static final String IMAGELIST = "IMAGELIST";
    /**
     * Extra key for the index of the page to open first; it is read with a default of 0.
     */
    private static final String POSITION = "POSITION";
    /** 打开时传入的图片加载器（不能放进Intent） */
    private static ImageLoader imageLoader;

    private ArrayList<String> list = new ArrayList<>();
    private ViewPager viewPager;
    private TextView actionbar_title;

    public static void ShowPreviewImageActivity(Activity activity, ArrayList<String> list, int position, ImageLoader loader) {
        // Kept in a static because an Intent cannot carry it; each launch replaces the loader the
        // previous one set, and a null loader makes pages fall back to Glide.
        imageLoader = loader;
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putStringArrayListExtra(IMAGELIST, list);
        intent.putExtra(POSITION, position);
        activity.startActivityForResult(intent, REQUEST_COUND);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        // Copied into the activity's own list, so deletions never change the list the Intent
        // carries.
        ArrayList<String> images = getIntent().getStringArrayListExtra(IMAGELIST);
        if (images != null) {
            list.addAll(images);
        }
        Utils.initActionbar(this, findViewById(R.id.actionbar_back_title));
        actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        TextView back_icon = (TextView) findViewById(R.id.back_icon);
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        TextView right_icon = (TextView) findViewById(R.id.right_icon);
        right_icon.setText("删除");
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Every adapter method reads the list directly, so the page count follows deletions once
        // notifyDataSetChanged is called.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // Reporting every page as gone makes notifyDataSetChanged rebuild all pages;
                // otherwise the pager could keep showing a removed image at its old position.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PreviewImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (imageLoader != null) {
                    imageLoader.displayImage(PreviewImageActivity.this, list.get(position), imageView);
                } else {
                    Glide.with(PreviewImageActivity.this).load(list.get(position)).into(imageView);
                }
                // The image view itself is the page key, which is why isViewFromObject compares by
                // identity and destroyItem removes the same object.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // When the start index is already the current page, as with index 0, onPageSelected is not
        // called, so the title is also set directly below.
        viewPager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
        showTitle();
    }

    private void showTitle() {
        // Shows the one-based page over the count; for example, index 1 of 3 images reads 2/3.
        actionbar_title.setText((viewPager.getCurrentItem() + 1) + "/" + list.size());
    }

    /** 删除当前这张；删完了就返回 */
    private void delete() {
        if (list.isEmpty()) {
            return;
        }
        // Removes the image under the current page; with 3 images on index 2 this leaves 2, and
        // the title is then recomputed from the index the pager holds after the change.
        list.remove(viewPager.getCurrentItem());
        // Deleting the last image closes the screen at once and returns an empty list, since the
        // pager would have no page to show.
        if (list.isEmpty()) {
            back();
            return;
        }
        viewPager.getAdapter().notifyDataSetChanged();
        showTitle();
    }

    private void back() {
        Intent data = new Intent();
        // The result always carries the current list, even if nothing was deleted, so the opener
        // can replace its selection with it.
        data.putStringArrayListExtra(IMAGELIST, list);
        setResult(REQUEST_COUND, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path, so leaving this way still returns the list rather than
        // a cancelled result.
        back();
    }
}
