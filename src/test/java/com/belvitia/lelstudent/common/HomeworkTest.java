/*
 * Follows one homework from the class page's script bridge to its report. The bridge opens the
 * homework list, and the class picker narrows it to one class. The row's start button then runs a
 * two-question homework in the lesson screen. The submitted result returns to the list, and after
 * that the report opens. Robolectric does not launch the activities that intents name, so each
 * screen is built by hand from the intent it was started with. Layout is forced at 1080×1920 so
 * that recycler rows exist to be tapped.
 */
package com.belvitia.lelstudent.common;

import static com.belvitia.lelstudent.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.practiceday.ClassInfoDetailActivity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.activity.stucenter.CheckReportActivity;
import com.belvitia.lelstudent.activity.stucenter.ExerciseAfterClassActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.entity.lesson.MyLesson;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * PS-19 with PS-4: the class page's bridge opens the after-class homework (the class picker, SH-51's
 * SpinerPopWindow, narrows the list); a homework runs in LessonControllerActivity, is submitted to the teacher, and
 * its row then counts the submission and opens its report.
 */
@RunWith(Host.Runner.class)
public class HomeworkTest {
    private final Host host = new Host();

    /**
     * Measures at exactly 1080 by 1920 and lays the view out at the origin, so RecyclerViews
     * create their view holders; without this, findViewHolderForAdapterPosition gives null. It
     * returns v so calls can be chained.
     */
    private static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    private static List<MyLesson> rows(Activity eac) throws Exception {
        return field(eac, "lessons");
    }

    /**
     * Works on the page the pager is showing. The layout comes before the lookup because option
     * holders exist only after a layout pass, and then the next button moves on.
     */
    private static void choose(Activity lesson, int option) throws Exception {
        ViewPager pager = lesson.findViewById(R.id.fragment_container);
        List<Fragment> fragments = field(lesson, "fragmentList");
        layout(lesson.getWindow().getDecorView());
        RecyclerView options = fragments.get(pager.getCurrentItem()).getView().findViewById(R.id.gvOptionList);
        assertTrue(Host.tap(options.findViewHolderForAdapterPosition(option).itemView));
        assertTrue(Host.tap(lesson.findViewById(R.id.ivNext)));
        Host.idle();
    }

    @Test
    public void homeworkFromTheClassPageIsFilteredByClassSubmittedAndReported() throws Exception {
        host.login("13800138000", "123456");
        // Storage and audio permissions are granted up front, so any check the screens make for
        // them finds them granted and shows no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ClassInfoDetailActivity.class)
                .putExtra("openurl", Host.server().url() + "html/class.html");
        Activity page = Robolectric.buildActivity(ClassInfoDetailActivity.class, detail).setup().get();
        host.drain();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("JsCallAndroid");
        Method homework = bridge.getClass().getMethod("goToHomework", String.class);
        // Checks that the method is exposed to page script, not merely present. setAccessible is
        // needed because reflective calls into a non-public class fail even when the method itself
        // is public.
        assertTrue(homework.isAnnotationPresent(JavascriptInterface.class));
        homework.setAccessible(true);
        homework.invoke(bridge, "2");
        Intent opened = host.nextStarted();
        assertEquals(ExerciseAfterClassActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ExerciseAfterClassActivity> screen = Robolectric.buildActivity(ExerciseAfterClassActivity.class, opened).setup();
        Activity eac = screen.get();
        Host.settle();
        // With the "all" choice the list holds both homeworks.
        assertEquals(2, rows(eac).size());

        // The picker: "all" first, then the classes; a class narrows the list to its homework.
        assertTrue(Host.tap(eac.findViewById(R.id.tvEACChoiceClass)));
        PopupWindow picker = field(eac, "gradePopWindow");
        assertTrue(picker.isShowing());
        ListView classes = picker.getContentView().findViewById(R.id.listview);
        assertEquals(eac.getString(R.string.exercise_after_class_all), classes.getAdapter().getItem(0).toString());
        int club = 1;
        while (!"Games Club".equals(classes.getAdapter().getItem(club).toString())) club++;
        classes.performItemClick(null, club, club);
        Host.settle();
        assertEquals("Games Club", ((TextView) eac.findViewById(R.id.tvEACChoiceClass)).getText().toString());
        List<String> asked = Host.server().kept("GET_EXERCISEAC");
        // The newest list request carries the chosen class's guid.
        assertTrue(asked.get(asked.size() - 1).contains("\"classGuid\":\"class-0540\""));
        assertEquals(1, rows(eac).size());
        assertEquals("W-1", rows(eac).get(0).getWorkId());

        // No report before a submission; start runs the homework (intoTyple 0) for a result.
        RecyclerView list = layout(eac.getWindow().getDecorView()).findViewById(R.id.rvEACList);
        layout(list);
        assertTrue(Host.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivECAItemReport)));
        Host.idle();
        // Before any submission the report button starts nothing.
        assertNull(shadowOf(eac).peekNextStartedActivity());
        assertTrue(Host.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivECAItemStart)));
        ShadowActivity.IntentForResult run = shadowOf(eac).getNextStartedActivityForResult();
        assertEquals(LessonControllerActivity.class.getName(), run.intent.getComponent().getClassName());
        assertEquals(0, ((LessonIntoData) run.intent.getSerializableExtra("LESSONCONTROLLERDATA")).getIntoTyple());
        Activity lesson = Robolectric.buildActivity(LessonControllerActivity.class, run.intent).setup().get();
        Host.settle();
        layout(lesson.getWindow().getDecorView());
        choose(lesson, 1); // right (B)
        choose(lesson, 0); // wrong (C is right)
        assertTrue(host.tap("tvSubmitResultDalog"));
        Host.settle();
        List<String> sent = Host.server().kept("SUBMIT_WORKDETAL");
        String last = sent.get(sent.size() - 1);
        // One right answer out of two gives an accuracy rate of 50.
        assertTrue(last, last.contains("\"workId\":\"W-1\"") && last.contains("\"accuracyRate\":50"));
        assertTrue(lesson.isFinishing());
        assertEquals(3, shadowOf(lesson).getResultCode());

        // The result counts the submission on the row; the report now opens and shows it.
        screen.pause();
        shadowOf(eac).receiveResult(run.intent, 3, shadowOf(lesson).getResultIntent());
        screen.resume();
        assertEquals(1, rows(eac).get(0).getSubmitCount());
        layout(list);
        assertTrue(Host.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivECAItemReport)));
        Intent report = shadowOf(eac).getNextStartedActivity();
        assertNotNull(report);
        Activity shown = Robolectric.buildActivity(CheckReportActivity.class, report).setup().get();
        Host.settle();
        assertTrue(((TextView) shown.findViewById(R.id.tvCRSummary)).getText().toString().contains("50%"));
        ListView answers = shown.findViewById(R.id.lvCRList);
        assertEquals(2, answers.getAdapter().getCount());
        // Numbered in the work's order, each with its question.
        assertTrue(answers.getAdapter().getItem(0).toString().startsWith("1. Which one is a cat?"));
        assertTrue(answers.getAdapter().getItem(1).toString().startsWith("2. Which one is the sun?"));
    }
}
