// Stand-in for QMUI's (customised) QDQQFaceView (the library can't be had here): a TextView that
// shows each face name in its text (e.g. "[微笑]") as the face's image.
package com.qmuiteam.qmui.qqface;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView here that turns face names into ImageSpans in setText, whereas QMUI's QQ face view is
 * a View of its own that lays out text and faces itself.
 */
public class QDQQFaceView extends TextView {
    private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]+\\]");

    public QDQQFaceView(Context context) {
        super(context);
    }

    public QDQQFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QDQQFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.length() == 0 || text.toString().indexOf('[') < 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Matcher m = FACE.matcher(text);
        int size = (int) (getTextSize() * 1.2f);
        while (m.find()) {
            int res = QDQQFaceManager.getInstance().getQQFaceRes(m.group());
            if (res == 0) {
                continue;
            }
            Drawable d = getContext().getResources().getDrawable(res);
            d.setBounds(0, 0, size, size);
            sb.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(sb, BufferType.SPANNABLE);
    }
}
