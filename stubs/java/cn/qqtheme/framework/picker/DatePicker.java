// Stand-in for AndroidPicker (cn.qqtheme.framework) DatePicker: a bottom dialog holding the
// framework android.widget.DatePicker, with cancel/submit texts and the wheel and pick listeners.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private CharSequence cancelText = "Cancel";
    private CharSequence submitText = "OK";
    private int submitTextColor = Color.BLACK;
    private int topLineColor = Color.LTGRAY;
    private int topPadding;
    private int[] start = {1900, 1, 1};
    private int[] end = {2100, 12, 31};
    private int[] selected;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setCancelText(CharSequence text) {
        cancelText = text;
    }

    public void setSubmitText(CharSequence text) {
        submitText = text;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setTopPadding(int padding) {
        topPadding = padding;
    }

    // The framework widget draws its own wheels: weights, reset, text, divider and label colours do not apply.
    public void setUseWeight(boolean useWeight) {
    }

    public void setResetWhileWheel(boolean reset) {
    }

    public void setTextColor(int color) {
    }

    public void setDividerColor(int color) {
    }

    public void setLabelTextColor(int color) {
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selected[0]);
    }

    public String getSelectedMonth() {
        return two(selected[1]);
    }

    public String getSelectedDay() {
        return two(selected[2]);
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setPadding(topPadding, topPadding, topPadding, topPadding);
        TextView cancel = text(cancelText, Color.BLACK);
        cancel.setOnClickListener(v -> dialog.dismiss());
        View gap = new View(activity);
        TextView submit = text(submitText, submitTextColor);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (pickListener != null) pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        });
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        android.widget.DatePicker wheel = new android.widget.DatePicker(new android.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light));
        wheel.setCalendarViewShown(false);
        wheel.setMinDate(millis(start));
        wheel.setMaxDate(millis(end));
        wheel.init(selected[0], selected[1] - 1, selected[2], (view, y, m, d) -> {
            int[] old = selected;
            selected = new int[]{y, m + 1, d};
            if (wheelListener == null) return;
            if (old[0] != y) wheelListener.onYearWheeled(y - start[0], getSelectedYear());
            if (old[1] != m + 1) wheelListener.onMonthWheeled(m + 1 - (y == start[0] ? start[1] : 1), getSelectedMonth());
            if (old[2] != d) wheelListener.onDayWheeled(d - (y == start[0] && m + 1 == start[1] ? start[2] : 1), getSelectedDay());
        });
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView text(CharSequence s, int color) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setPadding(24, 12, 24, 12);
        return tv;
    }

    private static long millis(int[] ymd) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(ymd[0], ymd[1] - 1, ymd[2]);
        return c.getTimeInMillis();
    }

    private static String two(int v) {
        return String.format(Locale.US, "%02d", v);
    }
}
