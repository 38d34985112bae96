package com.elveza.app.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.droidlover.xdroidmvp.cache.ACache;

import com.elveza.commonlib.common.Constants;

/**
 * Device helpers: the device id sent at login, dialling, a contact's phone number and showing
 * an HTML fragment from the API.
 */
public class SystemUtils {

    /**
     * The device id StartActivity caches under "androidID" (ANDROID_ID followed by Build.SERIAL);
     * made and cached here the same way when it is missing.
     */
    public static String getUniqueId(Context context) {
        ACache cache = ACache.get(context);
        String id = cache.getAsString("androidID");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
            cache.put("androidID", id);
        }
        return id;
    }

    /** Opens the dialler with the number filled in. */
    public static void diallPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /** The first phone number of the contact picked with ACTION_PICK on Contacts, or "". */
    public static String getContactPhone(Activity activity, Intent data) {
        Uri contactUri = data.getData();
        if (contactUri == null) {
            return "";
        }
        ContentResolver resolver = activity.getContentResolver();
        String contactId = null;
        try (Cursor cursor = resolver.query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(0);
            }
        }
        if (contactId == null) {
            return "";
        }
        try (Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null)) {
            if (phones != null && phones.moveToFirst()) {
                return phones.getString(0);
            }
        }
        return "";
    }

    /** Shows an HTML fragment of the API, its relative paths resolved against IMG_URL. */
    public static void loadWebData(WebView webView, String html) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(Constants.IMG_URL, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
