/*
 * TextView with an outline drawn by a second TextView that mirrors its text and size and paints
 * only a 6-pixel stroke in the border_text colour. Both views use the same typeface from assets,
 * set in init. onMeasure keeps the copy's text and size in step, onLayout gives it the same
 * bounds, and onDraw paints it before the normal text.
 */
package com.belvitia.lelstudent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitia.lelstudent.R;

/*********************************************************
 * <dl>
 * <dt>StrokeTextViewColor</dt>
 * <dd>Extends: TextView</dd>
 * <dd>Description:重写了TextView,描边</dd>
 * </dl>
 *********************************************************/
public class StrokeTextViewColor extends TextView {

    private TextView borderText = null;
    private Typeface typeface; //字体使用

    public StrokeTextViewColor(Context context) {
        super(context);
        // The one-argument constructor builds the copy without attrs; only the other two
        // constructors pass attributes such as text size or padding to it.
        borderText = new TextView(context);
        init(context);
    }

    public StrokeTextViewColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderText = new TextView(context, attrs);
        init(context);
    }

    public StrokeTextViewColor(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        borderText = new TextView(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Loaded from assets on every construction. Both the outline and this view use it.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AvantGardeLT-Demi.ttf");
        setTypeface(typeface);
        TextPaint textPaint = borderText.getPaint();
        // STROKE paints only the glyph edges, so the normal text drawn on top fills the inside.
        textPaint.setStrokeWidth(6);
        textPaint.setStyle(Paint.Style.STROKE);
        //颜色
        borderText.setTextColor(getResources().getColor(R.color.border_text));
        // Gravity is copied only here; later setGravity calls on this view do not reach the copy.
        borderText.setGravity(getGravity());
        borderText.setTypeface(typeface);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence outlineText = borderText.getText();
        // Copies this view's text whenever it differs, so a setText call reaches the outline on
        // the next measure.
        if (outlineText == null || !outlineText.equals(this.getText())) {
            borderText.setText(getText());
            this.postInvalidate();
        }
        // Both views get the same specs; here this view is measured before the copy.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The copy gets the same bounds as this view, so the stroke lines up with the text.
        borderText.layout(left, top, right, bottom);
    }

    protected void onDraw(Canvas canvas) {
        // Drawing the stroke first lets the normal text cover its inner half.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }
}
