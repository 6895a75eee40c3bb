/*
 * TextView that draws an outline behind its text using a second, hidden TextView built from the
 * same attributes and painted FILL_AND_STROKE in the stroke colour. Measure, layout and draw are
 * forwarded to that copy first, so it has the same text, size and position. onDraw paints the copy
 * before the normal text goes on top. The stroke colour and width come from the StrokeTextView
 * styleable.
 */
package com.belvitia.lelstudent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvitia.lelstudent.R;

/*********************************************************
 * <dl>
 * <dt>StrokeTextView</dt>
 * <dd>Extends: AppCompatTextView</dd>
 * <dd>Description:重写了TextView,描边</dd>
 * </dl>
 *********************************************************/
public class StrokeTextView extends AppCompatTextView {

    private TextView outlineTextView = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built from the same attrs and defStyle, so its text size, font and padding match this
        // view.
        outlineTextView = new TextView(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.StrokeTextView);
        // Indexes 0 and 1 are the first two attributes of the styleable: the stroke colour,
        // defaulting to opaque white, and the stroke width in pixels, defaulting to 2.
        int strokeColor = typedArray.getColor(0, 0xffffffff);
        float strokeWidth = typedArray.getDimension(1, 2);
        TextPaint paint = outlineTextView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFakeBoldText(true);
        outlineTextView.setTextColor(strokeColor);
        // Gravity is copied only here; later setGravity calls on this view do not reach the copy.
        outlineTextView.setGravity(getGravity());
        typedArray.recycle();
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        outlineTextView.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence outlineText = outlineTextView.getText();
        // Copies this view's text whenever it differs, so setText reaches the outline on the next
        // measure; this also overwrites any text given to setStrokeText.
        if (outlineText == null || !outlineText.equals(this.getText())) {
            outlineTextView.setText(getText());
            this.postInvalidate();
        }
        // The copy is measured with the same specs before this view, so both end up the same size.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setStrokeText(String text) {
        outlineTextView.setText(text);
    }

    /**
     * 描边的颜色，只能改变字体的描边，不能改字体颜色
     *
     * @param strokeColor 不带#的十六进制颜色值，为空时使用000000
     */
    public void setStrokeColor(String strokeColor) {
        // "ff0000" becomes "#ff0000", and null or empty falls back to black; Color.parseColor
        // throws IllegalArgumentException for any other malformed value.
        String strokeColorStr = strokeColor;
        if (TextUtils.isEmpty(strokeColor)) {
            strokeColorStr = "000000";
        }
        outlineTextView.setTextColor(Color.parseColor("#" + strokeColorStr));
        this.invalidate();
    }

    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // The copy gets the same bounds as this view, so the outline lines up with the text drawn
        // over it.
        outlineTextView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void onDraw(Canvas canvas) {
        // Drawing the copy first puts the thick outline under the normal text.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
