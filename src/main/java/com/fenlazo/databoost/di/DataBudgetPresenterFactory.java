/*
 * Builds a data-budget presenter and links it both ways with its model: the presenter gets the
 * model in its constructor, and the model gets the presenter through setPresenter.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.databudget.DataBudgetModel;
import com.fenlazo.databoost.screen.databudget.DataBudgetPresenter;
import com.fenlazo.databoost.screen.databudget.DataBudgetPresenterImpl;

public final class DataBudgetPresenterFactory
        implements dagger.internal.Factory<DataBudgetPresenter> {
    private final DialogModule module;

    private final javax.inject.Provider<DataBudgetModel> dataBudgetModelProvider;

    private DataBudgetPresenterFactory(
            DialogModule module, javax.inject.Provider<DataBudgetModel> dataBudgetModelProvider) {
        assert module != null;
        this.module = module;
        assert dataBudgetModelProvider != null;
        this.dataBudgetModelProvider = dataBudgetModelProvider;
    }

    @Override
    public final DataBudgetPresenter get() {
        // With the memoized model provider in DaggerComponentBuilder, this is the shared model, so
        // each extra get hands that same model another presenter through setPresenter.
        final DataBudgetModel dataBudgetModel = dataBudgetModelProvider.get();
        final DataBudgetPresenterImpl dataBudgetPresenterImpl =
                new DataBudgetPresenterImpl(dataBudgetModel);
        // Wiring happens after construction because each object needs the other; the model cannot
        // reach its presenter until this line has run.
        dataBudgetModel.setPresenter(dataBudgetPresenterImpl);
        return dagger.internal.Preconditions.checkNotNull(
                dataBudgetPresenterImpl,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<DataBudgetPresenter> create(
            DialogModule module, javax.inject.Provider<DataBudgetModel> dataBudgetModelProvider) {
        return new DataBudgetPresenterFactory(module, dataBudgetModelProvider);
    }
}
