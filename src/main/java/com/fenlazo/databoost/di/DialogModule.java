/*
 * Stateless module; the dialog component builder creates one by default when none is supplied.
 */
package com.fenlazo.databoost.di;

public final class DialogModule {

}
