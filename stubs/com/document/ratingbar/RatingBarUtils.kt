// Small replacement for the rating-bar library's RatingBarUtils: holds the hook that the rate-us
// dialogs set to stop their star-fill demo animation. ScaleRatingBar calls it when the user
// touches the stars, so the animation cannot overwrite the user's rating.
package com.document.ratingbar

object RatingBarUtils {
    @JvmStatic
    var onCancelRatingAnimation: (() -> Unit)? = null
}
