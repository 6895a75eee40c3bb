package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import com.belvitia.lelstudent.Host;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** SH-54: the ffmpeg module's hand-copied R keeps app_name at 0x7f0f0055, and that id is the app's name. */
@RunWith(Host.Runner.class)
public class FfmpegModuleResourcesTest {
    @Test
    public void ffmpegModuleAppNameResolvesToTheAppName() {
        assertEquals(com.belvitia.lelstudent.R.string.app_name, com.mobile.ffmpeg.R.string.app_name);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("LelStudent", context.getString(com.mobile.ffmpeg.R.string.app_name));
    }
}
