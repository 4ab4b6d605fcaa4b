/* Stand-in for RongCloud IMKit's RongIM (RongCloud is not served by any registry): connects with a token
 * (the user id is the token's part before '@', or the whole token) and opens the app's conversation
 * screen RongyunChatViewActivity_ with a conversation URI whose "title" query parameter is what that
 * screen reads. No messages arrive and nothing shows user info, so the receive listener and the user
 * info are accepted but not kept. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    static final String CONVERSATION_ACTIVITY = "com.melrarex.dangjian_qth.ui.activity.RongyunChatViewActivity_";

    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
    }

    /** Answers on the main thread: a blank token is refused, any other connects as the user it names. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.trim().isEmpty()) {
                    callback.onTokenIncorrect();
                    return;
                }
                String t = token.trim();
                int at = t.indexOf('@');
                callback.onSuccess(at > 0 ? t.substring(0, at) : t);
            }
        });
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, "private", targetUserId, title);
    }

    public void startChatRoomChat(Context context, String chatRoomId, boolean createIfNotExist) {
        startConversation(context, "chatroom", chatRoomId, chatRoomId);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    private static void startConversation(Context context, String type, String targetId, String title) {
        Uri.Builder uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type)
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setClassName(context, CONVERSATION_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
