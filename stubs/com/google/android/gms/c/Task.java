// Stand-in for a play-services internal (com.google.android.gms.c.Task, the base of a task):
// not served here.
package com.google.android.gms.c;

/**
 * The base class of a task with a result of type TResult.
 */
public abstract class Task<TResult> {
}
