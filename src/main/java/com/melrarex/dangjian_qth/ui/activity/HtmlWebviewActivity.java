/*
 * Shows one article: the action bar takes its title and publisher from launch extras, then a GET
 * request fetches the article's HTML by content id and the WebView renders it. Before loading, the
 * HTML is parsed with Jsoup so every image fits the screen width. A text-size level from 1 to 4 is
 * chosen in a popup menu, applied at once to both the WebView and the subtitle, and saved in
 * app.sp.fontSizt() so the next article opens at the same size. The WebView field is set to null
 * in onDestroy, and the network callback checks for that before loading.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.os.Build;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.XianfengContentCommentModel;
import com.melrarex.dangjian_qth.data.model.XianfengContentHtmlModel;
import com.melrarex.dangjian_qth.ui.customview.MyWebView;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.HeaderScrollHelper;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@EActivity(R.layout.activity_html_webview)
public class HtmlWebviewActivity extends BaseActivity implements HeaderScrollHelper.ScrollableContainer{

    @ViewById
    TextView txt_title;
    @ViewById
    TextView txt_faburen;
    @ViewById
    TextView subtitle;
    @ViewById
    MyWebView webview;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView right_icon;
    @ViewById
    View actionbar_layout;

    @Extra
    String keyword;
    @Extra
    String id;
    @Extra
    String name;
    @Extra
    String faburen;

    @App
    MyApplication app;

    XianfengContentHtmlModel model;

    List<XianfengContentCommentModel> commentList = new ArrayList<>();

    Context context;

    PopupMenu popupMenu;

    /**
     * context is set first because the toasts in getData's callback use it. initActionbar builds
     * the popup menu that right_icon() later shows. initWebView applies the saved text size, which
     * also touches subtitle, before any content arrives.
     */
    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        initWebView();
        initScrollableLayout();
        getData();
    }
    void initWebView() {
        /*** webview 初始化 */
        // 启用支持javascript
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false); // 关闭缩放功能
        webview.getSettings().setBuiltInZoomControls(false); // 关闭内置缩放控件
        webview.getSettings().setDisplayZoomControls(false); // 不显示webview缩放按钮
        // Wide viewport together with overview mode makes the page lay out at the screen width
        // instead of a desktop width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.setScrollBarStyle(0);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false); // 解决图片不显示

        // A saved level greater than zero goes to setFontSize, which only acts on 1 to 4.
        // Otherwise the text zoom is 300%, which lies between levels 2 (250%) and 3 (400%), and
        // the subtitle keeps its layout size.
        if(app.sp.fontSizt().get() > 0){
            setFontSize(app.sp.fontSizt().get());
        }else{
            webview.getSettings().setTextZoom(300);
        }

        // 支持插件
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode exists from API 21. The value 0 is
        // WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so http resources inside the page can load when
        // the base URL is https.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(0);
        }
    }

    /**
     * Requests the article by the id extra, sending an empty userid. A missing subtitle (null or
     * "") collapses its view so it takes no space.
     */
    void getData(){
        Map<String, String> params = new HashMap<>();
        params.put("contentid", id);
        params.put("userid", "");
        BaseHttpUtils.HttpGet(app.url.getXianfengContentHtml(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    model = DataStringJson.getXianfengContentHtmlModel(ajaxJson.getData().toString());

                    if(model != null) {
                        if (model.getSubtitle() == null || model.getSubtitle().equals("")) {
                            subtitle.setVisibility(View.GONE);
                        } else {
                            subtitle.setVisibility(View.VISIBLE);
                            subtitle.setText(model.getSubtitle());
                        }
                        // The response can arrive after onDestroy has destroyed the WebView and
                        // set it to null, so the load is skipped in that case.
                        if (webview != null) {
                            // The server base URL lets relative image and link paths in the
                            // article resolve against the server.
                            webview.loadDataWithBaseURL(app.url.getBaseUrl(), getNewContent(model.getHtmlContent()), "text/html", "UTF-8", "");
                        }
                    }else{
                        ToastUtil.show(context, "没有拿到需要展示的html");
                    }
                } else {
                    ToastUtil.show(context, "服务器相应异常");
                }
            }
        });
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    void initScrollableLayout(){
    }

    void initActionbar(){
        Utils.initActionbar(this, actionbar_back_title);
        txt_title.setText(name);
        txt_faburen.setText(faburen);

        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setTextColor(getResources().getColor(R.color.black));
        back_icon.setBackgroundResource(R.color.white);

        right_icon.setText(getResources().getText(R.string.html_gengduo_icon));
        right_icon.setTextColor(getResources().getColor(R.color.black));
        right_icon.setBackgroundResource(R.color.white);
        right_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);

        actionbar_layout.setBackgroundResource(R.color.white);

        /*** 更多弹出框 */
        popupMenu = new PopupMenu(this,right_icon);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.fontsize, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Each choice applies the level immediately and also stores it, so initWebView
                    // restores it the next time this screen opens.
                    case  R.id.xiao:
                        setFontSize(1);
                        app.sp.fontSizt().put(1);
                        break;
                    case  R.id.zhong:
                        setFontSize(2);
                        app.sp.fontSizt().put(2);
                        break;
                    case  R.id.da:
                        setFontSize(3);
                        app.sp.fontSizt().put(3);
                        break;
                    case  R.id.chaoda:
                        setFontSize(4);
                        app.sp.fontSizt().put(4);
                        break;
                }
                return false;
            }
        });
    }

    @Click
    void back_icon() {
        finish();
    }

    @Click
    void right_icon(){
        popupMenu.show();
    }

    /**
     * Maps a level to a WebView text zoom percent and a subtitle size in sp. For example, level 3
     * gives 400% and 21sp. Any other value changes nothing.
     */
    private void setFontSize(int type){
        if(type == 1){
            webview.getSettings().setTextZoom(200);
            subtitle.setTextSize(15);
        }
        if(type == 2){
            webview.getSettings().setTextZoom(250);
            subtitle.setTextSize(18);
        }
        if(type == 3){
            webview.getSettings().setTextZoom(400);
            subtitle.setTextSize(21);
        }
        if(type == 4){
            webview.getSettings().setTextZoom(500);
            subtitle.setTextSize(25);
        }
    }

    /**
     * Jsoup wraps the fragment in a full html/head/body document, and that whole document is
     * returned. For example, <img src="a.png" width="800"> becomes an img with width="100%"
     * height="auto", so it scales to the view instead of keeping a fixed pixel width.
     */
    private String getNewContent(String htmltext){
        Document doc= Jsoup.parse(htmltext);
        Elements elements=doc.getElementsByTag("img");
        for (Element element : elements) {
            //将所有img宽高属性都为100%避免在移动端出现文本超出屏幕而出现横向滚动条问题
            element.attr("width","100%").attr("height","auto");
        }
        return doc.toString();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and then set to null before super.onDestroy; the null field is
        // what the callback in getData checks.
        webview.destroy();
        webview = null;
        super.onDestroy();
    }
}
