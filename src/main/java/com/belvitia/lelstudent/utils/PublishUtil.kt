/*
 * Decides which app variant this build is, from BuildConfig.PUBLISHID, and picks the matching home
 * screen. getPublish is the single source of truth; the publishIs helpers and
 * getMainActivityIntent all call it on every use.
 */
package com.belvitia.lelstudent.utils

import android.content.Context
import android.content.Intent
import com.belvitia.lelstudent.BuildConfig
import com.belvitia.lelstudent.activity.MainActivity
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.lep.LepMainActivity
import com.belvitia.lelstudent.activity.mainland.MlMainActivity

/**
 * A null id maps to FINGER, and any id other than the two listed throws. Callers therefore fail at
 * runtime when a build carries an unrecognized id.
 */
fun getPublish(): Publish {
    return when (BuildConfig.PUBLISHID) {
        "4742551070098432" -> Publish.XIAODI
        "4480604578595840" -> Publish.LEP
        null -> Publish.FINGER
        else -> throw Exception("不明app")
    }
}

fun publishIsFinger() = getPublish() == Publish.FINGER

fun publishIsXIAODI() = getPublish() == Publish.XIAODI

fun publishIsLEP() = getPublish() == Publish.LEP

/**
 * FINGER builds also branch on MyApplication.instance.pAreaTip. "CN" opens MlMainActivity and
 * every other value opens MainActivity; XIAODI and LEP each have one fixed target.
 */
fun Context.getMainActivityIntent(): Intent {
    val clazz = when (getPublish()) {
        Publish.FINGER -> {
            when (MyApplication.instance.pAreaTip) {
                "CN" -> MlMainActivity::class.java
                else -> MainActivity::class.java
            }
        }
        Publish.XIAODI -> MainActivity::class.java
        Publish.LEP -> LepMainActivity::class.java
    }
    return Intent(
        this@getMainActivityIntent,
        clazz
    )
}
