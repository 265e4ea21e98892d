package com.fenlazo.databoost.base;

import java.lang.ref.WeakReference;

/**
 * PresenterHolder that keeps only a weak reference to its presenter.
 */
public class WeakPresenterHolder<P extends AppPresenter> implements PresenterHolder<P> {
    private WeakReference<P> presenterRef;

    @Override
    public final void setPresenter(P presenter) {
        this.presenterRef = new WeakReference<P>(presenter);
    }

    /**
     * Returns null before setPresenter is called, or once the presenter has been garbage
     * collected.
     */
    public final P getPresenter() {
        return this.presenterRef != null ? this.presenterRef.get() : null;
    }
}
