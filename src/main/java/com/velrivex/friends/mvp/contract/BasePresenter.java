/*
 * Empty marker interface for presenters, such as the circle contract's Presenter.
 */
package com.velrivex.friends.mvp.contract;

public interface BasePresenter {
}
