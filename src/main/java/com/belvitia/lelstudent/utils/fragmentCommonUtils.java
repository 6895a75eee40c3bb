/*
 * Each public method serves one layout variant. The ChoseShow methods pass their views to
 * fillTexts, or in the image case load each option into an ImageView with Glide. The
 * ItemChangeShow methods all hand off to mark. A slot is shown only when its index is below both
 * count and the size of the option list, and the C and D index labels, where given, copy the
 * visibility of their option so they hide with it.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.entity.QuestionBankDetailOutList;
import com.belvitia.lelstudent.entity.lesson.apiQuestion;

import java.util.List;

/**
 * Options A-D of the choice questions: the *ChoseShow methods fill the option views from the
 * options (text, or image URL, in optionValueType) and hide the slots past the option count; the
 * *ItemChangeShow methods mark the picked letter (selected state) and grade it against the first
 * question's correct answer: 1 right, 0 wrong, -1 when the letter is not one of A-D.
 */
public class fragmentCommonUtils {
    /**
     * The position in this array is the option index, so A is slot 0 and D is slot 3.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D"};

    public static void imgChoseShow(Context context, int count, List<QuestionBankDetailOutList> options,
                                    ImageView a, ImageView b, ImageView c, TextView cIndex, ImageView d, TextView dIndex) {
        ImageView[] views = {a, b, c, d};
        for (int i = 0; i < views.length; i++) {
            // Example: count 3 with four options shows A-C and hides D; count 4 with two options
            // shows only A and B.
            boolean shown = i < count && i < options.size();
            views[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            // A null option keeps its slot visible but loads nothing into it.
            if (shown && options.get(i) != null) {
                // The application context ties the image load to the app rather than to the
                // current screen.
                Glide.with(context.getApplicationContext()).load(options.get(i).getOptionValueType()).fitCenter().into(views[i]);
            }
        }
        // Must come after the loop, because it reads the visibility the loop has just set.
        cIndex.setVisibility(c.getVisibility());
        dIndex.setVisibility(d.getVisibility());
    }

    public static int imgItemChangeShow(Context context, String chose, List<apiQuestion> list,
                                        ImageView a, ImageView b, ImageView c, ImageView d) {
        // The views are passed in A-D order so that mark can select them by index.
        return mark(chose, list, a, b, c, d);
    }

    public static void textChoseShow(int count, List<QuestionBankDetailOutList> options,
                                     TextView a, TextView b, TextView c, TextView d,
                                     View llA, View llB, View llC, View llD) {
        // Visibility goes to the separate slot views, while the text goes to the TextViews.
        fillTexts(count, options, new TextView[]{a, b, c, d}, new View[]{llA, llB, llC, llD});
    }

    public static int textItemChangeShow(Context context, String chose, List<apiQuestion> list,
                                         TextView a, TextView b, TextView c, TextView d) {
        return mark(chose, list, a, b, c, d);
    }

    public static void textImgBgChoseShow(int count, List<QuestionBankDetailOutList> options,
                                          TextView a, TextView b, TextView c, TextView d) {
        TextView[] views = {a, b, c, d};
        // The same TextViews act as both text holders and slots, so each one is filled and also
        // shown or hidden.
        fillTexts(count, options, views, views);
    }

    public static int textImgBgItemChangeShow(Context context, String chose, List<apiQuestion> list,
                                              TextView a, TextView b, TextView c, TextView d) {
        return mark(chose, list, a, b, c, d);
    }

    public static void textBgChoseShow(Context context, int count, List<QuestionBankDetailOutList> options,
                                       TextView a, TextView b, TextView c, TextView cIndex, TextView d, TextView dIndex) {
        TextView[] views = {a, b, c, d};
        fillTexts(count, options, views, views);
        cIndex.setVisibility(c.getVisibility());
        dIndex.setVisibility(d.getVisibility());
    }

    public static int textBgItemChangeShow(Context context, String chose, List<apiQuestion> list,
                                           TextView a, TextView b, TextView c, TextView d) {
        return mark(chose, list, a, b, c, d);
    }

    private static void fillTexts(int count, List<QuestionBankDetailOutList> options, TextView[] texts, View[] slots) {
        for (int i = 0; i < texts.length; i++) {
            boolean shown = i < count && i < options.size();
            slots[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            // The text comes from getOptionValueType, the same getter the image variant uses as a
            // URL.
            if (shown && options.get(i) != null) texts[i].setText(options.get(i).getOptionValueType());
        }
    }

    private static int mark(String chose, List<apiQuestion> list, View... views) {
        // Example: " b " becomes "B" and matches index 1.
        String letter = chose == null ? "" : chose.trim().toUpperCase();
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) index = i;
        }
        // Every view except the picked one is cleared, so a letter outside A-D clears all
        // selection.
        for (int i = 0; i < views.length; i++) views[i].setSelected(i == index);
        if (index < 0) return -1;
        // Only the first question's answer is used; an empty list, a null first item or a null
        // answer grades as 0.
        String right = list == null || list.isEmpty() || list.get(0) == null ? null : list.get(0).getCorrectAnswer();
        // The answer is trimmed and upper-cased the same way, so a pick of "b" against the answer
        // " B" scores 1.
        return right != null && letter.equals(right.trim().toUpperCase()) ? 1 : 0;
    }
}
