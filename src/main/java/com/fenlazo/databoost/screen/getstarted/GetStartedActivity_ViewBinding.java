/*
 * Connects a GetStartedActivity to its layout. The constructor finds the terms text and the
 * get-started button in the source view, stores the text on the activity, and routes button clicks
 * to getStartedClick. unbind reverses this once.
 */
package com.fenlazo.databoost.screen.getstarted;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlazo.databoost.R;

/**
 * Bindings for the activity.
 *
 * @param <T> The activity type.
 */
public class GetStartedActivity_ViewBinding<T extends GetStartedActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View getStartedButtonView;

    public GetStartedActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so a layout mismatch fails at bind time.
        target.termsOfServiceText = Utils.findRequiredViewAsType(source, R.id.terms_of_service_text, "field \'termsOfServiceText\'",
                TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.get_started_button, "method \'getStartedClick\'");
        getStartedButtonView = view;
        // The debouncing listener drops repeat taps that arrive before the first one is handled,
        // so one tap opens one tour screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.getStartedClick();
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A null target means unbind already ran, so a second call throws instead of failing on
        // the cleared button field.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.termsOfServiceText = null;
            getStartedButtonView.setOnClickListener(null);
            getStartedButtonView = null;
            this.target = null;
        }
    }
}
