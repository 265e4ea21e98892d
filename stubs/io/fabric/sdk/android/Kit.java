// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK): not served here.
package io.fabric.sdk.android;

/**
 * A component that Fabric.with registers.
 */
public abstract class Kit {
}
