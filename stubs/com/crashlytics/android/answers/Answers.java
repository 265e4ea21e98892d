// Stand-in for com.crashlytics.android.answers.Answers (Crashlytics SDK): not served here.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * The Answers kit. It takes no part in a run beyond being registered.
 */
public class Answers extends Kit {
}
