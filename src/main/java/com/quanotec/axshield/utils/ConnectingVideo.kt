/*
 * Drives a three-part connection animation using three stacked VideoViews: an intro clip, a clip
 * that repeats while the shared loop flag stays true, and a closing clip. init must run first,
 * because it stores the views in the companion's lateinit fields and sets their paths. startVid or
 * startLoop then plays the intro or the repeating clip, and endVid clears loop and plays the
 * closing clip. In each phase a still image shows on the frame, then fades out once the clip's
 * position moves past zero while the clip fades in.
 */
package com.quanotec.axshield.utils

import android.media.PlaybackParams
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.quanotec.axshield.Application
import com.quanotec.axshield.R
import com.quanotec.axshield.model.Profile
import com.quanotec.axshield.ui.home.HomeFragment
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All state and behavior live in the companion object, so the three views and the loop flag are
 * shared process-wide and used without an instance.
 */
class ConnectingVideo: AppCompatActivity() {
    companion object {
        private val profile = Application.profile
        private lateinit var startTimer:Timer
        /**
         * Completion listeners read this flag before restarting the repeating clip. startVid sets
         * it true and endVid sets it false.
         */
        private var loop = true

        lateinit var startVid: VideoView
        lateinit var loopVid: VideoView
        lateinit var endVid: VideoView

        /**
         * loopStart is not read here. The paths are android.resource URIs built from the package
         * name of profile's context and raw resource ids.
         */
        fun init(StartVid:VideoView, LoopVid:VideoView, EndVid:VideoView, loopStart: Boolean = false) {
            startVid = StartVid
            loopVid = LoopVid
            endVid = EndVid

            startVid.setVideoPath("android.resource://${profile.context.packageName}/${R.raw.connectvs}")
            loopVid.setVideoPath("android.resource://${profile.context.packageName}/${R.raw.connectl}")
            endVid.setVideoPath("android.resource://${profile.context.packageName}/${R.raw.connectde}")
        }

        fun startVid(frame: FrameLayout) {
            try {
                frame.setBackgroundResource(R.drawable.sceen_bg)
                frame.animate().alpha(1f)
                loop = true
                startVid.animate().alpha(0f)
                loopVid.animate().alpha(0f)
                endVid.animate().alpha(0f)

                if (loopVid.isPlaying) {
                }
                endVid.visibility = INVISIBLE
                loopVid.visibility = INVISIBLE

                startVid.seekTo(0)
                startVid.requestFocus()
                startVid.start()
                // Chains the repeating clip after the intro. Its nested listener restarts it from
                // zero each time it ends, as long as loop is still true.
                startVid.setOnCompletionListener {
                    if (loop) {
                        loopVid.seekTo(0)
                        loopVid.start()
                        loopVid.visibility = VISIBLE
                        loopVid.animate().alpha(1f)
                        loopVid.setOnCompletionListener {
                            if (loop) {
                                loopVid.seekTo(0)
                                loopVid.start()
                            }
                        }
                    }
                }
                startVid.visibility = VISIBLE


                // Polls on the IO dispatcher until the intro's position reaches at least 1 ms. It
                // then launches on applicationScope, where the clip fades in and the frame fades
                // out over 1000 ms.
                applicationScope.launch(Dispatchers.IO) {
                    // wait until the start video has begun playing
                    while (startVid.currentPosition < 1) {}
                    applicationScope.launch {
                        startVid.animate().alpha(1f)
                        frame.animate().alpha(0f).setInterpolator(AccelerateDecelerateInterpolator()).duration = 1_000
                    }
                }
            } catch (e:Exception) {

            }
        }

        suspend fun startLoop(frame: FrameLayout, resume: Boolean = false) {
            // Returns at once if the repeating clip is already playing, so repeat calls neither
            // restart it nor reset the frame.
            if(loopVid.isPlaying) {return}
            try {
                frame.setBackgroundResource(R.drawable.loopfirstframe)
                frame.animate().alpha(1f)

                startVid.animate().alpha(0f)
                loopVid.animate().alpha(0f)
                endVid.animate().alpha(0f)

                endVid.visibility = INVISIBLE
                startVid.visibility = INVISIBLE
                loopVid.visibility = INVISIBLE
                if(!loopVid.isPlaying) {
                    loopVid.setOnCompletionListener {
                        if (loop) {
                            loopVid.seekTo(0)
                            loopVid.start()
                        }
                    }
                    loopVid.start()
                }

                // Both branches make the clip visible and run the same position poll and fades, so
                // resume does not change the result.
                if(resume) {
                    loopVid.visibility = VISIBLE
                    applicationScope.launch(Dispatchers.IO) {
                        while (loopVid.currentPosition < 1) {}
                        applicationScope.launch {
                            loopVid.animate().alpha(1f)
                            frame.animate().alpha(0f)
                                .setInterpolator(AccelerateDecelerateInterpolator()).duration =
                                1_000
                        }
                    }
                } else
                {
                    loopVid.visibility = VISIBLE
                    applicationScope.launch(Dispatchers.IO) {
                        while (loopVid.currentPosition < 1) {}
                        applicationScope.launch {
                            loopVid.animate().alpha(1f)
                            frame.animate().alpha(0f)
                                .setInterpolator(AccelerateDecelerateInterpolator()).duration =
                                1_000
                        }
                    }
                }
            }catch (e: Exception) {
                Application.notifications.TestNotification(e.localizedMessage!!)
            }
        }

        fun endVid(ip:String, state:ConnectionState, frame: FrameLayout) {
            loop = false

            // Each time the closing clip is prepared, its playback speed is set to 2.5 times
            // normal.
            endVid.setOnPreparedListener { mp ->
                val pbp = PlaybackParams()
                pbp.speed = 2.5f
                mp.playbackParams = pbp
            }
            // Waits before starting the closing clip. If it is already playing, the wait lasts
            // until its position reaches 4900 ms. Otherwise it lasts until the repeating clip
            // passes 2900 ms or stops playing. Since loop is already false, that clip does not
            // restart when it ends.
            applicationScope.launch(Dispatchers.IO) {

                if (endVid.isPlaying){
                    while(endVid.currentPosition < 4900) {
                        //running in the background
                    }
                }
                else {
                    while((loopVid.currentPosition < 2900) && loopVid.isPlaying){
                        //do nothing
                    }
                }
                applicationScope.launch {
                    // Only DISCONNECTED and KSDISCONNECTED update the home screen. Any other state
                    // just plays the closing clip.
                    if(state == ConnectionState.DISCONNECTED) {
                        HomeFragment.DisconnectedUI(ip, true)
                    }
                    else if (state == ConnectionState.KSDISCONNECTED) {
                        HomeFragment.KSDisconnectedUI(true)
                    }

                    endVid.seekTo(0)
                    endVid.start()
                    endVid.visibility = VISIBLE
                    endVid.animate().alpha(1f)
                }
            }

            // When the closing clip ends, all three views fade to transparent but keep their
            // current visibility.
            endVid.setOnCompletionListener {
                startVid.animate().alpha(0f)
                loopVid.animate().alpha(0f)
                endVid.animate().alpha(0f)
            }
        }
    }
}
