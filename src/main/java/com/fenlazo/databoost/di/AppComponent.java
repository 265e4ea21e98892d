/*
 * Application-wide contract: filling fields of the application object and of background jobs, and
 * exposing the preference store and event bus to dependent components.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.events.BaseJob;
import com.fenlazo.databoost.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

/**
 * Application level component for injection.
 * Uses Dagger2.
 */
public interface AppComponent {

    void inject(DataBoostApplication application);

    void inject(BaseJob baseJob);

    PreferenceStore getPreferenceStore();

    EventBus getEventBus();
}
