package com.fenlazo.databoost.base;

/**
 * Adds no members and joins com.c.a.a.b_2 with AppPresenter.
 */
public abstract class BasePresenter<V extends AppView> extends com.c.a.a.b_2<V> implements AppPresenter<V> {
}
