/* Stand-in for RongCloud IMKit's RongIM (RongCloud is not served by any registry): connects with a token
 * (the user id is the token's part before '@', or the whole token) and opens the app's conversation
 * screen RongyunChatViewActivity_ with a conversation URI whose "title" query parameter is what that
 * screen reads. It also stands for the chat server while the app runs: the members' names it is
 * handed (startPrivateChat, refreshUserInfoCache) and the messages sent, which ConversationView and
 * ConversationListView show. No message comes from elsewhere, so the receive listener is accepted but
 * not kept. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIM {

    static final String CONVERSATION_ACTIVITY = "com.melrarex.dangjian_qth.ui.activity.RongyunChatViewActivity_";

    private static final RongIM INSTANCE = new RongIM();

    /** The connected user, members' names by id, every message in the order sent, and the views showing them. */
    static String userId;
    static final Map<String, String> names = new HashMap<>();
    static final List<Message> messages = new ArrayList<>();
    static final List<Runnable> watchers = new ArrayList<>();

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
                userId = at > 0 ? t.substring(0, at) : t;
                callback.onSuccess(userId);
            }
        });
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        names.put(targetUserId, title);
        startConversation(context, "private", targetUserId, title);
    }

    public void startChatRoomChat(Context context, String chatRoomId, boolean createIfNotExist) {
        startConversation(context, "chatroom", chatRoomId, chatRoomId);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        names.put(userInfo.getUserId(), userInfo.getName());
    }

    static String name(String id) {
        String name = names.get(id);
        return name == null ? id : name;
    }

    /** Sends the text as the connected user into the conversation and tells the views showing messages. */
    static void send(String type, String targetId, String text) {
        messages.add(new Message(type, userId, targetId, text));
        for (Runnable watcher : new ArrayList<>(watchers)) {
            watcher.run();
        }
    }

    /** The other member of a private message the connected user sent or received; null for any other message. */
    static String other(Message m) {
        if (userId == null || !m.type.equals("private")) {
            return null;
        }
        return userId.equals(m.senderUserId) ? m.targetId : userId.equals(m.targetId) ? m.senderUserId : null;
    }

    /** A conversation's messages in the order sent: a chat room's, or those between the connected user and the target. */
    static List<Message> conversation(String type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (type.equals("private") ? targetId.equals(other(m)) : m.type.equals(type) && m.targetId.equals(targetId)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The last message of each of the connected user's private conversations, newest first. */
    static List<Message> conversations() {
        List<Message> last = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            String other = other(messages.get(i));
            if (other != null && seen.add(other)) {
                last.add(messages.get(i));
            }
        }
        return last;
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
