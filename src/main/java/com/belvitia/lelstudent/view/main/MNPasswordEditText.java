/*
 * A numeric EditText limited to six characters whose own text is transparent, so onDraw paints the
 * visible state instead. It draws six square boxes centred in the view, with each typed digit
 * centred in its box. While the field has focus, the box for the next digit is outlined in a
 * second colour.
 */
package com.belvitia.lelstudent.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Six-digit code input drawn as six boxes, one digit per box. */
public class MNPasswordEditText extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public MNPasswordEditText(Context context) {
        this(context, null);
    }

    public MNPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        // The text remains real and editable but invisible; only onDraw shows the digits.
        setTextColor(Color.TRANSPARENT);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * getResources().getDisplayMetrics().density;
        // The box side fits six boxes and five gaps across the width, but is no taller than the
        // height minus the stroke, e.g. width 600 and gap 16 give (600 - 80) / 6 ≈ 86.7.
        float size = Math.min((getWidth() - gap * (LENGTH - 1)) / LENGTH, getHeight() - boxPaint.getStrokeWidth());
        // Centres the row of boxes horizontally; top centres them vertically.
        float left = (getWidth() - size * LENGTH - gap * (LENGTH - 1)) / 2f;
        float top = (getHeight() - size) / 2f;
        CharSequence text = getText() == null ? "" : getText();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            // The highlighted box index equals the number of digits typed, so with all six digits
            // entered no box is highlighted.
            boxPaint.setColor(i == text.length() && isFocused() ? Color.parseColor("#2CB34A") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(box, 6, 6, boxPaint);
            if (i < text.length()) {
                // Ascent is negative, so subtracting half of descent + ascent moves the baseline
                // down until the glyphs sit vertically centred in the box.
                float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }
}
