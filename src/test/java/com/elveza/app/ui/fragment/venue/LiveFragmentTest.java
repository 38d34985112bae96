package com.elveza.app.ui.fragment.venue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.elveza.app.R;
import com.elveza.commonlib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C7: the venue live tab lists the venue's recorded videos (nothing in the app hosts it; a bare activity does here). */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Test
    public void theRecordedVideosAreListed() {
        TestServer.startWithAuth();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveFragment fragment = LiveFragment.newInstance("v2");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1); // vod1 of the two
    }
}
