/*
 * Binds the search screen's views and click handlers to a ShowSearchActivity when ButterKnife
 * calls bind. The InnerUnbinder constructor does all the work: it looks up each required view
 * through the Finder, stores it in the matching activity field, and routes clicks on the back
 * button, cart area and pay button to target.onViewClicked through debounced listeners. The three
 * clickable views are also kept inside the unbinder so unbind can detach their listeners. unbind
 * then clears every bound field, and calling it a second time throws.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.owater.library.CircleTextView;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

/**
 * Generated binder for the activity and its subclasses; bind just builds the unbinder, whose
 * constructor performs the lookups.
 */
public class ShowSearchActivity$$ViewBinder<T extends ShowSearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /** Simple unbinder that holds a target's view references. */
    protected static class InnerUnbinder<T extends ShowSearchActivity> implements Unbinder {
        /**
         * Set to null by unbind and used as the marker that bindings are already cleared.
         */
        protected T target;

        /**
         * These view references exist only so unbind can remove the click listeners; the pay view
         * has no field on the activity at all.
         */
        private View commonTitleBackView;
        private View shopcartLayoutView;
        private View payView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string names the field and method, and ButterKnife uses it in the
            // error raised when the id is missing from the layout.
            view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
            target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
            commonTitleBackView = view;
            // A debouncing listener ignores a second click that arrives before the first one has
            // been handled, so a double tap does not finish or navigate twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.showSearchRecyclerview = finder.findRequiredViewAsType(source, R.id.show_search_recyclerview, "field 'showSearchRecyclerview'", LoadMoreRecyclerView.class);
            target.mallBottomCartNum = finder.findRequiredViewAsType(source, R.id.mall_bottom_cart_num, "field 'mallBottomCartNum'", CircleTextView.class);
            target.shopCarNum = finder.findRequiredViewAsType(source, R.id.mall_second_goods_num, "field 'shopCarNum'", TextView.class);
            view = finder.findRequiredView(source, R.id.mall_second_img_shopcar_viewgroup, "field 'shopcart_layout' and method 'onViewClicked'");
            target.shopcart_layout = finder.castView(view, R.id.mall_second_img_shopcar_viewgroup, "field 'shopcart_layout'");
            shopcartLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.bottom_layout = finder.findRequiredViewAsType(source, R.id.showsearch_bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
            target.shopcartMoney = finder.findRequiredViewAsType(source, R.id.mall_second_all_price, "field 'shopcartMoney'", TextView.class);
            // The pay button is looked up only to receive clicks; the activity keeps no field for
            // it.
            view = finder.findRequiredView(source, R.id.mall_second_tv_pay, "method 'onViewClicked'");
            payView = view;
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
            // A second unbind fails here, because the first call already nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.commonTitleBack = null;
            target.commonTitleText = null;
            target.showSearchRecyclerview = null;
            target.mallBottomCartNum = null;
            target.shopCarNum = null;
            target.shopcart_layout = null;
            target.bottom_layout = null;
            target.shopcartMoney = null;

            // Removing the listeners drops the anonymous callbacks, each of which holds a
            // reference to the activity.
            this.commonTitleBackView.setOnClickListener(null);
            this.commonTitleBackView = null;
            this.shopcartLayoutView.setOnClickListener(null);
            this.shopcartLayoutView = null;
            this.payView.setOnClickListener(null);
            this.payView = null;

            this.target = null;
        }
    }
}
