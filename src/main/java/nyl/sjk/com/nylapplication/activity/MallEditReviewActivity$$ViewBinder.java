/*
 * Puts the views of MallEditReviewActivity's layout into the activity's fields and sends clicks on
 * three of them to the activity's onViewClicked. The work is then undone through the returned
 * Unbinder. bind hands off to InnerUnbinder, whose constructor finds every view and attaches the
 * listeners straight away. unbind clears the same fields and listeners and may run only once per
 * binding.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.xlhratingbar_lib.XLHRatingBar;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

public class MallEditReviewActivity$$ViewBinder<T extends MallEditReviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs inside this constructor call. A required view id that is absent from
    // source therefore fails at bind time, not at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MallEditReviewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can take the click listener off this view again. The field is not used
     * for anything else.
     */
    private View backImageView;

    private View backTitleView;

    private View commitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mallReviewRecy = finder.findRequiredViewAsType(source, R.id.mall_review_recy, "field 'mallReviewRecy'", LoadMoreRecyclerView.class);
      target.mallReviewGoodsStar = finder.findRequiredViewAsType(source, R.id.mall_review_goods_star, "field 'mallReviewGoodsStar'", XLHRatingBar.class);
      target.mallReviewSanitationStar = finder.findRequiredViewAsType(source, R.id.mall_review_sanitation_star, "field 'mallReviewSanitationStar'", XLHRatingBar.class);
      target.mallReviewServiceStar = finder.findRequiredViewAsType(source, R.id.mall_review_service_star, "field 'mallReviewServiceStar'", XLHRatingBar.class);
      view = finder.findRequiredView(source, R.id.mall_review_back_image, "method 'onViewClicked'");
      backImageView = view;
      // ButterKnife's debouncing listener drops a click that comes straight after another, so a
      // quick double tap does not call onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The back image, back title and commit views all share this one handler, so
          // onViewClicked must tell them apart by p0's id.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mall_review_back_title, "method 'onViewClicked'");
      backTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mall_review_commit, "method 'onViewClicked'");
      commitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call lands here and throws instead
      // of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mallReviewRecy = null;
      target.mallReviewGoodsStar = null;
      target.mallReviewSanitationStar = null;
      target.mallReviewServiceStar = null;

      // Each listener is removed before its reference is dropped, so a view that lives on cannot
      // call into a released activity.
      backImageView.setOnClickListener(null);
      backImageView = null;
      backTitleView.setOnClickListener(null);
      backTitleView = null;
      commitView.setOnClickListener(null);
      commitView = null;

      this.target = null;
    }
  }
}
