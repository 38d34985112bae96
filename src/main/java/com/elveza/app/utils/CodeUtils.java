/*
 * Draws a four-character random code onto a 200×80 bitmap and keeps that code in the one shared
 * instance, so a later getCode answers for the picture last shown. Each createBitmap replaces the
 * stored code.
 */
package com.elveza.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The local picture captcha: createBitmap draws a new random code, getCode answers the code last
 * drawn.
 */
public class CodeUtils {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static CodeUtils instance;
    private final Random random = new Random();
    private String code;

    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters sit at x = 20 + i·160/4, that is 20, 60, 100 and 140, on a baseline of 56
            // px with 48 px text.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * (WIDTH - 40) / LENGTH, HEIGHT * 0.7f, paint);
        }
        // Three noise lines with colour components below 200, while the text colours stay below
        // 150.
        for (int i = 0; i < 3; i++) {
            paint.setStrokeWidth(2);
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * Null until createBitmap has run once.
     */
    public String getCode() {
        return code;
    }
}
