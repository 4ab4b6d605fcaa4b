/* Stand-in for RongCloud IMLib's UserInfo (RongCloud is not served by any registry): the id, name and
 * portrait of a chat user. Nothing reads them back, so they are not kept. */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
