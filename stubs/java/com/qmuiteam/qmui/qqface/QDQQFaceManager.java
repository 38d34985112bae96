// Stand-in for QMUI's (customised) QDQQFaceManager (the library can't be had here): the faces
// the app offers, each a name and a placeholder drawable from stubs/res (qqface_*), found by name.
package com.qmuiteam.qmui.qqface;

import android.app.ActivityThread;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QDQQFaceManager {
    private static final String[][] FACES = {
            {"[微笑]", "qqface_smile"}, {"[大笑]", "qqface_laugh"}, {"[流泪]", "qqface_cry"},
            {"[害羞]", "qqface_shy"}, {"[发怒]", "qqface_angry"}, {"[惊讶]", "qqface_surprise"},
            {"[点赞]", "qqface_like"}};
    private static QDQQFaceManager instance;
    private final List<QQFace> faces = new ArrayList<>();

    private QDQQFaceManager(Context context) {
        for (String[] face : FACES) {
            int res = context.getResources().getIdentifier(face[1], "drawable", context.getPackageName());
            faces.add(new QQFace(face[0], res));
        }
    }

    public static synchronized QDQQFaceManager getInstance() {
        if (instance == null) {
            // a library with no context handed in: the running application's resources
            instance = new QDQQFaceManager(ActivityThread.currentApplication());
        }
        return instance;
    }

    public List<QQFace> getQQFaceList() {
        return Collections.unmodifiableList(faces);
    }

    /** The face's drawable, or 0 when the name is no face. */
    public int getQQFaceRes(String name) {
        for (QQFace face : faces) {
            if (face.getName().equals(name)) {
                return face.getRes();
            }
        }
        return 0;
    }
}
