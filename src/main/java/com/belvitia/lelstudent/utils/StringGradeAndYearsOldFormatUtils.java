package com.belvitia.lelstudent.utils;

import android.content.Context;

import com.belvitia.lelstudent.R;

/** Display text for the age band or school grade the learner picked on the home page. */
public class StringGradeAndYearsOldFormatUtils {
    private final Context context;

    public StringGradeAndYearsOldFormatUtils(Context context) {
        this.context = context;
    }

    /**
     * An age band "a-b" (e.g. "0-3") is shown as that band in years, a grade number 1..12 as that
     * grade; anything else is shown as it is.
     */
    public String getGradeLevelStr(String value) {
        if (value == null) return "";
        String v = value.trim();
        if (v.matches("\\d+-\\d+")) return context.getString(R.string.format_years_old, v);
        if (v.matches("\\d{1,2}")) {
            int grade = Integer.parseInt(v);
            if (grade >= 1 && grade <= 12) return context.getString(R.string.format_grade, grade);
        }
        return v;
    }
}
