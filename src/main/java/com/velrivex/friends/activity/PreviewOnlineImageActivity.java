/*
 * Shows a full-screen, swipeable gallery of remote images that zoom out of and back into the
 * thumbnails they were opened from. The static launcher fills two static lists shared with the
 * activity: image paths and, at the same indexes, the Info of each thumbnail. onCreate reads the
 * starting index from the intent and builds a ViewPager of PhotoViews over those lists. Tapping a
 * photo fades the backdrop, animates the photo back to its Info and finishes with no transition.
 */
package com.velrivex.friends.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;

/*
* 查看在线图片
* */
public class PreviewOnlineImageActivity extends BaseActivity {

    /**
     * Static so the launcher can hand paths to the new instance outside the intent; the pager
     * reads it for its page count and paths.
     */
    public static ArrayList<String> listImage = new ArrayList<>();
    /**
     * Must match listImage index for index, since page N reads listinfo.get(N) for its zoom.
     */
    public static ArrayList<Info> listinfo = new ArrayList<>();
    public static String POSITION = "POSITION";
    ViewPager viewPager;
    int indexPosition;
    Context context;
    FrameLayout frame_layout;
    View mBg;

    /*
    * position:当前查看第几个
    * list：装载所有地址对象
    * listInfo：记录每一张图片的坐标，长宽
    * */
    public static void ShowOnlineImageViewActivity(Context context, int position, ArrayList<String> list, ArrayList<Info> listInfo) {
        // Both lists are cleared first so an earlier launch's images never carry over; a null or
        // empty list leaves them empty and the pager shows no pages.
        listImage.clear();
        listinfo.clear();
        if (list != null && list.size() > 0) {
            listImage.addAll(list);
            listinfo.addAll(listInfo);
        }
        Intent intent = new Intent(context, PreviewOnlineImageActivity.class);
        intent.putExtra(POSITION, position);
        // The context must be an Activity, as it is cast to one next to drop the opening
        // transition.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_online_image);
        context = this;
        getData();
        initView();
    }

    void initView() {
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        mBg = findViewById(R.id.bg);
        viewPager = (ViewPager) findViewById(io.rong.callkit.R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return listImage.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Shared by every page this adapter creates, so it holds whichever Info was read last;
            // each click handler reloads it for its own position.
            Info mInfo;

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // With listinfo empty, mInfo keeps its previous value, null before any page is
                // built.
                if (listinfo != null && listinfo.size() > 0)
                    mInfo = listinfo.get(position);
                final PhotoView photoView = new PhotoView(PreviewOnlineImageActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoad(listImage.get(position), photoView);

                // Only the page the gallery opened on zooms out of its thumbnail. For example,
                // launched with position 2, only page 2 runs animaFrom with listinfo.get(2).
                if (indexPosition == position)
                    photoView.animaFrom(mInfo);
                photoView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mBg.startAnimation(out);
                        mBg.setVisibility(View.GONE);
                        mInfo = listinfo.get(position);
                        // back() runs once the zoom-back ends, so the photo is seen returning to
                        // its thumbnail before the activity closes.
                        photoView.animaTo(mInfo, new Runnable() {

                            @Override
                            public void run() {
                                frame_layout.setVisibility(View.GONE);
                                back();
                            }
                        });
                    }
                });

                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Relies on getData having run, which onCreate does before initView.
        viewPager.setCurrentItem(indexPosition);

        in.setDuration(300);
        out.setDuration(300);
        mBg.startAnimation(in);
    }

    void getData() {
        indexPosition = getIntent().getIntExtra(POSITION, 0);
    }

    void ImageLoad(String path, ImageView imageView) {
        // Paths pass through Utils.ImageUrl first; a failed load shows the launcher icon.
        Glide.with(this)
                .load(Utils.ImageUrl(path))
                .asBitmap()
                .error(R.drawable.ic_launcher)
                .into(imageView);
    }

    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);

    @Override
    public void onBackPressed() {
        mBg.startAnimation(out);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes at once without a transition, then the default handling still
            // runs.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    void back() {
        finish();
        overridePendingTransition(0, 0);
    }
}
