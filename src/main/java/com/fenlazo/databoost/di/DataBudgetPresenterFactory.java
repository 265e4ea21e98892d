package com.fenlazo.databoost.di;

import com.fenlazo.databoost.screen.databudget.DataBudgetModel;
import com.fenlazo.databoost.screen.databudget.DataBudgetPresenter;
import com.fenlazo.databoost.screen.databudget.DataBudgetPresenterImpl;

public final class DataBudgetPresenterFactory
        implements a.a.b_2<DataBudgetPresenter> {
    private final DialogModule module;

    private final c.a.a_2<DataBudgetModel> dataBudgetModelProvider;

    private DataBudgetPresenterFactory(
            DialogModule module, c.a.a_2<DataBudgetModel> dataBudgetModelProvider) {
        // Asserts only run when enabled, so null arguments may be stored unchecked.
        assert module != null;
        this.module = module;
        assert dataBudgetModelProvider != null;
        this.dataBudgetModelProvider = dataBudgetModelProvider;
    }

    @Override
    public final DataBudgetPresenter a() {
        // The model must be fetched before the presenter, which takes it in its constructor.
        final DataBudgetModel dataBudgetModel = dataBudgetModelProvider.a();
        final DataBudgetPresenterImpl dataBudgetPresenterImpl =
                new DataBudgetPresenterImpl(dataBudgetModel);
        // Links the model back to the new presenter before returning it, so the caller never
        // receives an unlinked pair.
        dataBudgetModel.attachPresenter(dataBudgetPresenterImpl);
        return a.a.c_2.a(
                dataBudgetPresenterImpl,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<DataBudgetPresenter> create(
            DialogModule module, c.a.a_2<DataBudgetModel> dataBudgetModelProvider) {
        return new DataBudgetPresenterFactory(module, dataBudgetModelProvider);
    }
}
