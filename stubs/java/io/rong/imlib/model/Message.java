/* Stand-in for RongCloud IMLib's Message (RongCloud is not served by any registry): a text message,
 * its conversation type ("private" or "chatroom"), sender, target (the other member or the room) and
 * text. The app reads nothing from it; the stand-in's conversation views do. */
package io.rong.imlib.model;

public class Message {

    public final String type;
    public final String senderUserId;
    public final String targetId;
    public final String text;

    public Message(String type, String senderUserId, String targetId, String text) {
        this.type = type;
        this.senderUserId = senderUserId;
        this.targetId = targetId;
        this.text = text;
    }
}
