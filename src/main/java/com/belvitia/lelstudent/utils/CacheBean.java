package com.belvitia.lelstudent.utils;

import com.belvitia.lelstudent.entity.login.StudentInfo;

/** Values derived from the cached user. */
public class CacheBean {

    /** The name shown on shared pages: the student's nickname, or "" when not logged in. */
    public static String shareName(StudentInfo info) {
        if (info == null || info.getNickName() == null) return "";
        return info.getNickName();
    }
}
