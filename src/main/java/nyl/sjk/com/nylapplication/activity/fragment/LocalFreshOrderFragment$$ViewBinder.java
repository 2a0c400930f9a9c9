/*
 * Binds LocalFreshOrderFragment's title bar, order list, pull-to-refresh frame and five status
 * badges to their views. It sends clicks on the back area and the five status tabs (all, to pay,
 * to send, to receive, to review) to the single onViewClicked handler. Each bind() call builds one
 * InnerUnbinder, which stores the fragment and every clicked view; its unbind() nulls each bound
 * field and removes each listener. An id missing from the layout, or a view of the wrong type,
 * makes binding throw rather than leave a field null. A second unbind() throws
 * IllegalStateException.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.owater.library.CircleTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

/**
 * Connects LocalFreshOrderFragment's view fields and its onViewClicked handler to the fragment's layout by resource id.
 */
public class LocalFreshOrderFragment$$ViewBinder<T extends LocalFreshOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment until unbind(); a null target means the bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends LocalFreshOrderFragment> implements Unbinder {
    protected T target;

    /**
     * Each view field keeps one clicked view so its listener can be detached in unbind(). The five
     * tab layouts are not stored in fragment fields, so these fields are the only references to
     * them.
     */
    private View view2131821094;

    private View view2131821759;

    private View view2131821761;

    private View view2131821763;

    private View view2131821765;

    private View view2131821767;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'backLayout' and method 'onViewClicked'");
      target.backLayout = finder.castView(view, R.id.common_title_back, "field 'backLayout'");
      view2131821094 = view;
      // DebouncingOnClickListener drops rapid repeat clicks. All six clickable views share
      // onViewClicked, which has to tell them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitle = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitle'", TextView.class);
      target.mallOrderRecyclerview = finder.findRequiredViewAsType(source, R.id.mall_order_recyclerview, "field 'mallOrderRecyclerview'", LoadMoreRecyclerView.class);
      // The five CircleTextView badges are bound as fields only and get no listener; the *_layout
      // views bound below receive the clicks.
      target.fragmentOrderTextAll = finder.findRequiredViewAsType(source, R.id.fragment_order_text_all, "field 'fragmentOrderTextAll'", CircleTextView.class);
      target.fragmentOrderTextToPay = finder.findRequiredViewAsType(source, R.id.fragment_order_text_to_pay, "field 'fragmentOrderTextToPay'", CircleTextView.class);
      target.fragmentOrderTextToSend = finder.findRequiredViewAsType(source, R.id.fragment_order_text_to_send, "field 'fragmentOrderTextToSend'", CircleTextView.class);
      target.fragmentOrderTextToReceive = finder.findRequiredViewAsType(source, R.id.fragment_order_text_to_receive, "field 'fragmentOrderTextToReceive'", CircleTextView.class);
      target.fragmentOrderTextToReview = finder.findRequiredViewAsType(source, R.id.fragment_order_text_to_review, "field 'fragmentOrderTextToReview'", CircleTextView.class);
      target.mPtrFrame = finder.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
      // The local view variable is reused, so each tab's reference survives only in its matching
      // view field.
      view = finder.findRequiredView(source, R.id.mall_order_all_layout, "method 'onViewClicked'");
      view2131821759 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mall_order_topay_layout, "method 'onViewClicked'");
      view2131821761 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mall_order_tosend_layout, "method 'onViewClicked'");
      view2131821763 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mall_order_toreceive_layout, "method 'onViewClicked'");
      view2131821765 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mall_order_toreview_layout, "method 'onViewClicked'");
      view2131821767 = view;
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
      // A repeat call finds target null and throws, so unbind() must run exactly once per bind().
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Once these are null, any later use of them in the fragment fails with NullPointerException
      // instead of reaching the old views.
      target.backLayout = null;
      target.commonTitle = null;
      target.mallOrderRecyclerview = null;
      target.fragmentOrderTextAll = null;
      target.fragmentOrderTextToPay = null;
      target.fragmentOrderTextToSend = null;
      target.fragmentOrderTextToReceive = null;
      target.fragmentOrderTextToReview = null;
      target.mPtrFrame = null;

      // Each listener is removed before its reference is dropped; the order across the six views
      // does not matter.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;
      view2131821759.setOnClickListener(null);
      view2131821759 = null;
      view2131821761.setOnClickListener(null);
      view2131821761 = null;
      view2131821763.setOnClickListener(null);
      view2131821763 = null;
      view2131821765.setOnClickListener(null);
      view2131821765 = null;
      view2131821767.setOnClickListener(null);
      view2131821767 = null;

      // Clearing target last is what makes the guard at the top reject a second call.
      this.target = null;
    }
  }
}
