// Stand-in for a play-services internal (com.google.android.gms.c.c_2, a listener queued on a
// task): not served here.
package com.google.android.gms.c;

/**
 * A listener waiting for a task to complete.
 */
public interface c_2<TResult> {
}
