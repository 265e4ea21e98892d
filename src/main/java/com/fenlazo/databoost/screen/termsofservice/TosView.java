/*
 * View contract for the terms-of-service screen, adding nothing to AppView.
 */
package com.fenlazo.databoost.screen.termsofservice;

import com.fenlazo.databoost.base.AppView;

public interface TosView extends AppView {
}
