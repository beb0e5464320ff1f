package com.applock.applicationlock;

import static org.junit.Assert.assertEquals;

import static java.util.Arrays.asList;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test a job, driven through MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Test
    public void startShowsMenuAndLockList() {
        Phone.install("com.example.maps", "Maps", "com.example.camera", "Camera");
        MainActivity app = Phone.start();
        assertEquals(asList("2 Unlock Application", "Camera", "Maps"), Phone.rows((RecyclerView) app.findViewById(R.id.rvApps)));
    }
}
