/*
 * Draws a circular drag control: a transparent base circle, a green filled sector whose sweep
 * follows the finger, a white disc on top that leaves only a ring visible, and a bitmap marker
 * riding on the ring. onMeasure derives the centre, radii and arc bounds that onDraw and moved
 * rely on. onTouchEvent feeds each MOVE to moved, which places the marker, updates the sweep angle
 * and calls the listener with true when the drag reaches a fixed target window. UP, moves outside
 * the touch band and moves past the window call resetStatu to snap back to the top.
 */
package com.belvitia.lelstudent.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.LogUtil;

/*********************************************************
 * <dl>
 * <dt>MCircleSeekBar</dt>
 * <dd>Extends: View</dd>
 * <dd>Description:SeekBar的简单封装实现</dd>
 * </dl>
 *********************************************************/
public class MCircleSeekBar extends View {

    /**
     * Sweep of the drawn sector in degrees, starting at startAngle; a positive sweep runs
     * clockwise, a negative one counterclockwise, and 0 draws no sector.
     */
    private int angle = 0;
    /**
     * In Canvas arc coordinates, which run clockwise from 3 o'clock, 270 is 12 o'clock, so the
     * sector always grows from the top.
     */
    private int startAngle = 270;
    /**
     * Ring thickness in pixels; it is only read in onMeasure, so setBarWidth takes effect on the
     * next measure.
     */
    private int barWidth = 22;
    /**
     * Pixels the accepted touch band reaches beyond the outer radius and inside the inner radius.
     */
    private float adjustmentFactor = 160;

    private int width;
    private int height;

    private float cx;
    private float cy;

    private float outerRadius;
    private float innerRadius;

    private float left;
    private float right;
    private float top;
    private float bottom;

    private float bgLeft;
    private float bgRight;
    private float bgTop;
    private float bgBottom;

    /**
     * Top-left corner where the marker bitmap is drawn, recomputed on each onDraw from markPointX
     * and markPointY.
     */
    private float dx;
    private float dy;

    /**
     * Centre of the marker, always on the circle of radius outerRadius - 25 around (cx, cy).
     */
    private float markPointX;// X坐标值
    private float markPointY;// Y坐标值

    /**
     * Selects progressMarkPressed; moved sets it true for moves inside the touch band and false
     * for moves outside it.
     */
    private boolean IS_PRESSED = false;

    private Bitmap progressMark;
    private Bitmap progressMarkPressed;

    private Context mContext;
    private Paint paint = null;
    private Paint circleColor;
    private Paint innerColor;
    private Paint circleRing;

    private Canvas canvas = new Canvas();

    /**
     * Last accepted touch position, compared with each new move to tell which way the finger is
     * travelling; resetStatu puts it back at top-centre (cx, 0).
     */
    private float lelX = 0;//上一次坐标X
    private float lelY = 0;//上一次坐标Y

    private RectF rect = new RectF();
    RectF rectBg = new RectF();

    /**
     * A no-op default, so moved can call onProgressChange without a null check until a null
     * listener is set.
     */
    private OnSeekChangeListener mListener = (bar, isSuccess) -> {};

    public final static int RIGHT = 0;//顺时针转到
    public final static int LEFT = 1;//逆时针转到
    /**
     * Static, so the direction is shared by every instance; setORIENTATION on one bar changes it
     * for all of them.
     */
    public static int ORIENTATION = LEFT;//默认值为逆时针

    public void setORIENTATION(int ORIENTATION) {
        this.ORIENTATION = ORIENTATION;
    }

    /**
     * 监听数值改变
     */
    public interface OnSeekChangeListener {
        /**
         * 改变监听体
         *
         * @param seekBar  MCircleSeekBar
         * @param isSuccess 是否验证成功
         */
        void onProgressChange(MCircleSeekBar seekBar, boolean isSuccess);
    }

    /**
     * All three constructors do the same setup: a transparent base paint, a white inner paint and
     * a filled green sector paint. mContext must be assigned before initDrawable, which reads
     * resources through it.
     */
    public MCircleSeekBar(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleColor = new Paint();
        innerColor = new Paint();
        circleRing = new Paint();

        circleColor.setColor(0x00000000);
        innerColor.setColor(Color.parseColor("#FFFFFF"));
        circleRing.setColor(Color.parseColor("#99ca30"));

        circleColor.setAntiAlias(true);
        innerColor.setAntiAlias(true);
        circleRing.setAntiAlias(true);

        circleColor.setStrokeWidth(5);
        innerColor.setStrokeWidth(5);
        circleRing.setStrokeWidth(5);

        circleRing.setStyle(Paint.Style.FILL);

        this.mContext = context;

        initDrawable();
    }

    public MCircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleColor = new Paint();
        innerColor = new Paint();
        circleRing = new Paint();

        circleColor.setColor(0x00000000);
        innerColor.setColor(Color.parseColor("#FFFFFF"));
        circleRing.setColor(Color.parseColor("#99ca30"));

        circleColor.setAntiAlias(true);
        innerColor.setAntiAlias(true);
        circleRing.setAntiAlias(true);

        circleColor.setStrokeWidth(5);
        innerColor.setStrokeWidth(5);
        circleRing.setStrokeWidth(5);

        circleRing.setStyle(Paint.Style.FILL);

        this.mContext = context;

        initDrawable();
    }

    public MCircleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleColor = new Paint();
        innerColor = new Paint();
        circleRing = new Paint();

        circleColor.setColor(0x00000000);
        innerColor.setColor(Color.parseColor("#FFFFFF"));
        circleRing.setColor(Color.parseColor("#99ca30"));

        circleColor.setAntiAlias(true);
        innerColor.setAntiAlias(true);
        circleRing.setAntiAlias(true);

        circleColor.setStrokeWidth(5);
        innerColor.setStrokeWidth(5);
        circleRing.setStrokeWidth(5);

        circleRing.setStyle(Paint.Style.FILL);

        this.mContext = context;

        initDrawable();
    }

    /**
     * Both bitmaps are decoded from the same drawable, so the pressed and normal markers look
     * alike.
     */
    public void initDrawable() {
        progressMark = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.seekbar);
        progressMarkPressed = BitmapFactory.decodeResource(
                mContext.getResources(), R.drawable.seekbar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = this.getMeasuredWidth();
        this.height = this.getMeasuredHeight();

        int min = this.width > this.height ? this.height : this.width;

        // Integer division: a width of 301 gives cx = 150.
        this.cx = this.width / 2;
        this.cy = this.height / 2;

        this.lelX = cx;

        // Evaluated in integer arithmetic from left to right: min 400 gives 200 * 91 / 100 = 182,
        // and min 301 gives 150 * 91 / 100 = 136.
        this.outerRadius = min / 2 * 91 / 100;

        this.innerRadius = outerRadius - barWidth;
        this.left = cx - outerRadius;
        this.right = cx + outerRadius;
        this.top = cy - outerRadius;
        this.bottom = cy + outerRadius;

        this.bgLeft = cx - innerRadius;
        this.bgRight = cx + innerRadius;
        this.bgTop = cy - innerRadius;
        this.bgBottom = cy + innerRadius;

        // Progress 0 puts the marker at 12 o'clock, outerRadius - 25 above the centre.
        this.markPointX = getXByProgress(0);
        this.markPointY = getYByProgress(0);

        // rect bounds the outer circle and is the oval drawArc fills.
        this.rect.set(left, top, right, bottom);
        this.rectBg.set(bgLeft, bgTop, bgRight, bgBottom);
    }

    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(cx, cy, outerRadius, circleColor);
        // useCenter true draws a pie slice rather than a stroked arc.
        canvas.drawArc(rect, startAngle, angle, true, circleRing);
        // The disc, drawn after the sector with radius innerRadius - 30, hides the sector's
        // middle, so the green shows only as a band from innerRadius - 30 out to outerRadius.
        canvas.drawCircle(cx, cy, innerRadius - 30, innerColor);
        dx = getXFromAngle();
        dy = getYFromAngle();
        drawMarkerAtProgress(canvas);
        super.onDraw(canvas);
    }

    public void drawMarkerAtProgress(Canvas canvas) {
        if (IS_PRESSED) {
            canvas.drawBitmap(progressMarkPressed, dx, dy, null);
        } else {
            canvas.drawBitmap(progressMark, dx, dy, null);
        }
    }

    public float getXFromAngle() {
        // Takes the wider of the two bitmaps and halves it with integer division, so the bitmap is
        // centred on markPointX; the local barWidth shadows the field.
        int barWidth1 = progressMark.getWidth();
        int barWidth2 = progressMarkPressed.getWidth();
        int barWidth;
        if (barWidth1 > barWidth2) {
            barWidth = barWidth1;
        } else {
            barWidth = barWidth2;
        }
        return markPointX - barWidth / 2;
    }

    public float getYFromAngle() {
        int barHight1 = progressMark.getHeight();
        int barHight2 = progressMarkPressed.getHeight();
        int barHight;
        if (barHight1 > barHight2) {
            barHight = barHight1;
        } else {
            barHight = barHight2;
        }
        return markPointY - barHight / 2;
    }

    public void setSeekBarChangeListener(OnSeekChangeListener l) {
        this.mListener = l;
    }

    public OnSeekChangeListener getSeekBarChangeListener() {
        return this.mListener;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Returns to the idle state: no sector, marker at the top, last position at (cx, 0), and a
     * redraw is scheduled. IS_PRESSED is left unchanged.
     */
    public void resetStatu() {
        this.angle = 0;
        this.lelY = 0;
        this.lelX = cx;
        this.markPointX = getXByProgress(0);
        this.markPointY = getYByProgress(0);
        this.invalidate();
    }

    /**
     * 设置环的背景颜色
     *
     * @param color 颜色值
     */
    public void setRingBackgroundColor(int color) {
        // Both this and setProgressColor set circleRing, the sector's paint, so whichever is
        // called later decides its colour; the change shows on the next redraw.
        this.circleRing.setColor(color);
    }

    /**
     * 设置背景颜色
     *
     * @param color 颜色值
     */
    public void setBackGroundColor(int color) {
        // innerColor paints the disc that covers the centre of the ring.
        this.innerColor.setColor(color);
    }

    /**
     * 设置进度的颜色
     *
     * @param color 颜色值
     */
    public void setProgressColor(int color) {
        this.circleRing.setColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float xMove = event.getX();
        float yMove = event.getY();
        // getAction is compared unmasked; DOWN and every other action leave the state alone, but
        // true is still returned so the view keeps receiving the gesture's MOVE and UP events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moved(xMove, yMove, false);
                break;

            case MotionEvent.ACTION_UP:
                //恢复位置
                resetStatu();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * onTouchEvent always passes false for restoreCounter; true would send any touch to the else
     * branch and reset.
     */
    private void moved(float xMove, float yMove, boolean restoreCounter) {
        float distance = (float) Math.sqrt(Math.pow((xMove - cx), 2)
                + Math.pow((yMove - cy), 2));
        // The touch counts when its distance from the centre lies in the band between innerRadius
        // - adjustmentFactor and outerRadius + adjustmentFactor. With an outer radius of 182 and
        // the defaults that band is 0 to 342, both ends excluded.
        if (distance < (outerRadius + adjustmentFactor)
                && distance > (innerRadius - adjustmentFactor)
                && !restoreCounter) {
            IS_PRESSED = true;
            // atan2(x - cx, cy - y) measures the touch direction clockwise from 12 o'clock, and
            // subtracting PI/2 turns it into the usual angle from 3 o'clock. A touch straight
            // right of centre gives PI/2 - PI/2 = 0, which puts the marker at (cx + outerRadius -
            // 25, cy).
            this.markPointX = (float) (cx + (outerRadius - 25) * Math.cos(Math.atan2(xMove - cx, cy - yMove) - Math.PI / 2));
            this.markPointY = (float) (cy + (outerRadius - 25) * Math.sin(Math.atan2(xMove - cx, cy - yMove) - Math.PI / 2));
            // A touch exactly on the vertical through the centre resets first; the code below
            // still runs with the same point.
            if (xMove == cx) {
                resetStatu();
            }
            if (ORIENTATION == RIGHT) {
                // Degrees clockwise from 12 o'clock in [0, 360), truncated to a whole number:
                // right of centre is 90, below is 180 and left is 270.
                float newMove = (int) (float) ((float) (Math.toDegrees(Math.atan2(xMove - cx, cy - yMove)) + 360.0) % 360.0);
                //顺时针 滑动旋转
                if (newMove > 270 && xMove <= lelX && yMove >= lelY) {
                    return;
                }
                //顺时针 滑回回起始位置
                if (newMove <= 270 && newMove >= 180 && xMove <= lelX && yMove >= lelY) {
                    return;
                }
                // The rejected moves above return before this point: in the left half (180 to
                // 360), a finger moving left-or-level and down-or-level changes nothing. So lelX
                // and lelY only follow accepted positions.
                lelY = yMove;
                lelX = xMove;
                //验证数值
                if (newMove >= 330 && newMove <= 340) {
                    mListener.onProgressChange(this, true);
                    resetStatu();
                    LogUtil.e("TAG", "验证成功");
                    return;
                }
                //滑动超过验证最大值
                if (newMove <= 360 && newMove > 340) {
                    resetStatu();
                    return;
                }
                // newMove already holds a whole number, so round only converts it to the int
                // sweep.
                this.angle = Math.round(newMove);
            } else {
                // Java's % keeps the sign of the dividend, so this gives (-360, 0],
                // counterclockwise degrees from 12 o'clock as negatives. Left of centre: -90 - 360
                // = -450, and -450 % 360 = -90. Right of centre: 90 - 360 = -270.
                float newMove = (int) (float) ((float) (Math.toDegrees(Math.atan2(xMove - cx, cy - yMove)) - 360.0) % 360.0);
                //逆时针 回退旋转
                if (newMove < -270 && xMove >= lelX && yMove >= lelY) {
                    return;
                }
                //逆时针旋转到了起点的位置
                if (newMove >= -270 && newMove <= -180 && xMove >= lelX && yMove >= lelY) {
                    return;
                }
                // This mirrors the clockwise branch: in the right half (-360 to -180), a finger
                // moving right-or-level and down-or-level has already returned without updating
                // these.
                lelY = yMove;
                lelX = xMove;
                // The success window -340 to -330 mirrors 330 to 340; values below -340 reset
                // without a callback.
                if (newMove <= -330 && newMove >= -340) {
                    mListener.onProgressChange(this, true);
                    resetStatu();
                    LogUtil.e("TAG", "验证成功");
                    return;
                }
                //逆时针最后处理
                if (newMove >= -360 && newMove < -340) {
                    resetStatu();
                    return;
                }
                // Negative values get 2 * PI (about 6.28) added before rounding: -90 becomes
                // round(-83.72) = -84, a negative sweep that drawArc draws counterclockwise from
                // the top.
                this.angle = Math.round(newMove < 0.0f ? (float) (newMove + 2 * Math.PI) : newMove);
            }
            this.invalidate();
        } else {
            // A move outside the touch band drops the pressed look and snaps back to the start.
            IS_PRESSED = false;
            resetStatu();
        }
    }

    /**
     * progress runs on a 0 to 100 scale, clockwise from 12 o'clock, on radius outerRadius - 25.
     * Progress 25 gives an angle of 0 and x = cx + outerRadius - 25; this class only ever passes
     * 0.
     */
    public float getXByProgress(int progress) {
        return (float) (cx + (outerRadius - 25) * Math
                .cos((float) (progress * 2 * Math.PI / 100) - Math.PI / 2));
    }

    public float getYByProgress(int progress) {
        return (float) (cy + (outerRadius - 25) * Math
                .sin((float) (progress * 2 * Math.PI / 100) - Math.PI / 2));
    }

    public float getAdjustmentFactor() {
        return adjustmentFactor;
    }

    /**
     * 设置触摸有效范围相对圆环向内外扩展的距离，默认160（像素）
     *
     * @param adjustmentFactor 距离值（像素）
     */
    public void setAdjustmentFactor(float adjustmentFactor) {
        this.adjustmentFactor = adjustmentFactor;
    }

}
