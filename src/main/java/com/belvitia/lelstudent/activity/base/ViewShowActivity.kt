/*
 * Goes straight to the main screen and finishes itself, so it never stays open or remains in the
 * back stack.
 */
package com.belvitia.lelstudent.activity.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.belvitia.lelstudent.utils.getMainActivityIntent

class ViewShowActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 返回到首页
        val mainIntent = getMainActivityIntent()
        startActivity(mainIntent)
        finish()
    }

}
