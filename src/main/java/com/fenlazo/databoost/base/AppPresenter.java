package com.fenlazo.databoost.base;

/**
 * Adds no members and only limits the view type to com.c.a.a.e_2.
 */
public interface AppPresenter<V extends com.c.a.a.e_2> extends com.c.a.a.d_2<V> {
}
