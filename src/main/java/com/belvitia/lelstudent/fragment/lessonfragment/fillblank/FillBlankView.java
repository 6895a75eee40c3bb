/*
 * Builds a wrapping sentence from text and blank ranges, and reports after each keystroke whether
 * the boxes hold the expected answers. setData turns the text between ranges into one TextView per
 * word, each range into an EditText box and each newline into a zero-size marker view; every box's
 * watcher calls check, which compares the boxes in order against the answers list. onMeasure and
 * onLayout both run flow, which places children left to right with a gap and starts a new row on
 * overflow or at a marker, so both passes wrap the same way. Nothing is reported until the first
 * edit, and only once a listener has been set.
 */
package com.belvitia.lelstudent.fragment.lessonfragment.fillblank;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A fill-in-the-blank sentence: the text flows word by word and every AnswerRange becomes an
 * input box. After each edit the FillblananswerInter gets 1 (all boxes match their answers,
 * ignoring case and outer spaces), 0 (all filled, some wrong), -1 (a box is empty) or -2 (the
 * question is broken: the answer count differs from the blank count).
 */
public class FillBlankView extends ViewGroup {

    public interface FillblananswerInter {
        void result(int result);
    }

    private static final String LINE_BREAK = "br";
    private final List<EditText> blanks = new ArrayList<>();
    /**
     * Space between children both across and down, 6dp; at density 2.0 that is 12 px.
     */
    private final int gap;
    private final int boxPaddingTop, boxPaddingBottom;
    private List<String> answers;
    private FillblananswerInter inter;

    public FillBlankView(Context context) {
        this(context, null);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (6 * getResources().getDisplayMetrics().density);
        // words get the input box's top and bottom padding, so their text lines up with the boxes
        EditText box = new EditText(context);
        boxPaddingTop = box.getPaddingTop();
        boxPaddingBottom = box.getPaddingBottom();
    }

    public void setFillblananswerInter(FillblananswerInter inter) {
        this.inter = inter;
    }

    public void setData(String text, List<AnswerRange> ranges, List<String> answers) {
        removeAllViews();
        blanks.clear();
        this.answers = answers;
        if (text == null) text = "";
        int pos = 0;
        if (ranges != null) {
            for (AnswerRange range : ranges) {
                if (range.getStart() < pos || range.getEnd() > text.length()) continue;
                addWords(text.substring(pos, range.getStart()));
                addBlank();
                pos = range.getEnd();
            }
        }
        addWords(text.substring(pos));
    }

    private void addWords(String part) {
        // The -1 limit keeps trailing empty pieces, so "a\n" still yields a marker after a;
        // whitespace between words is not kept as text, and the gap stands in for it.
        String[] lines = part.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                View lineBreak = new View(getContext());
                lineBreak.setTag(LINE_BREAK);
                addView(lineBreak);
            }
            for (String word : lines[i].trim().split("\\s+")) {
                if (word.isEmpty()) continue;
                TextView view = new TextView(getContext());
                style(view);
                view.setPadding(0, boxPaddingTop, 0, boxPaddingBottom);
                view.setText(word);
                addView(view);
            }
        }
    }

    private void addBlank() {
        EditText blank = new EditText(getContext());
        style(blank);
        blank.setSingleLine();
        blank.setGravity(Gravity.CENTER);
        // Boxes are at least 80dp wide even when empty.
        blank.setMinWidth((int) (80 * getResources().getDisplayMetrics().density));
        blank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });
        blanks.add(blank);
        addView(blank);
    }

    private void style(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.parseColor("#333333"));
    }

    private void check() {
        if (inter == null) return;
        // A size mismatch is reported before any input is read.
        if (answers == null || answers.size() != blanks.size()) {
            inter.result(-2);
            return;
        }
        int result = 1;
        for (int i = 0; i < blanks.size(); i++) {
            String input = blanks.get(i).getText().toString().trim().replaceAll("\\s+", " ");
            // The first empty box ends the check with -1 even if an earlier box was already wrong.
            if (input.isEmpty()) {
                inter.result(-1);
                return;
            }
            // Both sides are trimmed and inner whitespace runs collapse to one space before a
            // case-insensitive compare, so "  New   York " matches "new york".
            if (!input.equalsIgnoreCase(answers.get(i).trim().replaceAll("\\s+", " "))) result = 0;
        }
        inter.result(result);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int inner = maxWidth == Integer.MAX_VALUE ? maxWidth : maxWidth - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width children are measured unbounded; otherwise each is capped at
        // the inner width, and Math.max keeps the size at 0 when padding exceeds the width.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, inner == Integer.MAX_VALUE ? 0 : inner),
                inner == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Markers are forced to 0 by 0 so they add no width or height of their own.
            if (LINE_BREAK.equals(child.getTag())) child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            else child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int[] size = flow(inner, false);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, size[0] + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(width, resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places the children in rows (when layout is true); returns the used width and height. */
    private int[] flow(int width, boolean layout) {
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean lineBreak = LINE_BREAK.equals(child.getTag());
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test lets a child wider than the row sit alone on its row instead of
            // wrapping again. Example, width 100 and gap 12: widths 40, 40, 30 are placed at x 0
            // and 52, then 104 + 30 exceeds 100, so the third starts a new row and usedWidth is
            // 92.
            if (lineBreak || (x > 0 && x + w > width)) {
                x = 0;
                // A marker on an empty row still moves down by one gap, so two newlines in a row
                // leave a blank band one gap high.
                y += rowHeight + gap;
                rowHeight = 0;
                if (lineBreak) continue;
            }
            if (layout) {
                // Children are top-aligned within a row; no baseline alignment is done.
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w + gap;
            usedWidth = Math.max(usedWidth, x - gap);
            rowHeight = Math.max(rowHeight, h);
        }
        return new int[]{usedWidth, y + rowHeight};
    }
}
