// Stand-in for a play-services internal (com.google.android.gms.c.OnCompleteListener, a listener
// queued on a task): not served here.
package com.google.android.gms.c;

/**
 * A listener waiting for a task to complete.
 */
public interface OnCompleteListener<TResult> {
}
