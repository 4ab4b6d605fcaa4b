/*
 * Process-wide mutable static strings, each starting as the empty string.
 */
package com.melrarex.dangjian_qth.data.model;

public class ChatType {
   public static String type = "";
  public static String userName="";
    public static String roomID="";
}
