/*
 * Serializable root for bean classes, with the serial version fixed at 1.
 */
package com.velrivex.friends.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
