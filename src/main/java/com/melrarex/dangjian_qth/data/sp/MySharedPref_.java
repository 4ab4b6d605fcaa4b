/*
 * Typed access to one private SharedPreferences file. Each reader method returns a field bound to
 * a key and its default, and edit() returns an editor whose methods return fields bound to the
 * same keys for writing. The keys and defaults match the MySharedPref interface one for one. The
 * file name depends on the class of the Context passed to the constructor.
 */
package com.melrarex.dangjian_qth.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MySharedPref_ extends SharedPreferencesHelper {
  /**
   * The file is named after the context's class name with its package prefix stripped, plus
   * "_MySharedPref". For package com.example and context class com.example.App the name is
   * "App_MySharedPref". A context of another class opens a different file, so values written
   * through one context class are not seen through another.
   */
  public MySharedPref_(Context context) { super(context.getSharedPreferences(getLocalClassName(context) + "_MySharedPref", Context.MODE_PRIVATE)); }
  /**
   * Each call returns a fresh editor over the same SharedPreferences.
   */
  public MySharedPrefEditor_ edit() { return new MySharedPrefEditor_(getSharedPreferences()); }
  /**
   * Strips the package name and the following dot only when the class name starts with the package
   * and the next character is a dot; otherwise it returns the full name. For package "a.b" and
   * class "a.bc.X", the character after "a.b" is 'c', so "a.bc.X" is returned whole. A class name
   * equal to the package also comes back whole.
   */
  private static String getLocalClassName(Context context) {
    String packageName = context.getPackageName();
    String className = context.getClass().getName();
    int packageLen = packageName.length();
    if (!className.startsWith(packageName) || className.length() <= packageLen || className.charAt(packageLen) != '.') { return className; }
    return className.substring(packageLen + 1);
  }
  /**
   * Each reader builds a new field object on every call. The default given here is what the field
   * returns when the key is missing and must match the interface annotation.
   */
  public StringPrefField cookie() { return stringField("cookie", ""); }
  public StringPrefField username() { return stringField("username", ""); }
  public StringPrefField password() { return stringField("password", ""); }
  public StringPrefField id() { return stringField("id", ""); }
  public StringPrefField userImg() { return stringField("userImg", ""); }
  public StringPrefField nickname() { return stringField("nickname", ""); }
  public StringPrefField role() { return stringField("role", ""); }
  public StringPrefField orgName() { return stringField("orgName", ""); }
  public StringPrefField orgId() { return stringField("orgId", ""); }
  public StringPrefField sex() { return stringField("sex", ""); }
  public StringPrefField birthDate() { return stringField("birthDate", ""); }
  public StringPrefField rudangDate() { return stringField("rudangDate", ""); }
  public StringPrefField politicsStates() { return stringField("politicsStates", ""); }
  public StringPrefField personStates() { return stringField("personStates", ""); }
  public StringPrefField mobile() { return stringField("mobile", ""); }
  public StringPrefField isLiudong() { return stringField("isLiudong", ""); }
  public StringPrefField imToken() { return stringField("imToken", ""); }
  public StringPrefField phone() { return stringField("phone", ""); }
  public StringPrefField email() { return stringField("email", ""); }
  public StringPrefField education() { return stringField("education", ""); }
  public BooleanPrefField isLoginIm() { return booleanField("isLoginIm", false); }
  public StringPrefField sessionid() { return stringField("sessionid", ""); }
  /**
   * isLogin reads as "-1" when unset, while both posStatus keys read as "0".
   */
  public StringPrefField isLogin() { return stringField("isLogin", "-1"); }
  public StringPrefField posX() { return stringField("posX", ""); }
  public StringPrefField posY() { return stringField("posY", ""); }
  public StringPrefField posStatus() { return stringField("posStatus", "0"); }
  public StringPrefField posStatus_org() { return stringField("posStatus_org", "0"); }
  /**
   * Reads true when unset, so InformReceiver plays a sound until the preference is set to false.
   */
  public BooleanPrefField isWarningTone() { return booleanField("isWarningTone", true); }
  public BooleanPrefField isWifi() { return booleanField("isWifi", false); }
  /**
   * Int keys read 0 when unset. InformReceiver reads circleCount and writes it back plus one.
   */
  public IntPrefField circleCount() { return intField("circleCount", 0); }
  public IntPrefField fontSizt() { return intField("fontSizt", 0); }
  /**
   * Editor fields carry no defaults because they only write. The self-typed parameter lets calls
   * on the returned fields return this editor for chaining.
   */
  public static final class MySharedPrefEditor_ extends EditorHelper<MySharedPrefEditor_> {
    MySharedPrefEditor_(SharedPreferences sharedPreferences) { super(sharedPreferences); }
    /**
     * These key strings must match the reader keys exactly, otherwise writes land under a key that
     * the readers never look up.
     */
    public StringPrefEditorField<MySharedPrefEditor_> cookie() { return stringField("cookie"); }
    public StringPrefEditorField<MySharedPrefEditor_> username() { return stringField("username"); }
    public StringPrefEditorField<MySharedPrefEditor_> password() { return stringField("password"); }
    public StringPrefEditorField<MySharedPrefEditor_> id() { return stringField("id"); }
    public StringPrefEditorField<MySharedPrefEditor_> userImg() { return stringField("userImg"); }
    public StringPrefEditorField<MySharedPrefEditor_> nickname() { return stringField("nickname"); }
    public StringPrefEditorField<MySharedPrefEditor_> role() { return stringField("role"); }
    public StringPrefEditorField<MySharedPrefEditor_> orgName() { return stringField("orgName"); }
    public StringPrefEditorField<MySharedPrefEditor_> orgId() { return stringField("orgId"); }
    public StringPrefEditorField<MySharedPrefEditor_> sex() { return stringField("sex"); }
    public StringPrefEditorField<MySharedPrefEditor_> birthDate() { return stringField("birthDate"); }
    public StringPrefEditorField<MySharedPrefEditor_> rudangDate() { return stringField("rudangDate"); }
    public StringPrefEditorField<MySharedPrefEditor_> politicsStates() { return stringField("politicsStates"); }
    public StringPrefEditorField<MySharedPrefEditor_> personStates() { return stringField("personStates"); }
    public StringPrefEditorField<MySharedPrefEditor_> mobile() { return stringField("mobile"); }
    public StringPrefEditorField<MySharedPrefEditor_> isLiudong() { return stringField("isLiudong"); }
    public StringPrefEditorField<MySharedPrefEditor_> imToken() { return stringField("imToken"); }
    public StringPrefEditorField<MySharedPrefEditor_> phone() { return stringField("phone"); }
    public StringPrefEditorField<MySharedPrefEditor_> email() { return stringField("email"); }
    public StringPrefEditorField<MySharedPrefEditor_> education() { return stringField("education"); }
    public BooleanPrefEditorField<MySharedPrefEditor_> isLoginIm() { return booleanField("isLoginIm"); }
    public StringPrefEditorField<MySharedPrefEditor_> sessionid() { return stringField("sessionid"); }
    public StringPrefEditorField<MySharedPrefEditor_> isLogin() { return stringField("isLogin"); }
    public StringPrefEditorField<MySharedPrefEditor_> posX() { return stringField("posX"); }
    public StringPrefEditorField<MySharedPrefEditor_> posY() { return stringField("posY"); }
    public StringPrefEditorField<MySharedPrefEditor_> posStatus() { return stringField("posStatus"); }
    public StringPrefEditorField<MySharedPrefEditor_> posStatus_org() { return stringField("posStatus_org"); }
    public BooleanPrefEditorField<MySharedPrefEditor_> isWarningTone() { return booleanField("isWarningTone"); }
    public BooleanPrefEditorField<MySharedPrefEditor_> isWifi() { return booleanField("isWifi"); }
    /**
     * Write side of circleCount(), using the same "circleCount" key.
     */
    public IntPrefEditorField<MySharedPrefEditor_> circleCount() { return intField("circleCount"); }
    public IntPrefEditorField<MySharedPrefEditor_> fontSizt() { return intField("fontSizt"); }
  }
}
