/*
 * Logs in, sends one timed study record through the upload builder and one scored record through
 * UploadLearn, waits until the server has kept both under GET_UPLOADLEARN, and then checks their
 * fields. A final bare request then shows that the builder's parameters did not carry over into a
 * later request.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.lifecycle.LifecycleOwner;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.upload.UploadLearnCallback;
import com.belvitia.lelstudent.utils.upload.UploadUtilKt;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** SH-44: both reporting helpers reach the stand-in, which keeps the record with the student. */
@RunWith(Host.Runner.class)
public class LearningTimeTest {

    @Test
    public void learningTimeAndScoreAreKeptForTheStudent() throws Exception {
        Activity screen = new Host().login("13800138000", "123456");
        // The asserts below read 3 back as studyType, 61000 as studyEndTime and 90.0 as
        // audioScore, so these argument positions matter.
        UploadUtilKt.createUploadUtil((LifecycleOwner) screen).upLoad(3, 12L, "SH44-M1", "T030", 90.0, 1000L, 61000L);
        new UploadLearn(null, screen).UplaodInfo(12, "SH44-M2", "2026-12-18 10:01:00", "2026-12-18 10:00:00", 2, "T031", 88);
        // The two uploads may land in either order, so the wait only ends once both module codes
        // appear.
        assertTrue(Host.await(() -> kept().toString().contains("SH44-M1") && kept().toString().contains("SH44-M2")));

        List<String> kept = kept();
        JSONObject timed = find(kept, "SH44-M1"), scored = find(kept, "SH44-M2");
        assertEquals("student-0001", timed.getString("studentGuid"));
        assertEquals(3, timed.getInt("studyType"));
        assertEquals(61000L, timed.getLong("studyEndTime"));
        assertEquals(90.0, timed.getDouble("audioScore"), 0);
        assertEquals("student-0001", scored.getString("studentGuid"));
        assertEquals(88, scored.getInt("audioScore"));

        // The builder's parameters went with their own request only.
        lelCommonRequest.getInstance().startRequest(lelConsts.GET_UPLOADLEARN, "", new UploadLearnCallback());
        // The kept list is a snapshot taken before this request, so exactly one new entry is
        // expected.
        assertTrue(Host.await(() -> kept().size() == kept.size() + 1));
        // Index kept.size() is the first entry after the snapshot: with 5 earlier entries it reads
        // element 5.
        assertFalse(new JSONObject(kept().get(kept.size())).has("studyType"));
    }

    private static List<String> kept() {
        try {
            // The checked exception is rethrown as an AssertionError, so kept() can be called
            // inside the await lambdas.
            return Host.server().kept("GET_UPLOADLEARN");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject find(List<String> kept, String moduleCode) throws Exception {
        // Matches the raw JSON text and returns the first hit.
        for (String k : kept) if (k.contains(moduleCode)) return new JSONObject(k);
        throw new AssertionError("not kept: " + moduleCode);
    }
}
