/*
 * Shows a bottom-anchored rating dialog whose star bar first animates from one to five stars and
 * back to zero, then waits for the user. Each rating change rewrites the description and the
 * action button's label. The button later reads that label to choose between emailing feedback and
 * opening the rating flow. A shared hook in RatingBarUtils is set to cancel the pending animation
 * steps, and it is cleared again when the dialog is dismissed or cancelled.
 */
package com.almevan.android.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.widget.LinearLayout
import com.document.ratingbar.RatingBarUtils
import com.almevan.android.R
import com.almevan.android.databinding.DialogRateUsLayoutBinding
import com.almevan.android.utils.onEmailContact
import com.almevan.android.utils.rateUs

class RateUsDialogPro(context: Context) : Dialog(context, R.style.customDialog) {

    lateinit var binding: DialogRateUsLayoutBinding
    var mContext: Context = context

    /**
     * Each animation step keeps its own runnable and handler so the cancel hook can remove exactly
     * the posts made in init. A no-argument Handler binds to the looper of the thread that
     * constructs the dialog.
     */
    private var oneRunnable: Runnable? = null
    private val oneHandler = Handler()

    private var twoRunnable: Runnable? = null
    private val twoHandler = Handler()

    private var threeRunnable: Runnable? = null
    private val threeHandler = Handler()

    private var fourRunnable: Runnable? = null
    private val fourHandler = Handler()

    private var fiveRunnable: Runnable? = null
    private val fiveHandler = Handler()

    private var resetRunnable: Runnable? = null
    private val resetHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogRateUsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The window is full width, wraps its height and sits at the bottom, and the zero-inset
        // transparent drawable replaces the default window background.
        window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        val back = ColorDrawable(Color.TRANSPARENT)
        val insetAll = InsetDrawable(back, 0)
        window?.setBackgroundDrawable(insetAll)

        init()
        onClickListeners()
    }

    private fun init() {
        // Steps are 180 ms apart: ratings 1 to 5 land at 180, 360, 540, 720 and 900 ms, and the
        // reset to 0 lands at 1080 ms.
        oneRunnable = Runnable {
            binding.ratingBar.rating = 1f
        }
        oneHandler.postDelayed(oneRunnable!!, 180)

        twoRunnable = Runnable {
            binding.ratingBar.rating = 2f
        }
        twoHandler.postDelayed(twoRunnable!!, 360)

        threeRunnable = Runnable {
            binding.ratingBar.rating = 3f
        }
        threeHandler.postDelayed(threeRunnable!!, 540)

        fourRunnable = Runnable {
            binding.ratingBar.rating = 4f
        }
        fourHandler.postDelayed(fourRunnable!!, 720)

        fiveRunnable = Runnable {
            binding.ratingBar.rating = 5f
        }
        fiveHandler.postDelayed(fiveRunnable!!, 900)

        resetRunnable = Runnable {
            binding.ratingBar.rating = 0f
        }
        resetHandler.postDelayed(resetRunnable!!, 1080)

        // The label starts as feedback, matching the zero rating the animation ends on.
        binding.ivRateUs.text = mContext.getString(R.string.feedback)

        // Only whole ratings from 0 to 5 get a description. A value such as 3.5 keeps the previous
        // text but still sets the feedback label.
        binding.ratingBar.setOnRatingChangeListener { _, rating, _ ->

            when {
                rating == 0f ->
                    binding.tvRateUsDesc.text = mContext.getString(R.string.rate_us_content)
                rating == 1f ->
                    binding.tvRateUsDesc.text = mContext.getString(R.string.rate_us_1_star)
                rating == 2f ->
                    binding.tvRateUsDesc.text = mContext.getString(R.string.rate_us_2_star)
                rating == 3f ->
                    binding.tvRateUsDesc.text = mContext.getString(R.string.rate_us_3_star)
                rating == 4f ->
                    binding.tvRateUsDesc.text = mContext.getString(R.string.rate_us_4_star)
                rating == 5f ->
                    binding.tvRateUsDesc.text = mContext.getString(R.string.rate_us_5_star)
            }

            when {
                // The else branch catches negative ratings, which also get the rate-us label.
                rating < 4f && rating >= 0f -> binding.ivRateUs.text = mContext.getString(R.string.feedback)
                rating >= 4f -> binding.ivRateUs.text = mContext.getString(R.string.rate_us)
                else -> binding.ivRateUs.text = mContext.getString(R.string.rate_us)
            }
        }
    }

    private fun onClickListeners() {
        binding.ivRateUs.setOnClickListener {
            dismiss()
            // The branch depends on the label text alone, so if the two strings were equal every
            // tap would take the feedback path.
            if (binding.ivRateUs.text == mContext.getString(R.string.feedback)){
                mContext.onEmailContact()
            } else {
                mContext.rateUs()
            }
        }

        // This lets RatingBarUtils stop the remaining animation steps, while steps that already
        // ran keep their effect.
        RatingBarUtils.onCancelRatingAnimation = {
            oneRunnable?.let { oneHandler.removeCallbacks(it) }
            twoRunnable?.let { twoHandler.removeCallbacks(it) }
            threeRunnable?.let { threeHandler.removeCallbacks(it) }
            fourRunnable?.let { fourHandler.removeCallbacks(it) }
            fiveRunnable?.let { fiveHandler.removeCallbacks(it) }
            resetRunnable?.let { resetHandler.removeCallbacks(it) }
        }

        // Clearing the shared hook on both dismiss and cancel stops it from keeping this dialog
        // and its binding reachable after close.
        setOnDismissListener {
            RatingBarUtils.onCancelRatingAnimation = null
        }
        setOnCancelListener {
            RatingBarUtils.onCancelRatingAnimation = null
        }
    }
}
