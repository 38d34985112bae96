package com.elveza.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.common.Constants;
import com.elveza.server.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support of the account screens: the SMS code page, dialogs. */
public final class AccountKit {
    private AccountKit() {
    }

    /**
     * Plays the captcha page of the dialog last shown: loads its URL (the server makes and keeps a
     * code for the phone), calls the page's android.get() and answers the code the server keeps.
     */
    public static String sendSmsCode(String phone) throws Exception {
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        String url = Constants.getVERIFICATION_CODE_URL() + phone;
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("android.get()"));
        }
        Object android = shadowOf(webView).getJavascriptInterface("android");
        Method get = android.getClass().getMethod("get");
        get.invoke(android);
        return ApiServer.store().find("smsCodes", "mobile", phone).get("code").getAsString();
    }

    /** Puts n small pictures into the folder the picture picker's stand-in picks from. */
    public static void pictures(int n) throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picker");
        folder.mkdirs();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(folder, "p" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** The first view under root of the class whose getText() (by reflection) is text. */
    public static View findItem(View root, Class<?> type, String text) throws Exception {
        if (type.isInstance(root) && text.contentEquals((CharSequence) type.getMethod("getText").invoke(root))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findItem(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, idling the main looper before and after (ButterKnife's clicks are debounced until it runs). */
    public static void click(Activity activity, int id) {
        shadowOf(getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the view showing the text in the dialog last shown. */
    public static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" in the dialog", view != null);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Whether the dialog last shown is showing the text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
