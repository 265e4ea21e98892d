package com.fenlazo.databoost.events.message;

/**
 * An event posted when the user changes either the monthly usage plan or adjusts the monthly usage amount.
 */
public final class DataUsageChangedEvent {
}
