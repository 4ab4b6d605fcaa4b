/* Stand-in for Umeng share's WeChat callback screen (not served by any registry): the Activity that the
 * app's wxapi.WXEntryActivity extends; WeChat itself is not on the host, so it does nothing more. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
