/*
 * Tests that OptimizelySetup.init copies an experiment's threshold into PreferenceStore under
 * REMAINING_DATA_THRESHOLD. The value is clamped to 0..100, and it falls back to 10 when there is
 * no live variable. The static live variable is swapped in by reflection before each init, and the
 * stored value is read back afterwards. A second part checks that an empty token resource makes
 * init throw IllegalArgumentException and leaves the stored threshold as it was.
 */
package com.fenlazo.databoost.util.optimizely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.res.Resources;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.optimizely.Variable.LiveVariable;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The threshold Optimizely gives is stored as REMAINING_DATA_THRESHOLD.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizelySetupTest {

    private Application app;

    @Before
    public void setUp() {
        Amplitude.getInstance().setOffline(true);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * This helper runs one init with the given variable and returns what was stored. The default
     * of -1 makes a missing write show up as -1.
     */
    private int initWith(LiveVariable<Integer> variable) throws Exception {
        // The live variable is fetched once when the class loads; an experiment would give it.
        Field field = OptimizelySetup.class.getDeclaredField("remainingBudgetExperiment");
        field.setAccessible(true);
        // The field is static, so null is passed as the target object.
        field.set(null, variable);
        OptimizelySetup.init(app);
        return DataBoostApplication.getStorage().readInt("REMAINING_DATA_THRESHOLD", -1);
    }

    @Test
    public void storesTheClampedValueOrTenAndFailsWithoutToken() throws Exception {
        // 35 is kept as it is, 150 is clamped to 100, -5 is clamped to 0, and a null variable
        // gives 10.
        assertEquals(35, initWith(new LiveVariable<Integer>(35)));
        assertEquals(100, initWith(new LiveVariable<Integer>(150)));
        assertEquals(0, initWith(new LiveVariable<Integer>(-5)));
        assertEquals(10, initWith(null));

        // Seeding 50 means an unchanged value after the failed init shows that nothing was
        // written.
        DataBoostApplication.getStorage().writeInt("REMAINING_DATA_THRESHOLD", 50);
        final Resources real = app.getResources();
        // The Application subclass returns resources that give an empty string for
        // optimizely_token and pass every other id through to the real resources.
        Application noToken = new Application() {
            @Override
            public Resources getResources() {
                return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.optimizely_token ? "" : super.getString(id);
                    }
                };
            }
        };
        try {
            OptimizelySetup.init(noToken);
            fail("an empty token must fail");
        } catch (IllegalArgumentException expected) {
            assertEquals(50, DataBoostApplication.getStorage().readInt("REMAINING_DATA_THRESHOLD", -1));
        }
    }
}
