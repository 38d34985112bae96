package com.elveza.app.ui.activity.training;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.bean.CourseDetailsBean;
import com.elveza.commonlib.TestServer;
import com.elveza.server.ApiServer;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Test support of the training screens: dialogs, the wheel picker, the picture picker's folder, the course. */
final class TrainingTests {
    private TrainingTests() {
    }

    /** The course as the course's details screen hands it on. */
    static CourseDetailsBean course(String id) {
        return new Gson().fromJson(ApiServer.store().byId("courses", id), CourseDetailsBean.class);
    }

    /** Puts a picture in the folder the picture picker's stand-in picks from. */
    static void pictureToPick() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picker");
        folder.mkdirs();
        Files.write(new File(folder, "photo.jpg").toPath(), new byte[]{1, 2, 3});
    }

    /** Picks a picture by clicking the view, and waits until its upload is kept in the activity's field. */
    static void upload(Activity activity, int viewId, String field) {
        click(activity, viewId);
        TestServer.waitFor(() -> ReflectionHelpers.getField(activity, field) != null);
    }

    /** Turns wheel (0 years or provinces) of the open wheel picker to index and confirms. */
    static void pickWheel(int wheel, int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.picker_wheel1, R.id.picker_wheel2, R.id.picker_wheel3};
        NumberPicker picker = dialog.findViewById(ids[wheel]);
        picker.setValue(index);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, index);
        dialog.findViewById(R.id.picker_confirm).performClick();
    }

    /** Chooses 男 in the open sex dialog. */
    static void chooseMale() {
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sex_rgp)).check(R.id.man_rbt);
    }

    /** Clicks the view once ButterKnife takes clicks again (it drops a click in the frame of the last). */
    static void click(Activity activity, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(viewId).performClick();
    }

    /** Clicks the form's submit button and answers the toast it shows. */
    static String submit(Activity activity) {
        click(activity, R.id.btn_confirm);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view of the latest dialog that shows text. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
