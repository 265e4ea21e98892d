/*
 * Contract for filling a DataPollingReceiver's injectable fields.
 */
package com.fenlazo.databoost.di;

import com.fenlazo.databoost.receiver.DataPollingReceiver;

public interface DataPollingReceiverComponent {

    void inject(DataPollingReceiver dataPollingReceiver);
}
