package com.fenlazo.databoost.dialogs;

import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.di.AppComponent;
import com.fenlazo.databoost.di.DaggerComponentBuilder;
import com.fenlazo.databoost.di.DialogComponent;
import com.fenlazo.databoost.di.DialogModule;

/** A dialog that is dependency-injected with Dagger. */
public abstract class BaseInjectedDialog extends DialogFragment {
    private Unbinder unbinder;
    private DialogComponent component;

    protected abstract void inject(DialogComponent component);

    /**
     * Inflates a template view with {@link R.layout#dialog_edittext}, binds its views and injects
     * the dialog with Dagger.
     */
    protected final View createContentView() {
        // Inflated without a parent, because the dialog builder takes the view as its content.
        View content = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.dialog_edittext, null);
        // Kept so onDestroyView() can release the bindings.
        unbinder = ButterKnife.bind(this, content);

        // When isAdded() is false, nothing is injected and injected fields stay null.
        if (isAdded()) {
            // The application context must be a DataBoostApplication, or the cast throws.
            AppComponent appComponent = ((DataBoostApplication) getContext().getApplicationContext()).appComponent;
            // Each call builds a new component.
            component = DaggerComponentBuilder.builder()
                    .appComponent(appComponent)
                    .dialogModule(new DialogModule())
                    .build();
            inject(component);
        }
        return content;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Null when createContentView never ran, as in MessageDialog.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (isAdded() && getContext() != null) {
            DataBoostApplication.getRefWatcher(getContext()).watch(this);
        }
    }
}
