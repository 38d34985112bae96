// Stand-in for ARouter's TextUtils (the real router can't run here): the empty-text check.
package com.alibaba.android.arouter.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
