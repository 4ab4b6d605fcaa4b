/*
 * Callback interface that receives a loaded result as an untyped Object.
 */
package com.velrivex.friends.listener;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
