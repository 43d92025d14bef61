package com.allavik.doctorgo;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appName() {
        assertEquals("DoctorGo", RuntimeEnvironment.getApplication().getString(com.yoigo.doctorgo.R.string.app_name));
    }
}
