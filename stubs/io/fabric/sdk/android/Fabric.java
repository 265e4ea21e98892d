// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK): not served here.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the kits it is given, one per kit class, so getKit can hand them back.
 */
public class Fabric {
    private static final Fabric INSTANCE = new Fabric();
    private static final Map<Class<? extends Kit>, Kit> KITS = new HashMap<>();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (KITS) {
            for (Kit kit : kits) {
                KITS.put(kit.getClass(), kit);
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the kit registered for the given class, or null when none was registered.
     */
    public static <T extends Kit> T getKit(Class<T> kitClass) {
        synchronized (KITS) {
            return kitClass.cast(KITS.get(kitClass));
        }
    }
}
