// Stand-in for the QQ face item of QMUI's (customised) qqface package (the library can't be had
// here): a face's name as typed in text, e.g. "[微笑]", and its drawable resource.
package com.qmuiteam.qmui.qqface;

public class QQFace {
    private final String name;
    private final int res;

    public QQFace(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
