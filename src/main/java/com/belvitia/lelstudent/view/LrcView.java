/*
 * Draws one block of lyric text centred in the view, with a highlighted range whose colour and
 * size spans updateSpanPosition moves. Depending on a state value, it draws a failure or loading
 * message instead. setText replaces the text and resets both the state and the offset. The colour
 * and size setters drop their cached span, so the next update builds a new one with the new value.
 * In the success state, onDraw lays the text out with a StaticLayout into an off-screen bitmap
 * sized to the measured view, then copies that bitmap, centred vertically by line count and font
 * metrics.
 */
package com.belvitia.lelstudent.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.view.paintduck.DimenUtils;

public class LrcView extends View {
    /**
     * In the code shown, only setText changes the state, to FAIL or SUCCESS. The initial SUCCESS
     * state draws nothing until text is set.
     */
    private static final int STATE_FAIL = 0;
    private static final int STATE_LOADING = 1;          //正在加载歌词
    private static final int STATE_SUCCESS = 2;    //歌词没有问题
    private int mCurrentState = STATE_SUCCESS;

    /**
     * These are the sizes onMeasure uses when the parent does not give an exact size; an AT_MOST
     * limit can only shrink them.
     */
    private static final int DEFAULT_WIDTH = 800;
    private static final int DEFAULT_HEIGHT = 300;

    //需要显示的歌词内容
    private SpannableStringBuilder mLrcText;
    private CharSequence mLoadingText;
    private CharSequence mFailedText;
    private TextPaint mPaint;

    //颜色跨度
    private ForegroundColorSpan mColorSpan;
    //大小跨度
    private AbsoluteSizeSpan mSizeSpan;

    //当前应有偏移值
    private int mCurrentOffset;
    //当前应显示的颜色
    private int mCurrentColor = Color.RED;
    //当前应显示的大小
    private int mCurrentSize = 23;
    /**
     * The success draw copies this value back onto the paint every time, so setDefaultColor must
     * update it along with the paint.
     */
    private int color =Color.BLACK;

    private Bitmap srcBitmap;//声明一个Bitmap对象

    private Canvas srcCanvas;//声明一个与srcBitmap相关联的Canvas对象

    private AssetManager assetManager;//Assets系统组件
    private Typeface typeface;//字体类

    public LrcView(Context context) {
        super(context);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    {
        //初始化画笔
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * @param offset   当前的偏移值
     * @param sizeEnd  需要高亮的结束位置（决定大小范围）
     * @param colorEnd 需要高亮的结束位置（决定颜色范围）
     */
    public void updateSpanPosition(int offset, int sizeEnd, int colorEnd) {
        // Without text this method does nothing at all; it does not even record the offset or
        // redraw.
        if (mLrcText != null) {
            //清空span
            mLrcText.clearSpans();

            // Spans are applied only when the offset is not negative and the size range covers the
            // colour range; otherwise the text is left unstyled but the offset is still stored.
            // For example, offset 2, sizeEnd 5 and colorEnd 4 colour characters 2–3 and enlarge
            // characters 2–4. An end beyond the text length makes setSpan throw.
            if (offset >= 0 && sizeEnd >= colorEnd) {
                if (colorEnd > offset) {
                    if (mColorSpan == null) {
                        //创建颜色跨度
                        mColorSpan = new ForegroundColorSpan(mCurrentColor);
                    }

                    mLrcText.setSpan(mColorSpan, offset, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (sizeEnd > offset) {
                    if (mSizeSpan == null) {
                        //创建大小跨度
                        mSizeSpan = new AbsoluteSizeSpan(mCurrentSize, false);
                    }
                    mLrcText.setSpan(mSizeSpan, offset, sizeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            mCurrentOffset = offset;
            // postInvalidate lets this be called from a thread other than the UI thread.
            postInvalidate();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DEFAULT_WIDTH;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // For example, AT_MOST 600 gives min(800, 600) = 600 wide, while UNSPECIFIED keeps 800.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        int height = DEFAULT_HEIGHT;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (mCurrentState == STATE_FAIL) {
            //绘制歌词加载失败
            drawTextOfLoadFailed(canvas);
        } else if (mCurrentState ==STATE_LOADING) {
            //绘制正在加载歌词
            drawTextOfLoading(canvas);
        } else if (mCurrentState ==STATE_SUCCESS) {
            //绘制歌词加载成功
            drawTextOfLoadSuccessed(canvas);
        }
    }

    /**
     * 绘制正在加载中
     *
     * @param canvas
     */
    private void drawTextOfLoading(Canvas canvas) {
        if (TextUtils.isEmpty(mLoadingText)) {
            return;
        }
        // The text wraps to the width inside the padding with 1.5 line spacing. It is then shifted
        // so its middle sits at the view's middle: a height of 300 and a layout of 100 put its top
        // at 100.
        StaticLayout staticLayout = new StaticLayout(mLoadingText, 0, mLoadingText.length(),
                mPaint, getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_CENTER, 1.5f, 0, true);
        canvas.save();
        canvas.translate(getPaddingLeft(), (getHeight() / 2) - (staticLayout.getHeight()) / 2);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 绘制加载失败
     *
     * @param canvas
     */
    private void drawTextOfLoadFailed(Canvas canvas) {
        if (TextUtils.isEmpty(mFailedText)) {
            return;
        }
        // Uses the same wrapping and centring as the loading text; only the string differs.
        StaticLayout staticLayout = new StaticLayout(mFailedText, 0, mFailedText.length(),
                mPaint, getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_CENTER, 1.5f, 0, true);
        canvas.save();
        canvas.translate(getPaddingLeft(), (getHeight() / 2) - (staticLayout.getHeight()) / 2);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 绘制歌词
     *
     * @param canvas
     */
    private void drawTextOfLoadSuccessed(Canvas canvas) {
        //创建APP缓存位图
        srcBitmap =
                Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        //以位图创建画布
        srcCanvas =
                new Canvas(srcBitmap);


        // With empty text this returns after the bitmap is created, so nothing reaches the view's
        // canvas.
        if (TextUtils.isEmpty(mLrcText)) {
            return;
        }
        mPaint.setColor(color);//设置画笔颜色为默认颜色
        /*
         * 设置样式
         * Style.FILL : 填充内部
         * Style.FILL_AND_STROKE : 填充内部和描边
         * Style.STROKE : 仅描边
         */
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);


        assetManager =
                getContext().getAssets();
        // The font is loaded from the app's assets on every success draw, and createFromAsset
        // throws if that file is absent.
        typeface =
                Typeface.createFromAsset(assetManager, "fonts/lyrcstyle.ttf");//加载字库文件，注意字库文件的路径为"Asstes的相对路径"

        mPaint.setTypeface(typeface);//设置字体

        //绘制文字
        int length = mLrcText.length();
        int width = srcCanvas.getWidth();
        LogUtil.e("LRCVIEW",length+"");
        // Wraps the text, including any spans from updateSpanPosition, to the bitmap's width,
        // centred, with no extra line spacing.
        StaticLayout staticLayout = new StaticLayout(mLrcText, mPaint, srcCanvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

        // Ascent is negative, so descent − ascent − leading serves as the per-line height in the
        // centring below.
        int leading = mPaint.getFontMetricsInt().leading;
        int top = mPaint.getFontMetricsInt().ascent;
        int bottom = mPaint.getFontMetricsInt().descent;
        int lineCount = staticLayout.getLineCount();

        int line = staticLayout.getLineForOffset(mCurrentOffset);
        int lineTop = staticLayout.getLineTop(line)
                ;
        srcCanvas.save();
        staticLayout.draw(srcCanvas);
        // The y position is half the measured height minus half the estimated text height. For
        // example, height 300, 3 lines, ascent −20, descent 5 and leading 0 give 3·25/2 = 37, so y
        // = 150 − 37 = 113.
        canvas.drawBitmap(srcBitmap,
                0,
                (getMeasuredHeight()/2)-(lineCount*(bottom-top-leading)/2),
                null);
        canvas.save();
        canvas.restore();
    }

    /**
     * 设置歌词内容
     *
     * @param lrcText
     */
    public void setText(String lrcText) {
        // Null or empty text clears the content and switches to FAIL so the failure message is
        // drawn. A new builder drops any old spans, and the offset returns to 0 in both branches.
        if (TextUtils.isEmpty(lrcText)) {
            mLrcText = null;
            mCurrentState = STATE_FAIL;
        } else {
            mLrcText = new SpannableStringBuilder(lrcText);
            mCurrentState = STATE_SUCCESS;
        }
        mCurrentOffset = 0;
        postInvalidate();
    }

    /**
     * 获得歌词内容
     *
     * @return
     */
    public String getText() {
        // Returns the plain characters without spans, or null when no text is set.
        return mLrcText == null ? null : mLrcText.toString();
    }

    /**
     * 获得加载中的文案
     *
     * @return
     */
    public CharSequence getLoadingText() {
        return mLoadingText;
    }

    /**
     * 设置加载中的文案
     *
     * @param loadingText
     */
    public void setLoadingText(CharSequence loadingText) {
        mLoadingText = loadingText;
        postInvalidate();
    }

    /**
     * 获得加载失败的文案
     *
     * @return
     */
    public CharSequence getFailedText() {
        return mFailedText;
    }

    /**
     * 设置加载失败的文案
     *
     * @param failedText
     */
    public void setFailedText(CharSequence failedText) {
        mFailedText = failedText;
        postInvalidate();
    }

    /**
     * 返回当前颜色
     *
     * @return
     */
    public int getCurrentColor() {
        return mCurrentColor;
    }

    /**
     * 设置当前需要显示的颜色
     *
     * @param currentColor
     */
    public void setCurrentColor(int currentColor) {
        // Dropping the cached span makes the next updateSpanPosition build it with the new colour;
        // until then the old span stays on the text.
        mCurrentColor = currentColor;
        mColorSpan = null;
        postInvalidate();
    }

    /**
     * 获得当前字体的大小
     *
     * @return
     */
    public int getCurrentSize() {
        return mCurrentSize;
    }

    /**
     * 设置当前字体大小
     *
     * @param currentSize
     * @param isSp
     */
    public void setCurrentSize(int currentSize, boolean isSp) {
        if (isSp) {
            // Converts sp to pixels using the display metrics; for example, 20 sp at a scaled
            // density of 2 stores 40.
            mCurrentSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    currentSize, getResources().getDisplayMetrics());
        } else {
            mCurrentSize = currentSize;
        }
        // Same cache reset as for colour, so the next update uses the new size.
        mSizeSpan = null;
        postInvalidate();
    }

    /**
     * 获得默认字体的大小
     *
     * @return
     */
    public float getDefaultSize() {
        // This is the paint's size in pixels, which applies to all text outside the size span.
        return mPaint.getTextSize();
    }

    /**
     * 设置默认字体的大小
     *
     * @param size
     * @param isDp
     */
    public void setDefaultSize(int size, boolean isDp) {
        if (isDp) {
            mPaint.setTextSize(DimenUtils.dp2pxInt(size));
        } else {
            // With isDp false, the value is used directly as pixels.
            mPaint.setTextSize(size);
        }
        postInvalidate();
    }

    /**
     * 获得默认字体的颜色
     *
     * @return
     */
    public int getDefaultColor() {
        return mPaint.getColor();
    }

    /**
     * 设置默认字体的颜色
     *
     * @param color
     */
    public void setDefaultColor(int color) {
        mPaint.setColor(color);
        // Stored as well as set on the paint, because the success draw resets the paint colour
        // from this field.
        this.color=color;
        postInvalidate();
    }


}
