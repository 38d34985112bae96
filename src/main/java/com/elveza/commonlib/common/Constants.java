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

    /**
     * The "type" of a comment list (pcOrApp-getCommentList): [0] the comments on an object,
     * [1] the replies to one comment (with its commentId), [2] the evaluations of a book.
     */
    public static final int[] COMMENT_TYPE = {0, 1, 2};
    /**
     * likeType / collectionType codes, each at its own index: 0 comment, 1 circle post, 2 heritage
     * project, 3 heritage news, 4 inheritor, 5 VR, 6 artswap work, 7 live trailer, 9 live video,
     * 12 opus work, 13 welfare activity, 14 club, 15 activity, 16 site, 17 course, 18 teacher,
     * 22 culture brand, 23 exhibition hall, 24 venue, 27 book evaluation.
     */
    public static final int[] LIKE_TYPE = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
            16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27};
    /** The productType of a comment by the module it belongs to: [0] a circle post. */
    public static final int[] COMMENT_MODULE_TYPE = {1};
    /** The party-building edition ("党建" titles, no personal homepage from the profile header). */
    public static final boolean isZg = false;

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
