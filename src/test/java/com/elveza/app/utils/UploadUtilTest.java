/*
 * Checks that UploadUtil.upload sends a local file to the test server and reports the result as an
 * UploadEvent on the bus. The event carries the caller's tag, the activity's local class name as
 * its key, and the server's relative path for the file. The test then downloads that path from the
 * image URL and compares the bytes.
 */
package com.elveza.app.utils;

import android.app.Activity;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** An upload is answered through an UploadEvent on the bus, and the server keeps the file. */
@RunWith(RobolectricTestRunner.class)
public class UploadUtilTest {

    @Test
    public void anUploadComesBackAsAnUploadEventWithTheTagAndTheStoredPath() throws Exception {
        TestServer.startWithAuth();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Five known bytes are written so that the download can be compared with them byte for
        // byte.
        File picture = File.createTempFile("upload", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(picture.toPath(), bytes);

        // A one-element array lets the subscriber lambda hand the event out, and waitFor polls it
        // while running the main looper.
        final UploadEvent[] event = new UploadEvent[1];
        // The subscription is made before the upload starts, so the event cannot be missed.
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(e -> event[0] = e);
        // The tag 101 passed here is the value expected back as the event's tag.
        UploadUtil.upload(activity, 1, Collections.singletonList(picture.getPath()), 101);
        TestServer.waitFor(() -> event[0] != null);

        assertEquals(101, event[0].getTag());
        assertEquals(activity.getLocalClassName(), event[0].getmKey());
        assertEquals(1, event[0].getData().size());
        // A single read is expected to return all five bytes, and the assertion fails if the
        // server sends fewer.
        try (InputStream in = new URL(Constants.IMG_URL + event[0].getData().get(0).getRelativePath()).openStream()) {
            byte[] served = new byte[bytes.length];
            assertEquals(bytes.length, in.read(served));
            assertArrayEquals(bytes, served);
        }
    }
}
