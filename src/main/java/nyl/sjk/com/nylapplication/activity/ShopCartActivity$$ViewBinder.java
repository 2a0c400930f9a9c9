/*
 * Connects a ShopCartActivity to the views of its layout and later disconnects it. bind hands the
 * finder, target and source to a new InnerUnbinder. Its constructor looks up each required view by
 * id and stores it in the activity's matching field. The back, add-address, choose-address and pay
 * views also get a debouncing click listener that forwards to onViewClicked. unbind reverses this:
 * it nulls every field, detaches the four listeners and drops the target, so a second call fails.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

/**
 * The type parameter is bounded by the activity so the binder can assign its package-visible view
 * fields and call onViewClicked directly.
 */
public class ShopCartActivity$$ViewBinder<T extends nyl.sjk.com.nylapplication.activity.ShopCartActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every bind builds a fresh unbinder, and the returned object is the only handle for clearing
    // these bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends nyl.sjk.com.nylapplication.activity.ShopCartActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind reads null here as a repeated call.
     */
    protected T target;

    /**
     * This field and the next three keep the clickable views, so unbind can still detach their
     * listeners after the target's own fields are cleared.
     */
    private View view2131821094;

    private View view2131821080;

    private View view2131821081;

    private View view2131821086;

    /**
     * Each required lookup fails with its quoted description if the id is missing or the view has
     * the wrong type, so binding stops at the first such view.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views that take a click handler are fetched untyped first, so the same View can be cast
      // into the field, saved for unbind and given a listener.
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      view2131821094 = view;
      // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable
      // has run on the main thread, so a fast double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views without a click handler are looked up and cast in one step.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_shop_cart_add_address, "field 'activityShopCartAddAddress' and method 'onViewClicked'");
      target.activityShopCartAddAddress = finder.castView(view, R.id.activity_shop_cart_add_address, "field 'activityShopCartAddAddress'");
      view2131821080 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.activityShopCartName = finder.findRequiredViewAsType(source, R.id.activity_shop_cart_name, "field 'activityShopCartName'", TextView.class);
      target.activityShopCartPhone = finder.findRequiredViewAsType(source, R.id.activity_shop_cart_phone, "field 'activityShopCartPhone'", TextView.class);
      target.activityShopCartDefaultAddress = finder.findRequiredViewAsType(source, R.id.activity_shop_cart_address, "field 'activityShopCartDefaultAddress'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_shop_cart_choose_address, "field 'activityShopCartChooseAddress' and method 'onViewClicked'");
      target.activityShopCartChooseAddress = finder.castView(view, R.id.activity_shop_cart_choose_address, "field 'activityShopCartChooseAddress'");
      view2131821081 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The list is cast to the app's LoadMoreRecyclerView, so the layout must declare that class
      // for this id.
      target.activityShopCartRecyclerview = finder.findRequiredViewAsType(source, R.id.activity_shop_cart_recyclerview, "field 'activityShopCartRecyclerview'", LoadMoreRecyclerView.class);
      view = finder.findRequiredView(source, R.id.activity_shop_cart_pay, "field 'activityShopCartPay' and method 'onViewClicked'");
      target.activityShopCartPay = finder.castView(view, R.id.activity_shop_cart_pay, "field 'activityShopCartPay'");
      view2131821086 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.activityShopCartCb = finder.findRequiredViewAsType(source, R.id.activity_shop_cart_cb, "field 'activityShopCartCb'", CheckBox.class);
      target.activityShopCartAllSelect = finder.findRequiredViewAsType(source, R.id.activity_shop_cart_all_select, "field 'activityShopCartAllSelect'", TextView.class);
      target.activityShopCartAllMoney = finder.findRequiredViewAsType(source, R.id.activity_shop_cart_money, "field 'activityShopCartAllMoney'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are cleared through the local copy, so the activity holds none of these views after
      // unbind.
      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.activityShopCartAddAddress = null;
      target.activityShopCartName = null;
      target.activityShopCartPhone = null;
      target.activityShopCartDefaultAddress = null;
      target.activityShopCartChooseAddress = null;
      target.activityShopCartRecyclerview = null;
      target.activityShopCartPay = null;
      target.activityShopCartCb = null;
      target.activityShopCartAllSelect = null;
      target.activityShopCartAllMoney = null;

      // Listeners are removed through the saved views rather than the target fields, because those
      // fields were just set to null.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;
      view2131821080.setOnClickListener(null);
      view2131821080 = null;
      view2131821081.setOnClickListener(null);
      view2131821081 = null;
      view2131821086.setOnClickListener(null);
      view2131821086 = null;

      // Clearing target last marks this unbinder as used.
      this.target = null;
    }
  }
}
