/*
 * Declares the app's shared-preference keys and their defaults. AndroidAnnotations generates
 * MySharedPref_ from this interface, using each method name as the key and each annotation value
 * as the value read when the key is absent.
 */
package com.melrarex.dangjian_qth.data.sp;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface MySharedPref {

    @DefaultString("")
    String cookie();

    @DefaultString("")
    String username();

    @DefaultString("")
    String password();

    @DefaultString("")
    String id();

    @DefaultString("")
    String userImg();

    @DefaultString("")
    String nickname();

    @DefaultString("")
    String role();

    @DefaultString("")
    String orgName();

    @DefaultString("")
    String orgId();

    @DefaultString("")
    String sex();

    @DefaultString("")
    String birthDate();

    @DefaultString("")
    String rudangDate();

    @DefaultString("")
    String politicsStates();

    @DefaultString("")
    String personStates();

    @DefaultString("")
    String mobile();

    @DefaultString("")
    String isLiudong();

    @DefaultString("")
    String imToken();

    @DefaultString("")
    String phone();

    @DefaultString("")
    String email();

    @DefaultString("")
    String education();

    @DefaultBoolean(false)
    boolean isLoginIm();

    @DefaultString("")
    String sessionid();

    /**
     * Unlike the other string keys, this one defaults to "-1".
     */
    @DefaultString("-1")
    String isLogin();

    @DefaultString("")
    String posX();
    @DefaultString("")
    String posY();

    /**
     * Both status keys default to "0" rather than empty.
     */
    @DefaultString("0")
    String posStatus();

    @DefaultString("0")
    String posStatus_org();

    /**
     * Defaults to true, and InformReceiver reads it to choose the notification sound over
     * vibration.
     */
    @DefaultBoolean(true)
    boolean isWarningTone();

    @DefaultBoolean(false)
    boolean isWifi();

    /**
     * InformReceiver raises this by one for each type-6 push it receives.
     */
    @DefaultInt(0)
    int circleCount();

    @DefaultInt(0)
    int fontSizt();
}
