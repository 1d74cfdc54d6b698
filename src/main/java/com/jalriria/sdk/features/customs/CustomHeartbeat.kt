/*
 * Draws a pulsing heartbeat: four ripple images grow from a central size and fade, one after
 * another, while an optionally bound logo swells slightly as each ripple begins. startAnimations
 * fixes the pixel size and posts startPulse to the main looper, where one ValueAnimator drives all
 * four ripples and the logo from a single counter. stopAnimations ends whichever animator is
 * current when its posted message runs.
 */
package com.jalriria.sdk.features.customs

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalriria.sdk.R
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class CustomHeartbeat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val frame: RelativeLayout
    private val ripple1: ImageView
    private val ripple2: ImageView
    private val ripple3: ImageView
    private val ripple4: ImageView

    private var viewSize = 0
    private var centerOffset = 0
    /**
     * Length in milliseconds of one ripple cycle; the animator runs 50 of them.
     */
    val DURATION: Long = 2300
    val myHandler = Handler(Looper.getMainLooper())
    private lateinit var animation: ValueAnimator
    /**
     * Starts empty, so updates skip the logo until bindLogo sets it.
     */
    private var logoView: WeakReference<ImageView> = WeakReference(null)
    /**
     * Resting logo size in pixels, kept outside the beat windows.
     */
    private var logoSize: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_ripple, this, true)
        frame = findViewById(R.id.ripplesFrame)
        ripple1 = findViewById(R.id.ripple1)
        ripple2 = findViewById(R.id.ripple2)
        ripple3 = findViewById(R.id.ripple3)
        ripple4 = findViewById(R.id.ripple4)
    }

    private fun startPulse() {
        if (viewSize == 0) return

        // Smallest ripple size; for viewSize 1000 it is 200.
        centerOffset = viewSize / 5

        // One viewSize of counter is one DURATION cycle, so 0..viewSize*50 over DURATION*50 ms
        // gives 50 cycles at a steady rate; no repeat is set, so it then stops.
        animation = ValueAnimator.ofInt(0, (viewSize * 50))
        animation.addUpdateListener {
            val value = it.animatedValue as Int

            // Each ripple lags by 3, 6, 13 or 16 twentieths of viewSize (integer division first),
            // stays at the smallest size until the counter passes that offset, then wraps every
            // viewSize. Example, viewSize 1000: value 650 gives ripple1 fraction 0.5, 0.5^0.4 ≈
            // 0.758, size 0.758*800+200 ≈ 806.
            val size1 = (((Math.max(0, (value - viewSize / 20 * 3)) % viewSize).toDouble() / viewSize)
                .pow(0.4) * (viewSize - centerOffset) + centerOffset).toInt()
            val size2 = (((Math.max(0, (value - viewSize / 20 * 6)) % viewSize).toDouble() / viewSize)
                .pow(0.7) * (viewSize - centerOffset) + centerOffset).toInt()
            val size3 = (((Math.max(0, (value - viewSize / 20 * 13)) % viewSize).toDouble() / viewSize)
                .pow(0.4) * (viewSize - centerOffset) + centerOffset).toInt()
            val size4 = (((Math.max(0, (value - viewSize / 20 * 16)) % viewSize).toDouble() / viewSize)
                .pow(0.7) * (viewSize - centerOffset) + centerOffset).toInt()

            ripple1.apply {
                // Reassigning the mutated params makes the view lay out again at the new size.
                layoutParams.apply {
                    width = size1
                    height = size1
                    layoutParams = this
                }
                // At each wrap the size equals centerOffset and the ripple is hidden. Otherwise
                // alpha is 0.95 up to two thirds of viewSize, then drops; the 806 px ripple gets
                // (1-0.418)^2-0.05 ≈ 0.29.
                if (size1 <= centerOffset) alpha = 0f
                else alpha = max(
                    0f,
                    (1.0 - max(
                        0f,
                        ((size1 - ((viewSize * 2f) / 3f)) / (viewSize / 3f))
                    )).pow(2.0).toFloat() - .05f
                )
            }

            ripple2.apply {
                layoutParams.apply {
                    width = size2
                    height = size2
                    layoutParams = this
                }
                // Ripples 2 and 4 peak at 0.5 alpha up to half of viewSize and vanish near 0.65 of
                // it, fainter and sooner than ripples 1 and 3.
                if (size2 <= centerOffset) alpha = 0f
                else alpha = max(
                    0f,
                    (1.0 - max(
                        0f,
                        ((size2 - ((viewSize * 1f) / 2f)) / (viewSize / 2f))
                    )).pow(2.0).toFloat() - .5f
                )
            }

            ripple3.apply {
                layoutParams.apply {
                    width = size3
                    height = size3
                    layoutParams = this
                }
                if (size3 <= centerOffset) alpha = 0f
                else alpha = max(
                    0f,
                    (1.0 - max(
                        0f,
                        ((size3 - ((viewSize * 2f) / 3f)) / (viewSize / 3f))
                    )).pow(2.0).toFloat() - .05f
                )
            }

            ripple4.apply {
                layoutParams.apply {
                    width = size4
                    height = size4
                    layoutParams = this
                }
                if (size4 <= centerOffset) alpha = 0f
                else alpha = max(
                    0f,
                    (1.0 - max(
                        0f,
                        ((size4 - ((viewSize * 1f) / 2f)) / (viewSize / 2f))
                    )).pow(2.0).toFloat() - .5f
                )
            }

            // Enlarge the logo briefly around each ripple's start to mimic a heartbeat
            logoView.get()?.apply {
                val animatedValue = value % viewSize
                // Each window spans 1.5 twentieths either side of a ripple offset; for viewSize
                // 1000 the first is 75..225 around 150. Δ 0 gives 1.075*logoSize, Δ 75 gives
                // logoSize, and factor 0.7 caps ripples 2 and 4 at about 5%.
                val _size = if (animatedValue.toDouble() in (viewSize / 20 * 1.5)..(viewSize / 20 * 4.5)) {
                    val d = viewSize / 20 * 3
                    (logoSize * (1.0 + (0.075 - abs(((animatedValue - d).toFloat() / viewSize))) * 1.0)).toInt()
                } else if (animatedValue.toDouble() in (viewSize / 20 * 4.5)..(viewSize / 20 * 7.5)) {
                    val d = viewSize / 20 * 6
                    (logoSize * (1.0 + (0.075 - abs(((animatedValue - d).toFloat() / viewSize))) * 0.7)).toInt()
                } else if (animatedValue.toDouble() in (viewSize / 20 * 11.5)..(viewSize / 20 * 14.5)) {
                    val d = viewSize / 20 * 13
                    (logoSize * (1.0 + (0.075 - abs(((animatedValue - d).toFloat() / viewSize))) * 1.0)).toInt()
                } else if (animatedValue.toDouble() in (viewSize / 20 * 14.5)..(viewSize / 20 * 17.5)) {
                    val d = viewSize / 20 * 16
                    (logoSize * (1.0 + (0.075 - abs(((animatedValue - d).toFloat() / viewSize))) * 0.7)).toInt()
                } else logoSize

                layoutParams.apply {
                    width = _size
                    height = _size
                    layoutParams = this
                }
            }
        }
        animation.duration = DURATION * 50
        animation.interpolator = LinearInterpolator()
        animation.start()
    }

    fun bindLogo(logo: ImageView, logoSize: Int) {
        logoView = WeakReference(logo)
        this.logoSize = logoSize
    }

    /**
     * Smaller of the display's pixel width and height.
     */
    fun minScreenSizePx(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return min(metrics.heightPixels, metrics.widthPixels)
    }

    fun startAnimations(activity: Activity) {
        // Frame size is 0 before layout; the fallback is 90% of the shorter screen side, e.g.
        // 1080x1920 gives 972.
        viewSize = min(frame.width, frame.height)
        if (viewSize == 0) viewSize = minScreenSizePx(activity) * 9 / 10

        // startPulse runs in a later main-looper message, not inside this call.
        myHandler.post {
            startPulse()
        }
    }

    fun stopAnimations() {
        // Posted behind any start made before this call, it takes the pulse running then and ends
        // that one a second later, so a start made after this call keeps its new pulse. The catch
        // covers a call made before any pulse was started, when animation is not yet initialised.
        myHandler.post {
            try {
                val running = animation
                myHandler.postDelayed({ running.end() }, 1000)
            } catch (e: Exception) {

            }
        }
    }
}
