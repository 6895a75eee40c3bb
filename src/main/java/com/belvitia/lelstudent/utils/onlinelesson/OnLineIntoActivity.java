/*
 * Routes either a QueryTemplateOut or a book resource-pack item to the screen for its template.
 * Codes that are not package codes open at once. Package codes first need a non-empty folder on
 * disk and are downloaded and unpacked when the folder is missing. Both paths share fetch, which
 * allows only one DownloadCommon at a time in the download field and reports through showProgress.
 * They also share start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 * Without setDownloadUI, downloads still run but show no progress, and OnDestroyDownLoad cancels a
 * running download and hides the views.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.book.PicDetailActivity;
import com.belvitia.lelstudent.activity.book.ReadDeilFunActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ArcheryActivity;
import com.belvitia.lelstudent.activity.onlinelesson.CatchButterflyActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ChimneyActivity;
import com.belvitia.lelstudent.activity.onlinelesson.EarTrain3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.EaringTrainLRCActivity;
import com.belvitia.lelstudent.activity.onlinelesson.FunDubbingHomeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.GameRacingActivity;
import com.belvitia.lelstudent.activity.onlinelesson.GameSubmarineActivity;
import com.belvitia.lelstudent.activity.onlinelesson.HideAndSeekActivity;
import com.belvitia.lelstudent.activity.onlinelesson.HyphenateWordsActivity;
import com.belvitia.lelstudent.activity.onlinelesson.KaraokeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ListenChoiceActivity;
import com.belvitia.lelstudent.activity.onlinelesson.MonkeyTreeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ParentWarActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PicbookDetailActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PicturemixWordsActivity;
import com.belvitia.lelstudent.activity.onlinelesson.RollerCoastersActivity;
import com.belvitia.lelstudent.activity.onlinelesson.RunCarActivity;
import com.belvitia.lelstudent.activity.onlinelesson.SentenceActivity;
import com.belvitia.lelstudent.activity.onlinelesson.SeeandDoActivity;
import com.belvitia.lelstudent.activity.onlinelesson.StoryDubbingActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeachPoint2Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherPaintActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherVideo3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWord3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.VocabularyActivity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.activity.stucenter.PicGayDetailActivity;
import com.belvitia.lelstudent.activity.stucenter.PicGayFollowActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChildList;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.entity.studycenter.ApiPicBookOut;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.downutil.DownloadCommon;
import com.belvitia.lelstudent.utils.lelConsts;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens a lesson module by its template code, with the template under "moduleCode". Package
 * templates first get their zip (downLoadPtah, a web address) unpacked into
 * BOOKDOWNLOAD_PATH/LELstudentUnit/keyPath/version, shown in the download views if set; the screen
 * then gets that folder as downLoadPtah. CallBackUi says whether a screen was started.
 */
public class OnLineIntoActivity {

    /**
     * Receives false for a null template or code, an unsupported template, a missing address, or a
     * failed or refused download; it receives true only after start.
     */
    public interface CallBackUi {
        void callBackUiListener(boolean result);
    }

    /** Templates whose screen reads only "moduleCode" (the lesson adapters' switches, VocabularyActivity's own code). */
    private static final Map<String, Class<?>> SCREENS = new HashMap<>();
    /** Templates that need their package unpacked first. */
    private static final List<String> PACKAGES = Arrays.asList("T013", "T014", "T025", "T026", "T030", "T036", "T050", "Q001");

    static {
        // A code listed here is opened by its class alone and never reaches the switch in open.
        SCREENS.put("T001", TeachPoint2Activity.class);
        SCREENS.put("T002", TeacherVideo3Activity.class);
        SCREENS.put("T003", EarTrain3Activity.class);
        SCREENS.put("T004", TeacherWord3Activity.class);
        SCREENS.put("T005", TeacherPaintActivity.class);
        SCREENS.put("T007", StoryDubbingActivity.class);
        SCREENS.put("T009", SeeandDoActivity.class);
        SCREENS.put("T010", ListenChoiceActivity.class);
        SCREENS.put("T048", GameSubmarineActivity.class);
        SCREENS.put("T049", ChimneyActivity.class);
        SCREENS.put("T053", VocabularyActivity.class);
        // Codes seen nowhere in the app, given here so these "moduleCode" screens can be reached.
        SCREENS.put("T016", ArcheryActivity.class);
        SCREENS.put("T017", CatchButterflyActivity.class);
        SCREENS.put("T018", GameRacingActivity.class);
        SCREENS.put("T019", HideAndSeekActivity.class);
        SCREENS.put("T020", MonkeyTreeActivity.class);
        SCREENS.put("T021", ParentWarActivity.class);
        SCREENS.put("T022", PicturemixWordsActivity.class);
        SCREENS.put("T023", HyphenateWordsActivity.class);
        SCREENS.put("T024", EaringTrainLRCActivity.class);
        SCREENS.put("T027", FunDubbingHomeActivity.class);
        SCREENS.put("T028", SentenceActivity.class);
        SCREENS.put("T032", RollerCoastersActivity.class);
        SCREENS.put("T033", RunCarActivity.class);
    }

    /**
     * Used both to start screens and to show toasts.
     */
    private final Context context;
    private ProgressBar downProgressBar;
    private TextView tvProgress;
    private RelativeLayout rlProgressAll;
    /**
     * Non-null only while a package download runs; fetch refuses a second download while it is
     * set.
     */
    private DownloadCommon download;

    public OnLineIntoActivity(Context context) {
        this.context = context;
    }

    /**
     * Any of the views may be null, because showProgress checks each one.
     */
    public void setDownloadUI(ProgressBar downProgressBar, TextView tvProgress, RelativeLayout rlProgressAll) {
        this.downProgressBar = downProgressBar;
        this.tvProgress = tvProgress;
        this.rlProgressAll = rlProgressAll;
    }

    /** Cancels a running package download. */
    public void OnDestroyDownLoad() {
        // Clearing the field after cancelling lets a later fetch start.
        if (download != null) download.CancaleTask();
        download = null;
        showProgress(-1);
    }

    public void IntoActivityByTemplateCode(QueryTemplateOut out, CallBackUi callBack) {
        // With a null template or code the call reports false without a toast. Any code outside
        // PACKAGES goes straight to open with no folder.
        String code = out == null ? null : out.getTemplateCode();
        if (code == null || !PACKAGES.contains(code)) {
            done(callBack, code != null && open(out, null));
            return;
        }
        // An empty keyPath becomes "Default". For example, keyPath "" and version 3 give relative
        // "Default/3" and the folder BOOKDOWNLOAD_PATH + "LELstudentUnit/Default/3".
        String keyPath = TextUtils.isEmpty(out.getKeyPath()) ? "Default" : out.getKeyPath();
        String relative = keyPath + "/" + out.getVersion();
        File dir = new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + relative);
        // A folder with any entry counts as unpacked, so the package is reused without
        // downloading. A missing or empty folder leads to a download.
        if (isUnpacked(dir)) {
            // downLoadPtah is overwritten, replacing the zip address with the local folder, before
            // the template travels to the screen under "moduleCode".
            out.setDownLoadPtah(dir.getPath());
            done(callBack, open(out, relative));
        } else if (TextUtils.isEmpty(out.getDownLoadPtah())) {
            ToastUtils.showShort(context, context.getString(R.string.msg_error_download_url));
            done(callBack, false);
        } else {
            // Here the result reaches callBack only after the download ends, not when this method
            // returns.
            fetch(dir, out.getDownLoadPtah(), () -> {
                out.setDownLoadPtah(dir.getPath());
                done(callBack, open(out, relative));
            }, () -> done(callBack, false));
        }
    }

    /**
     * Resource-pack item (T013 reader, T014 picture reader, T015 picture book): its zipUrl is unpacked
     * into decZipToFile/keyPath/enName+version (LELstudentPic for T015) unless there already, then
     * opened; noDownView is hidden once the package is there.
     */
    public void IntoActivityByBookFunOLCode(String decZipToFile, NewBookFunOLChildList item, String keyPath,
                                            RelativeLayout noDownView, View clickView, MyBook book, String code) {
        // T015 packages live in a sibling tree: replace turns every "LELstudentUnit" in
        // decZipToFile into "LELstudentPic".
        boolean picBook = "T015".equals(item.getTemplateCode());
        String base = picBook ? decZipToFile.replace("LELstudentUnit", "LELstudentPic") : decZipToFile;
        // enName and version are joined with no separator. For example, "Cat" and "2" give the
        // folder "Cat2", so dir ends in keyPath + "/Cat2".
        String folder = item.getEnName() + item.getVersion();
        File dir = new File(base + "/" + keyPath + "/" + folder);
        // Runs either immediately or later from the download listener, so it uses only values
        // captured here.
        Runnable open = () -> {
            if (noDownView != null) noDownView.setVisibility(View.INVISIBLE);
            Intent intent;
            if (picBook) {
                ApiPicBookOut picBookOut = new ApiPicBookOut();
                picBookOut.setPicBookName(keyPath);
                picBookOut.setVersion(folder);
                // The follow screen opens only when the tapped view is ivPicFllow; a null
                // clickView opens the reading screen.
                boolean follow = clickView != null && clickView.getId() == R.id.ivPicFllow;
                intent = new Intent(context, follow ? PicGayFollowActivity.class : PicGayDetailActivity.class);
                intent.putExtra("type", follow ? "PONUN" : "READ");
                intent.putExtra("ApiPicBook", picBookOut);
            } else if ("T013".equals(item.getTemplateCode())) {
                intent = new Intent(context, ReadDeilFunActivity.class);
                intent.putExtra("ReadDetailData", new ReadDetailData(book, item.getModuleCode(), item.getTemplateCode(), item.getModuleCode()));
                // zipFileName is the folder relative to base, the same form open receives as
                // relative.
                intent.putExtra("zipFileName", keyPath + "/" + folder);
            } else if ("T014".equals(item.getTemplateCode())) {
                intent = new Intent(context, PicDetailActivity.class);
                intent.putExtra("zipFileName", keyPath + "/" + folder);
            } else {
                ToastUtils.showShort(context, context.getString(R.string.opw_child_model_unsupported));
                return;
            }
            start(intent);
        };
        if (isUnpacked(dir)) {
            open.run();
        } else if (TextUtils.isEmpty(item.getZipUrl())) {
            ToastUtils.showShort(context, context.getString(R.string.msg_error_download_url));
        } else {
            // No failure action is passed, so a failed or refused download only shows fetch's
            // toast (or nothing, when refused), and the caller is not told.
            fetch(dir, item.getZipUrl(), open, null);
        }
    }

    /** Starts the template's screen; relative is its package folder under LELstudentUnit, if any. */
    private boolean open(QueryTemplateOut out, String relative) {
        String code = out.getTemplateCode();
        Intent intent = null;
        // Codes in SCREENS get only the "moduleCode" extra; the switch covers codes that need
        // other extras or return early.
        Class<?> screen = SCREENS.get(code);
        if (screen != null) {
            intent = new Intent(context, screen);
        } else {
            switch (code) {
                case "T006":
                    // T006 without a question list leaves the switch with no intent, so the
                    // unsupported toast shows and open returns false.
                    if (out.getList() == null) break;
                    List<String> questionNums = new ArrayList<>();
                    for (TemplateOutList item : out.getList()) questionNums.add(item.getQuestionNum());
                    LessonIntoData data = new LessonIntoData();
                    data.setIntoTyple(3);
                    data.setQuestionNums(questionNums);
                    MyBook book = out.getBook();
                    if (book != null) {
                        data.setBookName(book.getBookName());
                        data.setBookLogo(book.getPublisherUrl());
                        data.setBookId(book.getBookId());
                    }
                    data.setModeCode(out.getModuleCode());
                    data.setTemplateCode(code);
                    data.setUnitId(out.getUnitId());
                    data.setStuas(out.getStaus());
                    data.setGuideVideoUrl(out.getGuideVideoUrl());
                    // T006 returns here without the "moduleCode" extra; LessonControllerActivity
                    // receives everything through LessonIntoData.
                    return start(new Intent(context, LessonControllerActivity.class).putExtra("LESSONCONTROLLERDATA", data));
                case "T008":
                case "T011":
                case "T012":
                    // T008 gives moduleCodeIsAudio false, while T011 and T012 give true.
                    intent = new Intent(context, KaraokeActivity.class).putExtra("moduleCodeIsAudio", !"T008".equals(code));
                    break;
                case "T013":
                case "T030":
                    // T013 and T030 are package codes, so relative is their unpacked folder. They
                    // return here without the "moduleCode" extra.
                    ReadDetailData readData = new ReadDetailData(out.getBook(), out.getModuleCode(), code, out.getModuleId());
                    return start(new Intent(context, ReadDeilFunActivity.class).putExtra("ReadDetailData", readData)
                            .putExtra("zipFileName", relative));
                case "T014":
                case "Q001":
                    // T014 and Q001 likewise pass only the relative folder.
                    return start(new Intent(context, PicDetailActivity.class).putExtra("zipFileName", relative));
                case "T025":
                case "T026":
                    // T025 and T026 are package codes too, but they get only "moduleCode", whose
                    // downLoadPtah already names the unpacked folder.
                    intent = new Intent(context, PicbookDetailActivity.class);
                    break;
                case "T036":
                case "T050":
                    // Without a book, T036 and T050 fall through to the unsupported toast and
                    // return false.
                    if (out.getBook() == null) break;
                    // T050 opens the follow screen with type "PONUN", and T036 opens the detail
                    // screen with "READ".
                    boolean follow = "T050".equals(code);
                    intent = new Intent(context, follow ? PicGayFollowActivity.class : PicGayDetailActivity.class)
                            .putExtra("type", follow ? "PONUN" : "READ");
                    break;
            }
        }
        if (intent == null) {
            ToastUtils.showShort(context, context.getString(R.string.opw_child_model_unsupported));
            return false;
        }
        // Every intent that reaches this line, whether from SCREENS or the switch, carries the
        // whole template under "moduleCode".
        return start(intent.putExtra("moduleCode", out));
    }

    private boolean start(Intent intent) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. The
        // method always returns true, because a failed start throws instead.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    private static boolean isUnpacked(File dir) {
        // dir.list() returns null for a missing folder or a non-directory, and that counts the
        // same as empty.
        String[] children = dir.list();
        return children != null && children.length > 0;
    }

    private void fetch(File dir, String url, Runnable onSuccess, Runnable onFailure) {
        // A second request while a download runs fails at once, with no toast and no progress
        // change.
        if (download != null) {
            if (onFailure != null) onFailure.run();
            return;
        }
        download = new DownloadCommon();
        download.DownLoadAndDecZip(dir.getPath(), url, new DownloadCommon.OnFileDownListener() {
            @Override
            public void OnParentDownBeginListener() {
                // 0 makes the container visible, showing 0%.
                showProgress(0);
            }

            @Override
            public void OnParentDownFileProgressListener(int progress) {
                showProgress(progress);
            }

            @Override
            public void OnParentDownSuccessListener(String path) {
                // The field is cleared before onSuccess, so the screen it opens, or a later
                // request, is not blocked by this finished download.
                download = null;
                showProgress(-1);
                onSuccess.run();
            }

            @Override
            public void OnErrorDownListener(String message) {
                download = null;
                showProgress(-1);
                ToastUtils.showShort(context, context.getString(R.string.msg_error_download));
                if (onFailure != null) onFailure.run();
            }
        });
    }

    /** progress -1 hides the download views. */
    private void showProgress(int progress) {
        if (rlProgressAll != null) rlProgressAll.setVisibility(progress < 0 ? View.GONE : View.VISIBLE);
        // Negative values are shown as 0; for example, -1 hides the container and resets the bar
        // and text to "0%".
        int value = Math.max(progress, 0);
        if (downProgressBar != null) downProgressBar.setProgress(value);
        if (tvProgress != null) tvProgress.setText(value + "%");
    }

    /**
     * A null callBack is allowed, and the result is then dropped.
     */
    private static void done(CallBackUi callBack, boolean result) {
        if (callBack != null) callBack.callBackUiListener(result);
    }
}
