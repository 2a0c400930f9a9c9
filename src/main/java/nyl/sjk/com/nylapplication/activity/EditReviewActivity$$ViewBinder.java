/*
 * Binds the review screen's views into an EditReviewActivity. bind creates an InnerUnbinder, whose
 * constructor finds each required view by id, casts it into the matching activity field, and gives
 * six of them a debounced click listener that forwards to the activity's onViewClicked. Those six
 * clickable views are also kept in private fields so unbind can remove their listeners later.
 * unbind may run only once; it clears the activity's view fields, detaches the listeners and drops
 * the target.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.xlhratingbar_lib.XLHRatingBar;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.MyAddPictureGridView;

/**
 * Holds no state of its own, so each bind call returns a new, independent unbinder.
 */
public class EditReviewActivity$$ViewBinder<T extends EditReviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The source is the object searched for views; the finder decides how that search is done.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the clicked views between binding and unbinding; a null target marks a
   * binding that is already cleared.
   */
  protected static class InnerUnbinder<T extends EditReviewActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept only so unbind can remove their listeners; each one is assigned
     * once in the constructor.
     */
    private View view2131821094;

    private View view2131820852;

    private View view2131820854;

    private View view2131820855;

    private View view2131820856;

    private View view2131820857;

    /**
     * Each lookup passes a description naming the field and, for clickable views, the method, so a
     * missing or wrongly typed view fails binding with a message that names that member.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = (RelativeLayout) finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      view2131821094 = view;
      // A debouncing listener drops a click that arrives before the previous one is handled, so a
      // quick double tap does not call onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All six listeners call the same onViewClicked, which tells the views apart by id.
          target.onViewClicked(p0);
        }
      });
      // Views without click handling are only found and typed into the activity; the unbinder
      // keeps no reference to them.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.editReviewStoreHead = finder.findRequiredViewAsType(source, R.id.edit_review_store_head, "field 'editReviewStoreHead'", ImageView.class);
      target.editReviewStoreName = finder.findRequiredViewAsType(source, R.id.edit_review_store_name, "field 'editReviewStoreName'", TextView.class);
      view = finder.findRequiredView(source, R.id.edit_review_et, "field 'editReviewEt' and method 'onViewClicked'");
      target.editReviewEt = (EditText) finder.castView(view, R.id.edit_review_et, "field 'editReviewEt'");
      view2131820852 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.editReviewGridImage = finder.findRequiredViewAsType(source, R.id.edit_review_grid_image, "field 'editReviewGridImage'", MyAddPictureGridView.class);
      view = finder.findRequiredView(source, R.id.edit_review_goods_star, "field 'editReviewGoodsStar' and method 'onViewClicked'");
      target.editReviewGoodsStar = (XLHRatingBar) finder.castView(view, R.id.edit_review_goods_star, "field 'editReviewGoodsStar'");
      view2131820854 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.edit_review_service_star, "field 'editReviewServiceStar' and method 'onViewClicked'");
      target.editReviewServiceStar = (XLHRatingBar) finder.castView(view, R.id.edit_review_service_star, "field 'editReviewServiceStar'");
      view2131820855 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.edit_review_sanitation_star, "field 'editReviewSanitationStar' and method 'onViewClicked'");
      target.editReviewSanitationStar = (XLHRatingBar) finder.castView(view, R.id.edit_review_sanitation_star, "field 'editReviewSanitationStar'");
      view2131820856 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.edit_review_commit, "field 'tvCommitReview' and method 'onViewClicked'");
      target.tvCommitReview = (TextView) finder.castView(view, R.id.edit_review_commit, "field 'tvCommitReview'");
      view2131820857 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * A second call throws, because the last step of the first call sets target to null.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Drops the activity's references to the bound views.
      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.editReviewStoreHead = null;
      target.editReviewStoreName = null;
      target.editReviewEt = null;
      target.editReviewGridImage = null;
      target.editReviewGoodsStar = null;
      target.editReviewServiceStar = null;
      target.editReviewSanitationStar = null;
      target.tvCommitReview = null;

      // Listeners are removed through the retained views, since the activity fields were just
      // cleared.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;
      view2131820852.setOnClickListener(null);
      view2131820852 = null;
      view2131820854.setOnClickListener(null);
      view2131820854 = null;
      view2131820855.setOnClickListener(null);
      view2131820855 = null;
      view2131820856.setOnClickListener(null);
      view2131820856 = null;
      view2131820857.setOnClickListener(null);
      view2131820857 = null;

      // Marks the binding as cleared for the check at the top.
      this.target = null;
    }
  }
}
