/* Stand-in for RongCloud IMLib's Message (RongCloud is not served by any registry): the type of a
 * message handed to RongIMClient.OnReceiveMessageListener; the app reads nothing from it. */
package io.rong.imlib.model;

public class Message {
}
