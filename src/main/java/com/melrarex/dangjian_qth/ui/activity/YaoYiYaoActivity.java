/*
 * Listens to the accelerometer and, once a strong shake arrives while coordinates are known,
 * animates two images, plays a sound with a vibration, and sends the coordinates to a server. The
 * @Extra requestType picks the request: "1" fetches one YaoYaoModel into a tappable title card,
 * and "2" fetches a paged list of nearby activities into an XRecyclerView that can load more
 * pages. Coordinates come from stored preferences or, if none are stored, from a one-shot location
 * fix, so shakes are ignored until longitude and latitude are set. The isYaoyiyao flag is shared
 * by the listener and both requests, so only one request runs at a time; pageNum and listModel
 * carry the paging state between a shake and later load-more calls.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NearbyActivityAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.data.model.YaoYaoModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LocationUtils;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.RecyclerViewItemDecoration;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_yaoyiyao)
public class YaoYiYaoActivity extends BaseActivity {
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView text_title;
    @ViewById
    RelativeLayout layout_title;
    @ViewById
    TextView text_content;
    @ViewById
    TextView text_type;

    Context context;
    private SoundPool soundPool;
    private Vibrator vibrator;
    private SensorManager sensorManager;
    /**
     * Time in ms of the last animation run; it starts at 0, so the first shake always animates.
     */
    private long lastTime;
    private int sound1;

    /**
     * "1" makes a shake fetch the title card and "2" fetches the nearby list; any other value,
     * including null, gives only the animation, sound and vibration.
     */
    @Extra
    String requestType;
    @ViewById
    ImageView up, down;
    /**
     * Cleared when either request starts and set again only inside its onAjaxJson callback, so
     * shakes during a pending request are ignored.
     */
    boolean isYaoyiyao = true;

    /**
     * Set only by the location callback, not when the coordinates come from preferences.
     */
    public LatLng latLng;
    /**
     * Null until preferences or a location fix supply a value; both requests call toString on
     * these fields.
     */
    Double longitude;
    Double latitude;

    NearbyActivityAdapter adapter;
    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        initView();
        initSensor();
        initSoundPool();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A non-empty stored posX is read as longitude and posY as latitude; otherwise a location
        // fix is requested and shakes wait for it.
        if (MyApplication.app.sp.posX().get() != null && !MyApplication.app.sp.posX().get().equals("")) {
            longitude = Double.valueOf(MyApplication.app.sp.posX().get());
            latitude = Double.valueOf(MyApplication.app.sp.posY().get());
        } else
            location();

    }

    @ViewById
    XRecyclerView xrecyclerView;

    List<OrglifeMeetingModel> listModel = new ArrayList<>();

    void initView() {
        // Only load-more is wired: pull refresh is off and onRefresh is empty, so a new first page
        // comes only from a shake.
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setPullRefreshEnabled(false);
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this);
        xrecyclerView.setLayoutManager(layout);
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("bottom_decoration", 10);
        xrecyclerView.addItemDecoration(new RecyclerViewItemDecoration(stringIntegerHashMap));
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the page in pageNum, which getActivityData has already advanced past
                // the last non-empty page.
                getActivityData();
            }
        });
        // getActivityData fills listModel and then calls notifyDataSetChanged on this adapter.
        adapter = new NearbyActivityAdapter(this, listModel);
        xrecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化标题栏
     */
    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("摇一摇");
        back_icon.setTypeface(MyApplication.app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }

    @Click
    void back_icon() {
        finish();
    }


    /**
     * 确定震动效果
     */
    private void playSound() {
        // Full volume on both channels, priority 0, no loop, normal rate.
        soundPool.play(sound1, 1, 1, 0, 0, 1);
        // The pattern alternates off and on times, starting with a 100 ms delay, which gives three
        // 200 ms pulses over 900 ms; -1 means no repeat.
        vibrator.vibrate(new long[]{100, 200, 100, 200, 100, 200}, -1);
    }

    private void startAnimation() {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastTime;
        // Sensor events keep arriving while the phone moves, so the animation restarts at most
        // once a second. For example, a shake 500 ms after one that animated is skipped here, but
        // the caller still plays the sound.
        if (timeInterval < 1000)
            return;
        lastTime = currentUpdateTime;
        AnimationSet animationSet = new AnimationSet(true);
        // Both translations stay applied within the set, so up rises by its own height in the
        // first second and the delayed second translation brings it back during the next second.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(1000);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation2.setDuration(1000);
        translateAnimation2.setStartOffset(1000);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(translateAnimation2);
        up.startAnimation(animationSet);

        // down mirrors up: it drops by its own height and then returns, so the two images part and
        // close together.
        AnimationSet animationSet2 = new AnimationSet(true);
        TranslateAnimation translateAnimation3 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation3.setDuration(1000);
        TranslateAnimation translateAnimation4 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation4.setDuration(1000);
        translateAnimation4.setStartOffset(1000);
        animationSet2.addAnimation(translateAnimation3);
        animationSet2.addAnimation(translateAnimation4);

        down.startAnimation(animationSet2);
    }

    /**
     * 开启定位服务
     */
    void location() {
        ToastUtil.show(context, "正在获取当前位置...");
        LocationUtils.location(this, false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogC.d("定位模式", aMapLocation.getLongitude() + ":" + aMapLocation.getLatitude());
                // Only a positive latitude counts as a fix; zero or a negative value shows the
                // failure toast and leaves the coordinates null, so shakes stay ignored.
                if (aMapLocation.getLatitude() > 0) {
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    latLng = new LatLng(latitude, longitude);
                    ToastUtil.show(context, "获取位置信息成功，可以摇一摇");
                } else
                    ToastUtil.show(context, "获取位置信息失败");
                // Runs after the first callback whether or not it succeeded, so each location()
                // call makes a single attempt.
                LocationUtils.onDestroy();
            }
        });
    }

    void getWeixinyuanData() {
        isYaoyiyao = false;
        Map<String, String> params = new HashMap<>();
        params.put("userid", "");
        params.put("posX", longitude.toString());
        params.put("posY", latitude.toString());
        BaseHttpUtils.HttpGet(MyApplication.app.url.getWeixinyuan(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    // The result goes into the field so that a later tap on layout_title can open
                    // it; a response that parses to null clears model and shows the nothing-nearby
                    // toast.
                    model = DataStringJson.getYaoyaoModel(ajaxJson.getData().toString());
                    if (model != null) {
                        text_title.setText(model.getTitle());
                        text_content.setText(model.getContent());
                        text_type.setText(model.getXinyuanType());
                        // The card was hidden when the shake began, so it shows again only with a
                        // new result.
                        layout_title.setVisibility(View.VISIBLE);
                    } else
                        ToastUtil.show(context, "附近没有发现微心愿");
                } else
                    ToastUtil.show(context, "服务器出现异常！");
                // Reached on every response outcome, but only when the callback is actually
                // invoked.
                isYaoyiyao = true;
            }
        });
    }

    /**
     * Next page to request, starting at 1. A shake sets it to 1, a non-empty first page replaces
     * listModel and makes it 2, load-more then asks for page 2 and appends, and an empty page
     * shows the no-more toast and leaves it at 3.
     */
    int pageNum = 1;

    void getActivityData() {
        isYaoyiyao = false;
        // Shown for shakes and load-more alike, and dismissed at the end of the callback.
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<>();
        // Unlike the title-card request, this one sends the stored user id.
        params.put("userid", MyApplication.app.sp.id().get());
        params.put("posX", longitude.toString());
        params.put("posY", latitude.toString());
        params.put("pageNo", pageNum + "");
        BaseHttpUtils.HttpGet(MyApplication.app.url.getNearbyActivity(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<OrglifeMeetingModel> list = DataStringJson.getOrglifeMeetingModelList(ajaxJson.getData().toString());
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the list and shows the RecyclerView that the shake hid;
                        // later pages append.
                        if (pageNum == 1) {
                            xrecyclerView.setVisibility(View.VISIBLE);
                            listModel.clear();
                            listModel.addAll(list);
                        } else
                            listModel.addAll(list);

                        // Advanced only after a non-empty page, so an empty or failed load-more
                        // asks for the same page again next time.
                        pageNum++;
                        adapter.notifyDataSetChanged();
                    } else {
                        if (pageNum == 1)
                            ToastUtil.show(context, "没有摇到附近活动");
                        else
                            ToastUtil.show(context, "没有更多附近活动");
                    }
                    // Every outcome ends the load-more spinner, so scrolling can trigger
                    // onLoadMore again.
                    xrecyclerView.loadMoreComplete();
                } else {
                    ToastUtil.show(context, ajaxJson.getErrmsg());
                    xrecyclerView.loadMoreComplete();
                }
                isYaoyiyao = true;
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }


    private void initSoundPool() {//5.0以上
        // SDK_INT above 20 means API 21 or later, where SoundPool.Builder with AudioAttributes
        // takes over from the older constructor; both paths allow 3 streams on the music stream
        // type.
        if (Build.VERSION.SDK_INT > 20) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);

            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);

            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {/**第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音的品质*/
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * 对传感器进行初始化和监听
     */
    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);//获取系统服务
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//获取加速度感应器
        // The listener is registered here and again on each resume, and removed on each pause.
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);//注册监听
    }

    SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = Math.abs(values[0]);
            float y = Math.abs(values[1]);
            float z = Math.abs(values[2]);
            // 位置未获取到时不处理摇动
            if ((x > 17 || y > 17 || z > 17) && isYaoyiyao && longitude != null && latitude != null) {
                startAnimation();
                playSound();
                if (requestType != null && requestType.equals("1")) {
                    layout_title.setVisibility(View.GONE);
                    getWeixinyuanData();
                }
                if (requestType != null && requestType.equals("2")) {
                    // A shake restarts paging from page 1 and hides the list until the first page
                    // arrives.
                    pageNum = 1;
                    xrecyclerView.setVisibility(View.GONE);
                    getActivityData();
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters again even if onPause already has; then the SoundPool's resources are
        // released.
        sensorManager.unregisterListener(sensorEventListener);
        if (null != soundPool) {
            soundPool.release();
        }
    }

    /**
     * Result of the last successful title-card response; null before any response and after one
     * that parses to nothing.
     */
    YaoYaoModel model = null;

    @Click
    void layout_title() {
        // Taps do nothing until a model exists; the card is hidden during a fetch, so normally
        // only the current result can be opened.
        if (model != null) {
            Intent intent = new Intent(YaoYiYaoActivity.this, WebViewCameraActivity_.class);
            // model.getUrl() is concatenated directly onto getBaseUrl() and passed under the url
            // extra.
            intent.putExtra("url", MyApplication.app.url.getBaseUrl() + model.getUrl());
            intent.putExtra("systemid", model.getTitle());
            startActivity(intent);
        }
    }
}
