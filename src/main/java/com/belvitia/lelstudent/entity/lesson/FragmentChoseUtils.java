/*
 * Maps template codes and page-state strings to newly created page fragments, and supplies the
 * text helpers those pages share. Each factory switches on its string and returns a fresh instance
 * per call, or null for a null or unmatched key, so callers must check for null before showing the
 * page. The text helpers all start from ReplaceString, which strips simple markup and decodes a
 * few entities; the other three reshape its output for blanks or single lines. The two size
 * helpers pick a size from the string length and apply it through setSp.
 */
package com.belvitia.lelstudent.entity.lesson;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.widget.TextView;

import com.belvitia.lelstudent.activity.spark.lesson.QT2101Fragment;
import com.belvitia.lelstudent.entity.lesson.question.QTInterface;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTFiveFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTFortyFourFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTFortyOneFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTFortyThreeFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTFourFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTFourtyTwoFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTNineFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTOneFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTSixFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTenFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTThirtyFourFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTThirtyFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTThirtySevenFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTThirtyThreeFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTThreeFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTwelveFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTwentyFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTwentySevenFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTwentySixFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTwentyThreeFragment;
import com.belvitia.lelstudent.fragment.lessonfragment.QTTwoFragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.BasisQTFragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTEva2209Fragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTEva2212Fragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTEva2213Fragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTEva2215Fragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTEva2218Fragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTEva2221Fragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTEva2222Fragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTEva2226Fragment;
import com.belvitia.lelstudent.fragment.picfragment.PicBaseFragment;
import com.belvitia.lelstudent.fragment.picfragment.PicDetailLastFragment;
import com.belvitia.lelstudent.fragment.picfragment.PicVoicePlayFragment;
import com.belvitia.lelstudent.fragment.picfragment.PicVoicePonunFragment;
import com.belvitia.lelstudent.fragment.picfragment.PicWorkTitleFragment;

/**
 * Template code -> question page (null = no page for that code), and the text helpers the pages
 * share: server question text to display text, text size by length, stopping a page's player.
 */
public class FragmentChoseUtils {

    /** Practice / homework pages hosted by LessonControllerActivity. */
    public static BaseFragment getFragment(String template) {
        // A switch on a null String throws NullPointerException, so null is turned into the same
        // null result as an unknown code.
        if (template == null) return null;
        switch (template) {
            case "QT1001": return new QTOneFragment();
            case "QT1002": return new QTTwoFragment();
            case "QT1003": return new QTThreeFragment();
            case "QT1004": return new QTFourFragment();
            case "QT1005": return new QTFiveFragment();
            case "QT1006": return new QTSixFragment();
            case "QT1009": return new QTNineFragment();
            case "QT1010": return new QTTenFragment();
            case "QT1012": return new QTTwelveFragment();
            // QT1020 falls through to QT1021, so both codes open the same page class.
            case "QT1020":
            case "QT1021": return new QTTwentyFragment();
            case "QT1023": return new QTTwentyThreeFragment();
            case "QT1026": return new QTTwentySixFragment();
            case "QT1027": return new QTTwentySevenFragment();
            case "QT1030": return new QTThirtyFragment();
            case "QT1033": return new QTThirtyThreeFragment();
            case "QT1034": return new QTThirtyFourFragment();
            case "QT1037": return new QTThirtySevenFragment();
            case "QT1041": return new QTFortyOneFragment();
            case "QT1042": return new QTFourtyTwoFragment();
            case "QT1043": return new QTFortyThreeFragment();
            case "QT1044": return new QTFortyFourFragment();
            case "QT2101": return new QT2101Fragment();
            // Unknown codes return null rather than throwing; for example "QT1007" has no case and
            // gives null.
            default: return null;
        }
    }

    /** Test pages hosted by ContrallLessonActivity. */
    public static BasisQTFragment<QTInterface> getControlFragment(String template) {
        if (template == null) return null;
        switch (template) {
            // Each page passes through control, which widens its concrete type argument to the
            // shared return type.
            case "QT2209": return control(new QTEva2209Fragment());
            case "QT2212": return control(new QTEva2212Fragment());
            case "QT2213": return control(new QTEva2213Fragment());
            case "QT2215": return control(new QTEva2215Fragment());
            case "QT2218": return control(new QTEva2218Fragment());
            case "QT2221": return control(new QTEva2221Fragment());
            case "QT2222": return control(new QTEva2222Fragment());
            case "QT2226": return control(new QTEva2226Fragment());
            default: return null;
        }
    }

    /**
     * The cast is unchecked because Java generics are invariant: a fragment of QTEva2209Fragment's
     * type is not a BasisQTFragment<QTInterface>. Erasure makes the cast a no-op at run time, so
     * it cannot fail here; any ClassCastException would surface only later, at a use that relies
     * on the type argument.
     */
    @SuppressWarnings("unchecked")
    private static BasisQTFragment<QTInterface> control(BasisQTFragment<? extends QTInterface> fragment) {
        return (BasisQTFragment<QTInterface>) fragment;
    }

    /** Pages of PracticeActivity: only the ones that do not need LessonControllerActivity as host. */
    public static BaseFragment getPicsFragment(String template) {
        // Every code in this switch also appears in getFragment and maps to the same page class
        // there. Codes left out here return null even where getFragment would build a page, for
        // example "QT1001".
        if (template == null) return null;
        switch (template) {
            case "QT1034": return new QTThirtyFourFragment();
            case "QT1037": return new QTThirtySevenFragment();
            case "QT1041": return new QTFortyOneFragment();
            case "QT1043": return new QTFortyThreeFragment();
            case "QT2101": return new QT2101Fragment();
            default: return null;
        }
    }

    /** Picture-book page for a page state (vcState); null for an unknown state. */
    public static PicBaseFragment getPicFragment(String vcState) {
        // Keys match exactly and case-sensitively, so "picdetaillast" returns null.
        if (vcState == null) return null;
        switch (vcState) {
            case "PictureBookTypeWorkTitle": return new PicWorkTitleFragment();
            case "PictureBookTypeVoicePlay": return new PicVoicePlayFragment();
            case "PictureBookTypeVoicePonun": return new PicVoicePonunFragment();
            case "PicDetailLast": return new PicDetailLastFragment();
            default: return null;
        }
    }

    /** Server question text (may hold simple HTML) as plain display text; null gives "". */
    public static String ReplaceString(String text) {
        if (text == null) return "";
        // Order matters here. Break tags and closing p and div tags become newlines first, because
        // the next step deletes every remaining tag. &lt; and &gt; are decoded only after that
        // deletion, so they survive as literal angle brackets. &amp; is decoded last, so
        // "&amp;lt;" ends as the literal "&lt;" instead of being decoded twice into "<". The (?i)
        // flag covers only the first pattern, yet the second removes any <...> regardless of case.
        // For example, "A<BR/>B &amp; C</p>" becomes "A\nB & C\n", and trim leaves "A\nB & C".
        return text.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&")
                .trim();
    }

    /** Fill-in-blank stem: every run of underscores becomes one blank of exactly ten. */
    public static String ReplaceStrings(String text) {
        // Only runs of two or more underscores change, and a single "_" stays. For example, "I ___
        // a cat" becomes "I __________ a cat".
        return ReplaceString(text).replaceAll("_{2,}", "__________");
    }

    /** Display text on one line (line breaks become spaces), for lists and summaries. */
    public static String ReplaceStringes(String text) {
        // Each newline, together with the whitespace around it, collapses to one space; for
        // example "A \n\n B" becomes "A B". Runs of spaces with no newline are left as they are.
        return ReplaceString(text).replaceAll("\\s*\n\\s*", " ");
    }

    /** Sentence with blanks for the drag-a-word game: each blank becomes "_____  ". */
    public static String ReplaceStringbyText(String text) {
        // Unlike ReplaceStrings, a single underscore also counts as a blank. For example, "I _ a
        // __ cat" becomes "I _____   a _____   cat": each blank gets its two trailing spaces plus
        // the original space.
        return ReplaceString(text).replaceAll("_+", "_____  ");
    }

    /** Question / reading text: the longer the text, the smaller the size. */
    public static void setTextSizes(String text, TextView textView, Context context) {
        // Null counts as length 0 and so gets the largest size. The length is in UTF-16 chars with
        // any markup included, so callers should pass display text. For example, 25 chars fails n
        // <= 20 but passes n <= 40, which gives 20sp.
        int n = text == null ? 0 : text.length();
        setSp(textView, context, n <= 10 ? 28 : n <= 20 ? 24 : n <= 40 ? 20 : n <= 80 ? 17 : 15);
    }

    /** Large word display (word cards, recording overlay): same idea, bigger sizes. */
    public static void setTextSizeSS(String text, TextView textView, Context context) {
        int n = text == null ? 0 : text.length();
        // The thresholds are inclusive: 6 chars gives 48sp, 7 gives 40sp, and anything over 40
        // gives 20sp.
        setSp(textView, context, n <= 6 ? 48 : n <= 12 ? 40 : n <= 20 ? 32 : n <= 40 ? 26 : 20);
    }

    /**
     * Takes sp but sets the size in px computed by applyDimension, so the device density and the
     * user's font scale are each applied exactly once.
     */
    private static void setSp(TextView textView, Context context, float sp) {
        if (textView == null) return;
        // Falls back to the view's own context, so callers may pass a null context.
        Context c = context != null ? context : textView.getContext();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, c.getResources().getDisplayMetrics()));
    }

    /** Number of words, used as seconds of recording time. */
    public static int getTextCount(String text) {
        // Null, empty or blank text counts as zero words; without this check, splitting "" would
        // return one element and report 1.
        if (text == null || text.trim().isEmpty()) return 0;
        // Trimming first stops leading whitespace from producing an empty first token; for example
        // "  good  morning " gives 2.
        return text.trim().split("\\s+").length;
    }

    /** Stops the player and returns it to idle (also cancels a pending prepare); it can be reused. */
    public static void stopPlay(MediaPlayer player) {
        if (player == null) return;
        // MediaPlayer throws IllegalStateException when a call is invalid for its current state.
        // That exception is swallowed, so this method never fails, but the player may then be left
        // as it was.
        try {
            // Stop is called only while the player is playing, which avoids calling it where it is
            // invalid; reset runs afterwards on either branch.
            if (player.isPlaying()) player.stop();
            player.reset();
        } catch (IllegalStateException ignored) {
        }
    }
}
