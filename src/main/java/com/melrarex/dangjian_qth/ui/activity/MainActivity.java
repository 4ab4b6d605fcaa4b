/*
 * Opens the app's main screen: five fragment pages behind a five-tab bottom bar, with a badge on
 * the fourth tab. Once the views are bound it starts a one-shot location fix that stores longitude
 * and latitude in the app preferences, builds the pager and the tab bar, starts the download
 * service two seconds later on a background thread, connects to the RongIM chat server with the
 * stored token, and registers a JPush alias from the stored user id. The fourth tab's badge
 * follows the circleCount preference. It is redrawn when PushCircleLinear reports a change, on
 * every resume, and once during the staggered badge reset after startup.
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
import com.melrarex.dangjian_qth.ui.customview.MyViewPager;
import com.melrarex.dangjian_qth.ui.customview.PushCircleLinear;
import com.melrarex.dangjian_qth.ui.fragment.DiscoverFragment_;
import com.melrarex.dangjian_qth.ui.fragment.HearderViewPagerFragment;
import com.melrarex.dangjian_qth.ui.fragment.LearnFragment_;
import com.melrarex.dangjian_qth.ui.fragment.MainFragment_;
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
public class MainActivity extends BaseActivity {
    Context context;
    @App
    MyApplication app;

    @ViewById
    NavigationTabBar navigationTabBar;
    @ViewById
    MyViewPager viewPager;

    /**
     * Pages in tab order; index 3 has to stay aligned with the tab whose badge updateCount drives.
     */
    ArrayList<HearderViewPagerFragment> fragments = new ArrayList<>();
    NavigationFragmentsAdapter adapter;

    /**
     * initNavigationbar needs the injected viewPager and navigationTabBar, which is why setup
     * lives here rather than in a plain onCreate; startService returns at once because it is
     * scheduled in the background.
     */
    @AfterViews
    void onCreate() {
        context = this;
        location();

        initNavigationbar();

        startService();
        loginIm();

        // The reported number is ignored: the badge is always redrawn from the stored circleCount
        // preference.
        PushCircleLinear.addLinear("MainActivity", new PushCircleLinear.OnCircleLinear() {
            @Override
            public void circleCount(int number) {
                updateCount();
            }
        });

        // The callback only logs the result code and alias; a failed alias registration is not
        // retried here.
        JPushInterface.setAlias(context, app.sp.id().get(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                LogC.d("alias", i + ":" + s + ":");
            }
        });
    }

    void location() {
        // Both coordinates are blanked first, so readers of posX/posY see empty strings rather
        // than an earlier fix until this one arrives or if it fails.
        app.sp.posX().put("");
        app.sp.posY().put("");
        LocationUtils.location(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogC.d("定位模式", aMapLocation.getLongitude() + ":" + aMapLocation.getLatitude());
                // Only a positive latitude counts as a fix: latitude 0.0 or below leaves both
                // values empty and shows the failure toast.
                if (aMapLocation.getLatitude() > 0) {
                    app.sp.posX().put("" + aMapLocation.getLongitude());
                    app.sp.posY().put("" + aMapLocation.getLatitude());
                } else {
                    ToastUtil.show(context, "获取位置信息失败");
                }
                // Called after the first callback whichever branch ran, so at most one reading is
                // stored per call to location().
                LocationUtils.onDestroy();
            }
        });
    }

    void loginIm() {
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                return false;
            }
        });

        // On success isLoginIm is set to true; this method never resets it to false, and both
        // failure paths only show a toast.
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
        DownloadService_.intent(app.getApplicationContext())
                .extra("type", 0)
                .start();
    }

    /**
     * Order must match the tab models built in initNavigationbar: index 3 here is the page under
     * the badged tab.
     */
    void initFragment() {
        fragments.add(new MainFragment_());
        fragments.add(new LearnFragment_());
        fragments.add(new OrganizationFragment_());
        fragments.add(new DiscoverFragment_());
        fragments.add(new MyPersonFragment_());
    }

    void initViewpager() {
        initFragment();
        adapter = new NavigationFragmentsAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setScroll(false);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps all four other pages alive, so none of the five fragments is torn
        // down when switching tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    void initNavigationbar() {
        // Must run first: setViewPager below needs a pager that already has its adapter.
        initViewpager();
        getResources().getStringArray(R.array.default_preview);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.home_b),
                        getResources().getColor(R.color.colorActionbar)
                )
                        .selectedIcon(getResources().getDrawable(R.drawable.home_a))
                        .title("首页")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.book_b),
                        getResources().getColor(R.color.colorActionbar)
                )
                        .selectedIcon(getResources().getDrawable(R.drawable.book_a))
                        .title("学习")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.life_b),
                        getResources().getColor(R.color.colorActionbar)
                )
                        .selectedIcon(getResources().getDrawable(R.drawable.life_a))
                        .title("活动")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.faxian_b),
                        getResources().getColor(R.color.colorActionbar)
                )
                        .selectedIcon(getResources().getDrawable(R.drawable.faxian_a))
                        .title("发现")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.my_b),
                        getResources().getColor(R.color.colorActionbar)
                )
                        .selectedIcon(getResources().getDrawable(R.drawable.my_a))
                        .title("我的")
                        .build()
        );
        navigationTabBar.setModels(models);
        navigationTabBar.setBadgeSize(getResources().getDimension(R.dimen.bottom_jiaobiao_size));
        // Links the bar to the pager and starts on tab 0; the five models are added in the same
        // order as the fragments.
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

        // 500 ms after setup, each tab i gets its own task i * 100 ms later (tab 0 at 0 ms, tab 3
        // at 300 ms, tab 4 at 400 ms). Every tab except index 3 hides its badge; index 3 instead
        // redraws it from the stored count.
        navigationTabBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < navigationTabBar.getModels().size(); i++) {
                    final NavigationTabBar.Model model = navigationTabBar.getModels().get(i);
                    final int finalI = i;
                    navigationTabBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalI == 3) {
                                updateCount();
                            } else
                                model.hideBadge();
                        }
                    }, i * 100);
                }
            }
        }, 500);
    }

    /**
     * Needs at least four tab models, because index 3 is read directly. A stored count of 7 turns
     * badging and tinting on and shows "7"; a count of 0 or less turns both off and hides the
     * badge.
     */
    private void updateCount() {
        int count = app.sp.circleCount().get();
        if (count > 0) {
            navigationTabBar.setIsBadged(true);
            navigationTabBar.setIsTinted(true);
            navigationTabBar.getModels().get(3).showBadge();
            navigationTabBar.getModels().get(3).setBadgeTitle(count + "");
            navigationTabBar.getModels().get(3).updateBadgeTitle(count + "");

        } else {
            navigationTabBar.setIsBadged(false);
            navigationTabBar.setIsTinted(false);
            navigationTabBar.getModels().get(3).hideBadge();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also redraws the badge, so a count that changed while another screen was in front shows
        // up on return.
        JPushInterface.onResume(this);
        updateCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
