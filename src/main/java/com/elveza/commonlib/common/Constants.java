package com.elveza.commonlib.common;

import android.os.Environment;

import com.elveza.commonlib.app.Latte;

import java.io.InputStream;
import java.util.Properties;

/**
 * App-wide constants. The server addresses come from the one setting, assets/app.properties.
 */
public class Constants {
    private static final Properties SETTINGS = loadSettings();

    /** Root of the web API, ending with "/". */
    public static final String BASE_URL = SETTINGS.getProperty("base.url");
    /** Prefix of the relative image and media paths the API answers, ending with "/". */
    public static final String IMG_URL = SETTINGS.getProperty("img.url");

    public static final String BASE_CACTHE_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/bjwhy/";
    public static final String IMAGE_CACHE_PATH = BASE_CACTHE_PATH + "image/";

    /** The image-captcha page that sends the SMS code; the phone number is appended. */
    public static String getVERIFICATION_CODE_URL() {
        return BASE_URL + "publics/captcha.html?mobile=";
    }

    private static Properties loadSettings() {
        Properties properties = new Properties();
        try (InputStream in = Latte.getApplicationContext().getAssets().open("app.properties")) {
            properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("assets/app.properties can't be read", e);
        }
        return properties;
    }
}
