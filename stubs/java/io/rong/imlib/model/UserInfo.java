/* Stand-in for RongCloud IMLib's UserInfo (RongCloud is not served by any registry): the id, name and
 * portrait of a chat user. The chat shows names, so the id and name are kept; the portrait is not. */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
