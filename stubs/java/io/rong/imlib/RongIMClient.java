/* Stand-in for RongCloud IMLib's RongIMClient (RongCloud is not served by any registry): the listener
 * and callback types of the connection. */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    private RongIMClient() {
    }

    public interface OnReceiveMessageListener {
        /** @param left number of messages still to come */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN
    }
}
