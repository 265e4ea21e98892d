package com.fenlazo.databoost.util.analytics;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.amplitude.api.Amplitude;
import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Before
    public void setUp() { Amplitude.getInstance().setOffline(true); }

    private void idle() {
        for (Looper l : ShadowLooper.getAllLoopers()) { System.out.println("looper " + l.getThread().getName()); shadowOf(l).idle(); }
    }

    private void dump(Application app) {
        java.io.File f = app.getDatabasePath("com.amplitude.api");
        System.out.println("db " + f + " exists " + f.exists());
        if (!f.exists()) return;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, 0);
        for (String t : new String[]{"events", "identifys", "store"}) {
            Cursor c = db.rawQuery("select * from " + t, null);
            while (c.moveToNext()) System.out.println(t + ": " + c.getString(1));
            c.close();
        }
        db.close();
    }

    @Test
    public void a() {
        Application app = RuntimeEnvironment.getApplication();
        DataBoostApplication.getStorage().writeString("ADVERTISEMENT_ID", "ad-1");
        AmplitudeEvents.initialize(app);
        idle();
        System.out.println("uid " + Amplitude.getInstance().getUserId());
        AmplitudeEvents.logMonthlyDataLimit(2.5);
        AmplitudeEvents.logPushReceived("T");
        idle();
        dump(app);
    }

    @Test
    public void b() {
        Application app = RuntimeEnvironment.getApplication();
        AmplitudeEvents.initialize(app);
        idle();
        System.out.println("uid " + Amplitude.getInstance().getUserId());
        AmplitudeEvents.setUserId2("x-2");
        AmplitudeEvents.logPushReceived("U");
        idle();
        System.out.println("uid " + Amplitude.getInstance().getUserId());
        dump(app);
    }
}
