package com.fenlazo.databoost.base;

/**
 * Holds a presenter so that the holder can use its methods.
 */
public interface PresenterHolder<P extends AppPresenter> {
    /**
     * Implementations choose how the reference is kept. The weak holder keeps only a weak
     * reference.
     */
    void setPresenter(P presenter);
}
