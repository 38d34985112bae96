package com.elveza.app;

import android.app.Application;

import com.elveza.commonlib.app.Latte;
import com.zhouyou.http.EasyHttp;

/**
 * The application: sets up what every screen relies on before the first one starts.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Latte.init(this);
        EasyHttp.init(this);
    }
}
