/*
 * Carries one public field that ActivityComponent.inject fills with the preference store.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.util.PreferenceStore;

public final class ActivityPresenterModule {

    public PreferenceStore preferenceStore;

}
