package com.melrarex.dangjian_qth.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调界面
 * 
 */
public class WXEntryActivity extends WXCallbackActivity {

}
