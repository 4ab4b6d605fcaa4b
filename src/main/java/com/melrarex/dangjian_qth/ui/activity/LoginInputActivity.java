/*
 * Lets the user type a username and password, or pick a saved account from a dropdown popup, and
 * logs in over HTTP. When the login response succeeds, the user profile goes into the app
 * preferences and the credentials are saved to the local database. A second request then fetches
 * per-circle counts, and their sum is stored in preferences. Only when that second callback runs
 * does it close all activities and open one of three home activities, chosen by the stored
 * username. The loading dialog opened at the start is closed on each failure path of the first
 * request and at the end of the second.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.LocalUserAdapter;
import com.melrarex.dangjian_qth.data.adapter.UserListAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.LocalCircleDynamicModel;
import com.melrarex.dangjian_qth.data.model.LocalUserModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login_input)
public class LoginInputActivity extends BaseActivity {

    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    EditText login_username;
    @ViewById
    EditText login_password;
    @App
    MyApplication app;
    @Bean
    LocalUserAdapter adapter;
    @ViewById
    ImageView jt_image;
    @ViewById
    RelativeLayout layout_username;
    @ViewById
    TextView user_icon;
    @ViewById
    TextView pwd_icon;
    Activity myActivity;
    Context context;
    /**
     * True while the account popup is showing. The popup's dismiss listener also clears it, so
     * closing the popup by touching outside keeps it accurate.
     */
    boolean isArr = false;
    /**
     * This same list instance is passed to UserListAdapter. It must be refilled in place with
     * clear and addAll, because assigning a new list would leave the adapter showing the old one.
     */
    List<LocalUserModel> listUserModel = new ArrayList<LocalUserModel>();
    UserListAdapter adpaterPlan;
    ListView listview;
    PopupWindow popupWindow;
    /**
     * initPopWindow must run before the arrow can be clicked, because jt_image() uses popupWindow
     * and adpaterPlan without null checks.
     */
    @AfterViews
    void onCreate(){
        myActivity = this;
        context = this;
        initActionbar();
        initViewData();
        initPopWindow();
    }

    void initActionbar(){
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("登录");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }
    void initPopWindow(){
        // The popup is built once here and reused for every open and close.
        popupWindow = new PopupWindow();
        View parent = LayoutInflater.from(this).inflate(R.layout.popwindow_listview, null);
        listview = (ListView) parent.findViewById(R.id.listview);
        adpaterPlan = new UserListAdapter(LoginInputActivity.this, listUserModel);
        listview.setAdapter(adpaterPlan);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against the list being empty when an item is tapped. Choosing a row fills
                // in both the username and password fields.
                if(listUserModel.size() > 0) {
                    LocalUserModel uModel = listUserModel.get(position);
                    login_username.setText(uModel.getUsername());
                    login_password.setText(uModel.getPassword());
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setContentView(parent);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background drawable, together with focusability, lets a touch outside the
        // popup or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from the arrow, an item tap or an outside
                // touch, so the arrow always turns back to 0 degrees.
                isArr = false;
                jt_image.animate().rotation(0);
            }
        });
    }
    @Click
    void jt_image(){
        // When the popup is open, a click closes it. The dismiss listener then sets the same
        // rotation and flag again.
        if(isArr){
            jt_image.animate().rotation(0);
            popupWindow.dismiss();
            isArr = false;
        }else {
            // Saved accounts are reloaded on every open. If the lookup returns null or an empty
            // list, the previous rows stay in the popup.
            List<LocalUserModel> list = app.dbUtils.findLocalUser(null);
            if(list != null && list.size() > 0) {
                listUserModel.clear();
                listUserModel.addAll(list);
                adpaterPlan.notifyDataSetChanged();
            }

            // The anchor view is used only to find its window. The offset is measured from the top
            // of that window, not from the username field.
            popupWindow.showAtLocation(login_username, Gravity.TOP, 0, 370);
            jt_image.animate().rotation(90);
            isArr = true;
        }
    }
    void initViewData(){
        // Both fields are pre-filled from preferences. The password saved there is the one typed
        // at the last successful login, and the username is the one the server returned.
        login_password.setText(app.sp.password().get());
        user_icon.setTypeface(app.iconfont);
        pwd_icon.setTypeface(app.iconfont);
        login_username.setText(app.sp.username().get());
    }

    @Click
    void btn_login() {
        // Every space is removed from the username, so " ab c " becomes "abc". The password is
        // used exactly as typed.
        String username = login_username.getText().toString().replace(" ","");
        String pwd = login_password.getText().toString();
        if (username == null || username.equals("")) {
            ToastUtil.show(this, "用户名不能为空");
            return;
        }
        if (pwd == null || pwd.equals("")) {
            ToastUtil.show(this, "密码不能为空");
            return;
        }
        loagin(username, pwd);
    }

    void loagin(final String username, final String pwd) {
        // Shown here and closed only inside the response callbacks, so every path through the
        // callbacks must close it.
        LoadingDialog.getInstance(this).show();
        app.removeCookie();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", pwd);
        Log.d("login", app.url.getUserLogin());
        BaseHttpUtils.HttpPost(app.url.getUserLogin(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // A server error shows the returned errmsg and keeps the user on this screen. A
                // reply whose data cannot be parsed into a UserModel is handled the same way.
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    UserModel usermodel = DataStringJson.getUserModel(ajaxJson.getData().toString());
                    if (usermodel != null) {
                        // The password is stored from what the user typed, because writeSp does
                        // not write a password.
                        app.sp.password().put(pwd);
                        // writeSp must run before updateLocalCount, which reads the stored id for
                        // its request and the stored username for routing.
                        writeSp(usermodel);
                        addLocalUser(username, pwd);
                        updateLocalCount();
                    } else {
                        ToastUtil.show(context, "获取用户数据失败");
                        LoadingDialog.getInstance(context).dismiss();
                    }
                } else {
                    Toast.makeText(context, ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.getInstance(context).dismiss();
                }
            }
        });
    }
    /**
     * Runs only after a successful login. Its callback always ends the login flow by opening a
     * home screen, even when the count request fails.
     */
    public void updateLocalCount(){
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        BaseHttpUtils.HttpGet( app.url.getCircleDynamicCount(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if(ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<LocalCircleDynamicModel> strData = DataStringJson.getLocalCircleDynamicList(ajaxJson.getData().toString());
                    // All stored circle rows for this user id are replaced with the new ones, and
                    // their counts are added up. For example, counts 2, 0 and 5 store a
                    // circleCount of 7. A null or empty list stores 0, and a request error leaves
                    // the old value.
                    if (strData != null && strData.size() > 0) {
                        app.dbUtils.deleteAllUserLocalCircle(app.sp.id().get());
                        int count = 0;
                        for (LocalCircleDynamicModel model : strData) {
                            count += model.getDjcount();
                            app.dbUtils.saveOrUpdateLocalCircle(model);
                        }
                        app.sp.circleCount().put(count);
                    }else {
                        app.sp.circleCount().put(0);
                    }
                }else{
                    ToastUtil.show(context, "匹配网络数据出错");
                }
                Utils.finishAllActivity(myActivity);
                // Checked in this order: a username starting with "wt_" goes to Main3Activity_,
                // even if it would also pass verForm. Otherwise a username that passes verForm
                // goes to Main2Activity_, and anything else goes to MainActivity_.
                if(app.sp.username().get().startsWith("wt_")){
                    Intent intent = new Intent(context, Main3Activity_.class);
                    startActivity(intent);
                }else if(Utils.verForm(app.sp.username().get())){
                    Intent intent = new Intent(context, Main2Activity_.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, MainActivity_.class);
                    startActivity(intent);
                }
                LoadingDialog.getInstance(context).dismiss();
                // Finishes this activity after starting the new one, in case finishAllActivity did
                // not already close it.
                finish();
            }
        });
    }
    /**
     * Saved through saveOrUpdate, so this account shows up in the dropdown the next time it is
     * opened.
     */
    void addLocalUser(String username, String pas){
        LocalUserModel localUserModel = new LocalUserModel();
        localUserModel.setUsername(username);
        localUserModel.setPassword(pas);
        app.dbUtils.saveOrUpdateLocalUser(localUserModel);
    }

    /**
     * Copies the server profile into preferences. Both dates are formatted as yyyy-MM-dd strings,
     * and isLogin is set to "1". The stored id and imToken are used later for the JPush alias and
     * the RongIM connection.
     */
    void writeSp(UserModel u) {
        app.sp.id().put(u.getId());
        app.sp.username().put(u.getUsername());
        app.sp.userImg().put(u.getUserImg());
        app.sp.nickname().put(u.getNickname());
        app.sp.role().put(u.getRole());
        app.sp.orgName().put(u.getOrgName());
        app.sp.orgId().put(u.getOrgId());
        app.sp.sex().put(u.getSex());
        app.sp.birthDate().put(Utils.DateToString(u.getBirthDate(), "yyyy-MM-dd"));
        app.sp.rudangDate().put(Utils.DateToString(u.getRudangDate(), "yyyy-MM-dd"));
        app.sp.politicsStates().put(u.getPoliticsStates());
        app.sp.personStates().put(u.getPersonStates());
        app.sp.mobile().put(u.getMobile());
        app.sp.isLiudong().put(u.getIsLiudong());
        app.sp.phone().put(u.getPhone());
        app.sp.email().put(u.getEmail());
        app.sp.education().put(u.getEducation());
        app.sp.imToken().put(u.getImToken());
        app.sp.sessionid().put(u.getSessionid());
        app.sp.isLogin().put("1");
        app.sp.posStatus().put(u.getPosStatus());
        app.sp.posX().put(u.getPosX());
        app.sp.posY().put(u.getPosY());
        app.sp.posStatus_org().put(u.getPosStatus_org());
    }

    @Click
    void back_icon(){
        finish();
    }

    /**
     * JPushInterface.onResume and onPause are called as a pair in the matching lifecycle methods.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
