/*
 * Main screen: a ViewPager of five fragments linked to a bottom NavigationTabBar. On start it
 * clears and re-requests the stored location, connects to RongIM with the stored token, starts
 * DownloadService after a delay, and sets the JPush alias to the stored user id. The fourth tab
 * (index 3) shows a badge with circleCount from preferences. The badge is refreshed on resume,
 * when the PushCircleLinear callback fires, and once shortly after startup.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.data.service.DownloadService_;
import com.melrarex.dangjian_qth.ui.customview.PushCircleLinear;
import com.melrarex.dangjian_qth.ui.fragment.DiscoverFragment_;
import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;
import com.melrarex.dangjian_qth.ui.fragment.LearnFragment_;
import com.melrarex.dangjian_qth.ui.fragment.Main2Fragment_;
import com.melrarex.dangjian_qth.ui.fragment.MyPersonFragment_;
import com.melrarex.dangjian_qth.ui.fragment.OrganizationFragment_;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.LocationUtils;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.ToastUtil;

import devlight.io.library.ntb.NavigationTabBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class Main2Activity extends BaseActivity {
    @App
    MyApplication app;
    @ViewById
    NavigationTabBar navigationTabBar;
    /**
     * The order here must match the order of the tab models in initNavigationbar. Index 3,
     * DiscoverFragment_, is the tab with the badge.
     */
    ArrayList<HearderViewPagerFragment> fragments = new ArrayList<HearderViewPagerFragment>();
    NavigationFragmentsAdapter adapter;
    @ViewById
    ViewPager viewPager;
    Context context;
    @AfterViews
    void onCreate(){
        context = this;
        location();
        initNavigationbar();
        startService();
        loginIm();
        // The callback ignores the count it is passed and reads circleCount from preferences
        // inside updateCount.
        PushCircleLinear.addLinear("MainActivity", new PushCircleLinear.OnCircleLinear() {
            @Override
            public void circleCount(int count) {
                updateCount();
            }
        });
        // The alias is the stored user id written at login. The result code is only logged.
        JPushInterface.setAlias(context, app.sp.id().get(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                LogC.d("alias", i+":"+s+":");
            }
        });
    }
    void location(){
        // Both coordinates are cleared before the request, so a failed fix leaves them as ""
        // instead of old values. Longitude goes to posX and latitude to posY.
        app.sp.posX().put("");
        app.sp.posY().put("");
        LocationUtils.location(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogC.d("定位模式", aMapLocation.getLongitude() + ":" + aMapLocation.getLatitude());
                // A latitude of 0 or less counts as a failure and only shows a toast.
                if(aMapLocation.getLatitude() > 0){
                    app.sp.posX().put(aMapLocation.getLongitude()+"");
                    app.sp.posY().put(aMapLocation.getLatitude()+"");
                }else {
                    ToastUtil.show(context, "获取位置信息失败");
                }
                // Called after the first callback is handled, whether it succeeded or failed.
                LocationUtils.onDestroy();
            }
        });
    }
    void loginIm(){
        // The listener returns false for every incoming message.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

            @Override
            public boolean onReceived(Message message, int i) {
                return false;
            }
        });
        // On success the isLoginIm preference is set to true. A bad token or an error only shows a
        // toast and leaves that flag unchanged.
        RongIM.connect(app.sp.imToken().get(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Toast.makeText(context, "聊天服务器登录失败，token失效", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {
                LogC.d("连接状态", s);
                app.sp.isLoginIm().put(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogC.d("连接状态", errorCode.toString());
                Toast.makeText(context, "聊天服务器登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Background(delay = 2000)
    void startService() {

        DownloadService_.intent(app.getApplicationContext()).extra("type", 0)
                .start();
    }

    void initFragment() {
        fragments.add(new Main2Fragment_());
        fragments.add(new LearnFragment_());
        fragments.add(new OrganizationFragment_());
        fragments.add(new DiscoverFragment_());
        fragments.add(new MyPersonFragment_());
    }

    void initViewpager() {
        initFragment();
        adapter = new NavigationFragmentsAdapter(getSupportFragmentManager(),
                fragments, null);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps all five pages alive: the current page plus four others.
        viewPager.setOffscreenPageLimit(4);
    }

    void initNavigationbar(){
        initViewpager();
        getResources().getStringArray(R.array.default_preview);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<NavigationTabBar.Model>();
        // The five models follow the same order as the fragments, so tab i switches to page i.
        models.add( //首页
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.home_b),
                        getResources().getColor(R.color.colorActionbar)
                ).selectedIcon(getResources().getDrawable(R.drawable.home_a))
                        .title("首页")
                        .build()
        );
        models.add( //学习
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.book_b),
                        getResources().getColor(R.color.colorActionbar)
                ).selectedIcon(getResources().getDrawable(R.drawable.book_a))
                        .title("学习")
                        .build()
        );
        models.add( //组织
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.life_b),
                        getResources().getColor(R.color.colorActionbar)
                ).selectedIcon(getResources().getDrawable(R.drawable.life_a))
                        .title("活动")
                        .build()
        );
        models.add( //发现
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.faxian_b),
                        getResources().getColor(R.color.colorActionbar)
                ).selectedIcon(getResources().getDrawable(R.drawable.faxian_a))
                        .title("发现")
                        .build()
        );
        models.add( //我的
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.my_b),
                        getResources().getColor(R.color.colorActionbar)
                ).selectedIcon(getResources().getDrawable(R.drawable.my_a))
                        .title("我的")
                        .build()
        );
        navigationTabBar.setModels(models);
        navigationTabBar.setBadgeSize(getResources().getDimension(R.dimen.bottom_jiaobiao_size));
        // Links the bar to the pager and selects page 0 at start.
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // After 500 ms, each tab gets its own step delayed by i*100 ms. Tabs 0, 1, 2 and 4 hide
        // their badges, and tab 3 calls updateCount at about 800 ms.
        navigationTabBar.postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < navigationTabBar.getModels().size(); i++) {
                    final NavigationTabBar.Model model = navigationTabBar.getModels().get(i);
                    final int finalI = i;
                    navigationTabBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(finalI == 3) {
                                updateCount();
                            } else {
                                model.hideBadge();
                            }
                        }
                    }, i * 100);
                }
            }
        }, 500);
    }
    /**
     * Only model index 3 gets a badge. When count is 5, the badge is shown with the text "5". When
     * count is 0 or less, badges and tinting are turned off for the whole bar.
     */
    private void updateCount(){
        int count = app.sp.circleCount().get();
        if(count > 0) {
            navigationTabBar.setIsBadged(true);
            navigationTabBar.setIsTinted(true);
            navigationTabBar.getModels().get(3).showBadge();
            navigationTabBar.getModels().get(3).setBadgeTitle("" + count);
            navigationTabBar.getModels().get(3).updateBadgeTitle("" + count);
        }else {
            navigationTabBar.setIsBadged(false);
            navigationTabBar.setIsTinted(false);
            navigationTabBar.getModels().get(3).hideBadge();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // circleCount may have changed while this screen was in the background, so the badge is
        // refreshed on every resume.
        updateCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
