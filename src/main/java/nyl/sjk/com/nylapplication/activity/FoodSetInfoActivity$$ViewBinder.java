/*
 * Fills FoodSetInfoActivity's view fields from its layout and sends clicks on six of those views
 * to the activity's one onViewClicked method, then reverses all of it on unbind. bind does no
 * lookups itself; it creates an InnerUnbinder, whose constructor finds, casts and assigns each
 * view and attaches the click listeners. The unbinder keeps the target and the six clickable views
 * so that unbind can clear the fields and detach every listener. Calls must run bind first, then
 * unbind at most once, because a second unbind throws IllegalStateException.
 */
package nyl.sjk.com.nylapplication.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.FlexibleRatingBar;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.ObservableScrollView;

/**
 * Holds no state of its own; each bind call returns a fresh InnerUnbinder that owns that binding.
 */
public class FoodSetInfoActivity$$ViewBinder<T extends nyl.sjk.com.nylapplication.activity.FoodSetInfoActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every view lookup runs inside this constructor, so a layout without one of the required ids
    // fails at bind time, not at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends nyl.sjk.com.nylapplication.activity.FoodSetInfoActivity>
      implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null, which also marks the binding as already
     * cleared.
     */
    protected T target;

    /**
     * These six fields keep the views that got click listeners, so unbind can still reach them
     * after the target's own fields have been nulled.
     */
    private View view2131821094;

    private View view2131820867;

    private View view2131821238;

    private View view2131821239;

    private View view2131821150;

    private View view2131821149;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string goes into the error raised when the id is not in the layout, naming
      // both the field and the click method that needed it.
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      // castView casts the found view to the field's declared type, here RelativeLayout, so the id
      // must point at a view of that type.
      target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      view2131821094 = view;
      // The debouncing listener drops a click that comes before the previous one has been handled,
      // so a fast double tap runs onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All six listeners call the same method, and the activity tells them apart by the id of
          // p0.
          target.onViewClicked(p0);
        }
      });
      // Views with no click handler are found and cast in one step, with no local reference kept.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_foodset_info_btn_pay, "field 'activityFoodsetInfoBtnPay' and method 'onViewClicked'");
      target.activityFoodsetInfoBtnPay = finder.castView(view, R.id.activity_foodset_info_btn_pay, "field 'activityFoodsetInfoBtnPay'");
      view2131820867 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.foodsetInfoImage = finder.findRequiredViewAsType(source, R.id.foodset_info_iamge, "field 'foodsetInfoImage'", ImageView.class);
      target.foodsetInfoNowPrice = finder.findRequiredViewAsType(source, R.id.foodset_info_now_price, "field 'foodsetInfoNowPrice'", TextView.class);
      target.foodsetInfoOldPrice = finder.findRequiredViewAsType(source, R.id.foodset_info_old_price, "field 'foodsetInfoOldPrice'", TextView.class);
      target.foodsetInfoRating = finder.findRequiredViewAsType(source, R.id.foodset_info_rating, "field 'foodsetInfoRating'", FlexibleRatingBar.class);
      target.townInfoLocationName = finder.findRequiredViewAsType(source, R.id.town_info_location_name, "field 'townInfoLocationName'", TextView.class);
      target.townInfoLocationDistance = finder.findRequiredViewAsType(source, R.id.town_info_location_distance, "field 'townInfoLocationDistance'", TextView.class);
      target.foodsetInfoNaviLayout = finder.findRequiredViewAsType(source, R.id.foodset_info_navi_layout, "field 'foodsetInfoNaviLayout'", CardView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.foodset_info_tablayout, "field 'mTabLayout'", TabLayout.class);
      target.foodsetInfoLayout = finder.findRequiredViewAsType(source, R.id.foodset_info_layout, "field 'foodsetInfoLayout'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.foodset_set_like, "field 'mCollect' and method 'onViewClicked'");
      target.mCollect = finder.castView(view, R.id.foodset_set_like, "field 'mCollect'");
      view2131821238 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.foodset_set_share, "field 'mShare' and method 'onViewClicked'");
      target.mShare = finder.castView(view, R.id.foodset_set_share, "field 'mShare'");
      view2131821239 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mWebView = finder.findRequiredViewAsType(source, R.id.foodset_info_webview, "field 'mWebView'", WebView.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.foodset_info_scroll_layout, "field 'mScrollView'", ObservableScrollView.class);
      target.foodsetInfoReviewRecy = finder.findRequiredViewAsType(source, R.id.foodset_info_review_recy, "field 'foodsetInfoReviewRecy'", LoadMoreRecyclerView.class);
      // This view and the next one have no field on the activity; they are bound only for clicks,
      // so the unbinder field is their only reference.
      view = finder.findRequiredView(source, R.id.town_info_location_navi, "method 'onViewClicked'");
      view2131821150 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.town_info_location_call, "method 'onViewClicked'");
      view2131821149 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Clears the bindings in three stages: nulls the target's view fields, detaches the listeners
     * through the kept views, and finally drops the target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here before touching any
      // view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulling the fields lets the activity's views be freed even while the activity object stays
      // reachable.
      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.activityFoodsetInfoBtnPay = null;
      target.foodsetInfoImage = null;
      target.foodsetInfoNowPrice = null;
      target.foodsetInfoOldPrice = null;
      target.foodsetInfoRating = null;
      target.townInfoLocationName = null;
      target.townInfoLocationDistance = null;
      target.foodsetInfoNaviLayout = null;
      target.mTabLayout = null;
      target.foodsetInfoLayout = null;
      target.mCollect = null;
      target.mShare = null;
      target.mWebView = null;
      target.mScrollView = null;
      target.foodsetInfoReviewRecy = null;

      // Detaching the listener breaks the view's reference back to the target through the
      // anonymous listener.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;
      view2131820867.setOnClickListener(null);
      view2131820867 = null;
      view2131821238.setOnClickListener(null);
      view2131821238 = null;
      view2131821239.setOnClickListener(null);
      view2131821239 = null;
      view2131821150.setOnClickListener(null);
      view2131821150 = null;
      view2131821149.setOnClickListener(null);
      view2131821149 = null;

      // Clearing the target last makes the guard above reject any later call.
      this.target = null;
    }
  }
}
