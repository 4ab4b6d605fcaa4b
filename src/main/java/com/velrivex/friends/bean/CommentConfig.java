/*
 * Plain public fields naming where a comment being typed goes: which post, by id and list
 * position, and whether it answers a user.
 */
package com.velrivex.friends.bean;

import com.melrarex.dangjian_qth.data.model.UserModel;

/**
 * 一次评论输入的目标：哪条动态（circleId、circlePosition），是直接评论还是回复某人
 */
public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    public String circleId;
    public int circlePosition;
    public Type commentType;
    /** 回复的对象，commentType 为 REPLY 时不为空 */
    public UserModel replyUser;
}
