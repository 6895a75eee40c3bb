package com.belvitia.lelstudent.utils.web

import com.belvitia.lelstudent.activity.MyApplication

/** The Java-style getter that AppJs calls on MyApplication's token property. */
fun MyApplication.getPUserToken() = pUserToken
