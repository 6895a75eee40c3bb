package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.onlinelesson.OpenPdfActivity;
import com.belvitia.lelstudent.activity.practiceday.ClassInfoDetailActivity;
import com.belvitia.lelstudent.utils.lelConsts;
import com.leon.lfilepickerlibrary.LFilePicker;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * OM-20: a class page's shared PDF (the page calls previewDocuments on its bridge) is downloaded from the
 * stand-in into the sharing folder and opened in OpenPdfActivity; "save" copies it into the folder the picker gives.
 * PS-3: a picture goes to an outside viewer by a content URI of the app's file provider.
 */
@RunWith(Host.Runner.class)
public class ClassDocumentPdfTest {
    private final Host host = new Host();

    @Test
    public void sharedPdfOpensFromTheClassPageAndIsSavedToTheChosenFolder() throws Exception {
        host.login("13800138000", "123456");
        // ClassFragment's page opens the class detail with its URL (enterClassInfo).
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ClassInfoDetailActivity.class)
                .putExtra("openurl", Host.server().url() + "html/class.html");
        host.current = Robolectric.buildActivity(ClassInfoDetailActivity.class, detail).setup().get();
        Object bridge = shadowOf((WebView) host.current.findViewById(R.id.webView)).getJavascriptInterface("JsCallAndroid");
        assertNotNull(bridge);
        String name = "notes" + System.nanoTime() + ".pdf";
        call(bridge, "previewDocuments", "{\"fileName\":\"" + name + "\",\"contentType\":\"2\",\"webPath\":\""
                + Host.server().url() + "files/sample.pdf\"}");
        File local = new File(lelConsts.FILESHARING_PATH, name);
        assertTrue(Host.await(local::isFile));
        Activity pdf = host.follow();
        assertEquals(OpenPdfActivity.class, pdf.getClass());
        assertEquals(local.getAbsolutePath(), pdf.getIntent().getStringExtra("filePathOpenData"));
        assertNotNull(((ViewPager) pdf.findViewById(R.id.pdfOpenPage)).getAdapter());

        // Save: the picker screen asks the system picker for a folder (Download) and answers with its path.
        assertTrue(host.tap("tvOpenPDFSave"));
        ShadowActivity.IntentForResult pick = shadowOf(pdf).getNextStartedActivityForResult();
        assertEquals(11, pick.requestCode);
        Activity picker = Robolectric.buildActivity(LFilePicker.PickActivity.class, pick.intent).setup().get();
        Intent tree = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, tree.getAction());
        shadowOf(picker).receiveResult(tree, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Download")));
        shadowOf(pdf).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.idle();
        File copy = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/sample.pdf")), Files.readAllBytes(copy.toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(copy.getPath()));

        // A picture (type 3) opens in an outside viewer, handed over through the app's file provider.
        String picture = "board" + System.nanoTime() + ".png";
        host.drain();
        // lelConsts keeps the folders of the sandbox's first test; the provider resolves this test's: make them one.
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(lelConsts.BOOKDOWNLOAD_PATH).getParentFile().getParentFile().getParentFile().toPath());
        call(bridge, "previewDocuments", "{\"fileName\":\"" + picture + "\",\"contentType\":\"3\",\"webPath\":\""
                + Host.server().url() + "files/banner1.png\"}");
        assertTrue(Host.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent view = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.belvitia.lelstudent.fileprovider/fileSharing/" + picture, view.getDataString());
        assertTrue(new File(lelConsts.FILESHARING_PATH, picture).isFile());
    }

    private static void call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                Host.idle();
                return;
            }
        }
        throw new AssertionError("the page cannot call " + name);
    }
}
