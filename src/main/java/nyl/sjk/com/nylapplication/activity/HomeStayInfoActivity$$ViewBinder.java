/*
 * Connects HomeStayInfoActivity's view fields to the views in `source` and sends clicks on seven
 * of those views to the activity's one `onViewClicked` method. `bind` only creates an
 * `InnerUnbinder`, whose constructor does every lookup and sets every listener at once. Its
 * `unbind` undoes the same work: it nulls the activity's twenty view fields, removes the seven
 * click listeners and drops its reference to the activity. The unbinder holds its own reference to
 * each clicked view, so it can remove the listeners from the same views it set them on.
 */
package nyl.sjk.com.nylapplication.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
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
 * The bound `T extends HomeStayInfoActivity` lets the same binder serve subclasses of the
 * activity, since it only touches members declared there.
 */
public class HomeStayInfoActivity$$ViewBinder<T extends HomeStayInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All views are looked up inside the constructor. The returned `Unbinder` is the only
        // handle for undoing them.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the activity plus one `View` per click binding. The state is cleared once by `unbind`
     * and cannot be reused after that.
     */
    protected static class InnerUnbinder<T extends HomeStayInfoActivity> implements Unbinder {
        protected T target;

        /**
         * Four clicked views (back, pay, navigate, call) have no field on the activity, so these
         * private references are the only way `unbind` can reach them again.
         */
        private View foodsetSetLikeView;

        private View foodsetSetShareView;

        private View homestayInfoPingjiaPeoplesView;

        private View commonTitleBackView;

        private View homestayInfoBtnPayView;

        private View townInfoLocationNaviView;

        private View townInfoLocationCallView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;


            // A required lookup throws if the id is absent from the layout or the view is not a
            // `TextView`. The quoted description is used to name the failing binding in that
            // error.
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            View view;
            // A view that is both a field and a click target is looked up once. The same instance
            // then gets the cast for the field, the stored reference and the listener.
            view = finder.findRequiredView(source, R.id.foodset_set_like, "field 'mCollect' and method 'onViewClicked'");
            // `castView` casts to the field's declared type, here `ImageView`, and fails with the
            // given description if the layout holds another kind of view.
            target.mCollect = finder.castView(view, R.id.foodset_set_like, "field 'mCollect'");
            foodsetSetLikeView = view;
            // ButterKnife's debouncing listener drops a second click that arrives before the first
            // has been handled. Each of the seven listeners forwards to `onViewClicked`, which
            // tells them apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // `target` is the constructor's final parameter, so the listener keeps the
                    // activity reachable until `unbind` removes it.
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.foodset_set_share, "field 'foodsetSetShare' and method 'onViewClicked'");
            target.foodsetSetShare = finder.castView(view, R.id.foodset_set_share, "field 'foodsetSetShare'");
            foodsetSetShareView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.homestayInfoImage = finder.findRequiredViewAsType(source, R.id.homestay_info_image, "field 'homestayInfoImage'", ImageView.class);
            target.homestayInfoNowPrice = finder.findRequiredViewAsType(source, R.id.homestay_info_now_price, "field 'homestayInfoNowPrice'", TextView.class);
            target.homestayInfoOldPrice = finder.findRequiredViewAsType(source, R.id.homestay_info_old_price, "field 'homestayInfoOldPrice'", TextView.class);
            target.townInfoLocationImage = finder.findRequiredViewAsType(source, R.id.town_info_location_image, "field 'townInfoLocationImage'", ImageView.class);
            target.townInfoLocationName = finder.findRequiredViewAsType(source, R.id.town_info_location_name, "field 'townInfoLocationName'", TextView.class);
            target.townInfoLocationDistance = finder.findRequiredViewAsType(source, R.id.town_info_location_distance, "field 'townInfoLocationDistance'", TextView.class);
            target.foodsetInfoNaviLayout = finder.findRequiredViewAsType(source, R.id.foodset_info_navi_layout, "field 'foodsetInfoNaviLayout'", CardView.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.homestay_info_tablayout, "field 'mTabLayout'", TabLayout.class);
            target.mWebView = finder.findRequiredViewAsType(source, R.id.homestay_info_webview, "field 'mWebView'", WebView.class);
            target.homestayInfoLayout = finder.findRequiredViewAsType(source, R.id.homestay_info_layout, "field 'homestayInfoLayout'", RelativeLayout.class);
            target.homestayInfoReviewRecy = finder.findRequiredViewAsType(source, R.id.homestay_info_review_recy, "field 'homestayInfoReviewRecy'", LoadMoreRecyclerView.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.homestay_recyclerview, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
            target.mScrollview = finder.findRequiredViewAsType(source, R.id.home_stay_content, "field 'mScrollview'", ObservableScrollView.class);
            target.mStoreRating = finder.findRequiredViewAsType(source, R.id.homestay_info_rating, "field 'mStoreRating'", FlexibleRatingBar.class);
            target.mStoreRatingText = finder.findRequiredViewAsType(source, R.id.homestay_info_rating_num, "field 'mStoreRatingText'", TextView.class);
            target.mStoreHaoPing = finder.findRequiredViewAsType(source, R.id.homestay_info_haoping, "field 'mStoreHaoPing'", TextView.class);
            view = finder.findRequiredView(source, R.id.homestay_info_pingjiaPeoples, "field 'mStorePingjiaPeoples' and method 'onViewClicked'");
            target.mStorePingjiaPeoples = finder.castView(view, R.id.homestay_info_pingjiaPeoples, "field 'mStorePingjiaPeoples'");
            homestayInfoPingjiaPeoplesView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // This view is bound only for its click, so the activity has no field for it. The
            // reference kept here is what `unbind` later uses.
            view = finder.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
            commonTitleBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.homestay_info_btn_pay, "method 'onViewClicked'");
            homestayInfoBtnPayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.town_info_location_navi, "method 'onViewClicked'");
            townInfoLocationNaviView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.town_info_location_call, "method 'onViewClicked'");
            townInfoLocationCallView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // The field is read into a local first so it can be tested once and then used for
            // every field below.
            T target = this.target;
            // Cleared bindings are signalled by a null target, so a second `unbind` call fails
            // here instead of dereferencing nulls further down.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // After these assignments, any activity code that still runs and reads these fields,
            // for example a late network callback, sees null.
            target.commonTitleText = null;
            target.mCollect = null;
            target.foodsetSetShare = null;
            target.homestayInfoImage = null;
            target.homestayInfoNowPrice = null;
            target.homestayInfoOldPrice = null;
            target.townInfoLocationImage = null;
            target.townInfoLocationName = null;
            target.townInfoLocationDistance = null;
            target.foodsetInfoNaviLayout = null;
            target.mTabLayout = null;
            target.mWebView = null;
            target.homestayInfoLayout = null;
            target.homestayInfoReviewRecy = null;
            target.mRecyclerView = null;
            target.mScrollview = null;
            target.mStoreRating = null;
            target.mStoreRatingText = null;
            target.mStoreHaoPing = null;
            target.mStorePingjiaPeoples = null;

            // Removing each listener breaks the link from the view back to the activity, because
            // every anonymous listener captured `target`.
            foodsetSetLikeView.setOnClickListener(null);
            foodsetSetLikeView = null;
            foodsetSetShareView.setOnClickListener(null);
            foodsetSetShareView = null;
            homestayInfoPingjiaPeoplesView.setOnClickListener(null);
            homestayInfoPingjiaPeoplesView = null;
            commonTitleBackView.setOnClickListener(null);
            commonTitleBackView = null;
            homestayInfoBtnPayView.setOnClickListener(null);
            homestayInfoBtnPayView = null;
            townInfoLocationNaviView.setOnClickListener(null);
            townInfoLocationNaviView = null;
            townInfoLocationCallView.setOnClickListener(null);
            townInfoLocationCallView = null;

            // Nulling the target last makes it the marker that the check at the top relies on.
            this.target = null;
        }
    }
}
