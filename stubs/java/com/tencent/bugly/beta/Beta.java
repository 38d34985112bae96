// Stand-in for Bugly's upgrade service (crashreport_upgrade 1.4.5 is served, but its classes fail bytecode
// verification once Robolectric instruments them). The upgrade service is not rebuilt: a check answers that
// the installed version is the newest one.
package com.tencent.bugly.beta;

import android.app.ActivityThread;
import android.app.Application;
import android.widget.Toast;

public class Beta {

    public static void checkUpgrade() {
        Application app = ActivityThread.currentApplication();
        if (app != null) {
            Toast.makeText(app, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
