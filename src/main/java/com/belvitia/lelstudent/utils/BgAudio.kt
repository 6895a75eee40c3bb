/*
 * Builds an AudioPlayBackground tied to an activity's lifecycle and gives it one track: either a
 * random pick from a list or a fixed name.
 */
package com.belvitia.lelstudent.utils

import androidx.appcompat.app.AppCompatActivity
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground

/**
 * Default pool for addRandomBgAudio; callers can pass the public lep or disney lists instead.
 */
private val bgAudios = arrayOf(
    "gameflip_audio_bg.mp3",
    "bookinnerphonics_bg.mp3",
    "bookinnerphonicscar_bg.mp3",
    "backgroundcent.mp3",
    "froggercrossbg.mp3",
    "picturemixwordsbg.mp3",
    "game_bg1.mp3",
    "game_bg2.mp3"
)

val lepBgAudios = arrayOf("lep/lep1.mp3", "lep/lep2.mp3", "lep/lep3.mp3", "lep/lep4.mp3", "lep/lep5.mp3")

val disneyAudios = arrayOf("disneybg.mp3", "disneybg2.mp3", "disneybg3.mp3")

@JvmOverloads
fun AppCompatActivity.addRandomBgAudio(audios: Array<String> = bgAudios): AudioPlayBackground {
    // The labeled lambda runs at once. Adding the player as a lifecycle observer lets it follow
    // the activity's events, and random() throws on an empty array.
    val bg = (url@{
        return@url AudioPlayBackground(this).run {
            recentPlayUrl = audios.random()
            lifecycle.addObserver(this)
            this
        }
    })()
    return bg
}

/**
 * Same as the random variant but uses the caller's track; the local bg shadows the parameter.
 */
fun AppCompatActivity.addBgAudio(bg: String): AudioPlayBackground {
    val bg = (url@{
        return@url AudioPlayBackground(this).run {
            recentPlayUrl = bg
            lifecycle.addObserver(this)
            this
        }
    })()
    return bg
}
