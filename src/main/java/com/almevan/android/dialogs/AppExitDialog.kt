/*
 * Shows a bottom-anchored rating prompt that animates its star bar from one to five stars and back
 * to zero, then lets the user either send feedback or open the rating flow. Six handler-posted
 * runnables drive the animation. A rating-change listener rewrites the description and button
 * label for every value, including the animated ones. The button label doubles as state: the click
 * handler compares it with the feedback string to choose between email and rating. A static hook
 * on RatingBarUtils removes pending runnables and is cleared when the dialog is dismissed or
 * cancelled.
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
import android.view.ViewGroup
import com.document.ratingbar.RatingBarUtils
import com.almevan.android.R
import com.almevan.android.databinding.DialogAppExitLayoutBinding
import com.almevan.android.utils.onEmailContact
import com.almevan.android.utils.rateUs

class AppExitDialog(
    context: Context, var dialogCallback: DiscardDialogCallback
) : Dialog(context, R.style.customDialog) {

    /**
     * Used for string lookups and the email and rate helpers; it is the same context passed to
     * Dialog.
     */
    var mContext: Context = context
    private var oneRunnable: Runnable? = null
    /**
     * Handler() with no looper argument binds to the constructing thread's looper, so the dialog
     * must be created on a looper thread such as the main thread.
     */
    private val oneHandler: Handler = Handler()
    private var twoRunnable: Runnable? = null
    private val twoHandler: Handler = Handler()
    private var threeRunnable: Runnable? = null
    private val threeHandler: Handler = Handler()
    private var fourRunnable: Runnable? = null
    private val fourHandler: Handler = Handler()
    private var fiveRunnable: Runnable? = null
    private val fiveHandler: Handler = Handler()
    private var resetRunnable: Runnable? = null
    private val resetHandler: Handler = Handler()
    lateinit var binding: DialogAppExitLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAppExitLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Full width at the bottom, with a transparent zero-inset background so only the layout's
        // own shape shows.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        val backgroundColor = ColorDrawable(Color.TRANSPARENT)
        val inset = InsetDrawable(backgroundColor, 0)
        window?.setBackgroundDrawable(inset)
        init()
        onClickListeners()
    }

    private fun init() {

        // Steps are 180 ms apart: stars 1 to 5 at 180, 360, 540, 720 and 900 ms, then the reset to
        // 0 at 1080 ms; the references are kept so the cancel hook can remove them.
        oneRunnable = Runnable { binding.ratingBar.rating = 1f }
        oneHandler.postDelayed(oneRunnable!!, 1 * 180L)

        twoRunnable = Runnable { binding.ratingBar.rating = 2f }
        twoHandler.postDelayed(twoRunnable!!, 2 * 180L)

        threeRunnable = Runnable { binding.ratingBar.rating = 3f }
        threeHandler.postDelayed(threeRunnable!!, 3 * 180L)

        fourRunnable = Runnable { binding.ratingBar.rating = 4f }
        fourHandler.postDelayed(fourRunnable!!, 4 * 180L)

        fiveRunnable = Runnable { binding.ratingBar.rating = 5f }
        fiveHandler.postDelayed(fiveRunnable!!, 5 * 180L)

        resetRunnable = Runnable { binding.ratingBar.rating = 0f }
        resetHandler.postDelayed(resetRunnable!!, 6 * 180L)

        binding.ivRateUs.text=mContext.getString(R.string.feedback)
        binding.ratingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            when{
                // Only exact whole values get a description; a fractional rating leaves the
                // previous text in place.
                rating==0f->binding.tvRateUsDesc.text=mContext.getString(R.string.rate_us_content)

                rating==1f->binding.tvRateUsDesc.text=mContext.getString(R.string.rate_us_1_star)
                rating==2f->binding.tvRateUsDesc.text=mContext.getString(R.string.rate_us_2_star)
                rating==3f->binding.tvRateUsDesc.text=mContext.getString(R.string.rate_us_3_star)
                rating==4f->binding.tvRateUsDesc.text=mContext.getString(R.string.rate_us_4_star)
                rating==5f->binding.tvRateUsDesc.text=mContext.getString(R.string.rate_us_5_star)
            }
            when{
                // Ratings from 0 up to below 4 ask for feedback and 4 or more ask for a rating;
                // for example, the animation ends at 0, so the label settles on feedback.
                rating<4 && rating>=0->binding.ivRateUs.text=mContext.getString(R.string.feedback)
                rating>=4->binding.ivRateUs.text=mContext.getString(R.string.rate_us)
                else-> binding.ivRateUs.text=mContext.getString(R.string.rate_us)
            }
        }
    }

    private fun onClickListeners() {
        binding.ivRateUs.setOnClickListener {
            dismiss()
            // Decides by the visible label, so the feedback and rate-us strings must differ or
            // every tap would go to email.
            if(binding.ivRateUs.text==(mContext.getString(R.string.feedback))){
                mContext.onEmailContact()
            }else{
                mContext.rateUs()
            }
        }

        binding.ivCancelDisCard.setOnClickListener {
            dismiss()
            dialogCallback.onDiscardCancelled()
        }

        // Static hook shared through RatingBarUtils; when invoked it removes whichever animation
        // steps are still pending, so a later step cannot overwrite the user's own rating.
        RatingBarUtils.onCancelRatingAnimation= {
            oneRunnable?.let { oneRunnable -> oneHandler.removeCallbacks(oneRunnable) }
            twoRunnable?.let { twoRunnable -> twoHandler.removeCallbacks(twoRunnable) }
            threeRunnable?.let { threeRunnable -> threeHandler.removeCallbacks(threeRunnable) }
            fourRunnable?.let { fourRunnable -> fourHandler.removeCallbacks(fourRunnable) }
            fiveRunnable?.let { fiveRunnable -> fiveHandler.removeCallbacks(fiveRunnable) }
            resetRunnable?.let { resetRunnable -> resetHandler.removeCallbacks(resetRunnable) }


        }

        // Clearing the hook on dismiss and cancel stops RatingBarUtils from holding this dialog's
        // handlers after it closes.
        setOnDismissListener {
            RatingBarUtils.onCancelRatingAnimation = null
        }
        setOnCancelListener {
            RatingBarUtils.onCancelRatingAnimation = null
        }

    }
}
