/*
 * Minimal view contract: show a loading tip, hide it again, or show an error message.
 */
package com.velrivex.friends.mvp.contract;

public interface BaseView {
    public void showLoading(String tip);

    public void hideLoading();

    public void showError(String msg);
}
