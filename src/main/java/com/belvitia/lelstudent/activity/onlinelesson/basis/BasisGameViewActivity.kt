package com.belvitia.lelstudent.activity.onlinelesson.basis

import android.os.Bundle
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.utils.addRandomBgAudio
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground

/** Game screen base: random background music while the game is open, and the completion jingle. */
abstract class BasisGameViewActivity : BasisActivity() {

    private var completeAudio: AudioPlayBackground? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addRandomBgAudio()
    }

    /** Plays the game-complete sound once. */
    open fun playComplete() {
        val audio = completeAudio ?: AudioPlayBackground(this).also { completeAudio = it }
        audio.PlayAudio("gamecomplete.mp3", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        completeAudio?.DeleteMediaPlayer()
    }
}
