package com.fenlazo.databoost.di;

import com.fenlazo.databoost.receiver.DataPollingReceiver;
import com.fenlazo.databoost.receiver.DataPollingReceiver_MembersInjector;
import com.fenlazo.databoost.util.PreferenceStore;

public final class DataPollingReceiverComponentImpl
        implements DataPollingReceiverComponent {
    private c.a.a_2<PreferenceStore> preferenceStoreProvider;

    private a.a_2<DataPollingReceiver> dataPollingReceiverMembersInjector;

    public DataPollingReceiverComponentImpl(Builder builder, byte unused) {
        this(builder);
    }

    private DataPollingReceiverComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * There is no build() and no check. appComponent must be set before constructing, or the store
     * provider throws NullPointerException on first use.
     */
    public static final class Builder {
        public AppComponent appComponent;

        private Builder() {}
    }

    private void initialize(final Builder builder) {

        // Captures the AppComponent once, then asks it for the store afresh on each call.
        this.preferenceStoreProvider =
                new a.a.b_2<PreferenceStore>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public PreferenceStore a() {
                        return a.a.c_2.a(
                                appComponent.getPreferenceStore(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Created after the store provider, which it takes as its only dependency.
        this.dataPollingReceiverMembersInjector =
                DataPollingReceiver_MembersInjector.create(preferenceStoreProvider);
    }

    @Override
    public void inject(DataPollingReceiver dataPollingReceiver) {
        dataPollingReceiverMembersInjector.a(dataPollingReceiver);
    }
}
