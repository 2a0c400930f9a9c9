/*
 * A read-only bar of five stars in half steps: the constructors fix the count, step and indicator
 * mode, and setRating normalizes every value it gets.
 */
package nyl.sjk.com.nylapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Description: 商家评分星级，5颗星，按半颗显示，只读
 */
public class FlexibleRatingBar extends RatingBar {

    private static final int MAX_STARS = 5;

    public FlexibleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public FlexibleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(MAX_STARS);
        setStepSize(0.5f);
        setIsIndicator(true);
    }

    /**
     * Scores from the server (e.g. 4.3) are clamped to 0..5 and rounded to the nearest half star.
     */
    @Override
    public void setRating(float rating) {
        // NaN fails every comparison, so without isNaN it would pass both tests unchanged.
        if (rating < 0 || Float.isNaN(rating)) {
            rating = 0;
        } else if (rating > MAX_STARS) {
            rating = MAX_STARS;
        }
        // Doubling, rounding and halving snap to halves: 4.3 gives 8.6, then 9, then 4.5, while
        // 4.2 gives 8.4, then 8, then 4.0.
        super.setRating(Math.round(rating * 2) / 2f);
    }
}
