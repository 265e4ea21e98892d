/*
 * Pages that implement this are reloaded by MainPagerAdapter on each data-set change.
 */
package com.fenlazo.databoost.screen.main;

public interface Refreshable {

    void refresh();
}
