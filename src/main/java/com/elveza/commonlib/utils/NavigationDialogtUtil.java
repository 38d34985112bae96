package com.elveza.commonlib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Navigation to a place: a dialog naming the address asks whether to navigate; "导航" hands the
 * system a {@code geo:} Intent (latitude,longitude plus the address as the query label), which the
 * device's map app opens.
 */
public class NavigationDialogtUtil {

    public static void showSuccessDialog(final Activity activity, final double longitude,
                                         final double latitude, final String address) {
        new AlertDialog.Builder(activity)
                .setTitle("导航")
                .setMessage(address == null ? "" : address)
                .setPositiveButton("导航", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String point = latitude + "," + longitude;
                        Uri uri = Uri.parse("geo:" + point + "?q=" + point
                                + (address == null ? "" : "(" + Uri.encode(address) + ")"));
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "未找到地图应用", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
