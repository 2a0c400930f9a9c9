/*
 * Binds GoodsBuyInfoActivity's thirteen view fields to its layout and routes clicks on four views,
 * the title back button and the go-shop, call and copy entries, to the single onViewClicked(View)
 * method. bind returns an InnerUnbinder whose constructor performs every lookup, field views first
 * and click views after. Each click view is kept in a field only so unbind can detach its
 * listener. unbind nulls all fields, removes the four listeners and releases the target, and a
 * second call throws.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allen.library.SuperTextView;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

public class GoodsBuyInfoActivity$$ViewBinder<T extends nyl.sjk.com.nylapplication.activity.GoodsBuyInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder keeps the target until unbind releases it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends nyl.sjk.com.nylapplication.activity.GoodsBuyInfoActivity> implements Unbinder {
    protected T target;

    /**
     * These four View fields hold the click targets so their listeners can be removed in unbind;
     * none of them is assigned to the activity.
     */
    private View view2131821094;

    private View view2131820885;

    private View view2131820886;

    private View view2131820887;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
      // the description string names the field in that error.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.activityOrderInfoLocation = finder.findRequiredViewAsType(source, R.id.activity_order_info_location, "field 'activityOrderInfoLocation'", TextView.class);
      target.orderInfoShopName = finder.findRequiredViewAsType(source, R.id.order_info_shop_name, "field 'orderInfoShopName'", TextView.class);
      target.orderInfoRecy = finder.findRequiredViewAsType(source, R.id.order_info_recy, "field 'orderInfoRecy'", LoadMoreRecyclerView.class);
      target.orderInfoDelivery = finder.findRequiredViewAsType(source, R.id.order_info_delivery, "field 'orderInfoDelivery'", SuperTextView.class);
      target.orderInfoAllMoney = finder.findRequiredViewAsType(source, R.id.order_info_all_money, "field 'orderInfoAllMoney'", SuperTextView.class);
      target.activityOrderInfoOrderNumber = finder.findRequiredViewAsType(source, R.id.activity_order_info_order_number, "field 'activityOrderInfoOrderNumber'", TextView.class);
      // The field activityOrderStatus is bound to the id order_info_order_status; the description
      // string uses the field name, not the id.
      target.activityOrderStatus = finder.findRequiredViewAsType(source, R.id.order_info_order_status, "field 'activityOrderStatus'", TextView.class);
      target.activityOrderInfoPhone = finder.findRequiredViewAsType(source, R.id.activity_order_info_phone, "field 'activityOrderInfoPhone'", SuperTextView.class);
      target.activityOrderInfoTime = finder.findRequiredViewAsType(source, R.id.activity_order_info_time, "field 'activityOrderInfoTime'", SuperTextView.class);
      target.activityOrderInfoArriveTime = finder.findRequiredViewAsType(source, R.id.activity_order_info_arrive_time, "field 'activityOrderInfoArriveTime'", SuperTextView.class);
      target.activityOrderInfoAllPrice = finder.findRequiredViewAsType(source, R.id.activity_order_info_all_price, "field 'activityOrderInfoAllPrice'", SuperTextView.class);
      target.orderInfoContentLayout = finder.findRequiredViewAsType(source, R.id.order_info_content_layout, "field 'orderInfoContentLayout'", LinearLayout.class);
      // Click targets are looked up without a cast, because only their listeners matter here.
      view = finder.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
      view2131821094 = view;
      // The debouncing listener filters rapid repeated taps before the activity is called.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passing the clicked view lets onViewClicked tell the four sources apart by id.
          target.onViewClicked(p0);
        }
      });
      // Same handler as the back button; the switch in onViewClicked opens the shop screen for
      // this id.
      view = finder.findRequiredView(source, R.id.activity_order_info_order_go_shop, "method 'onViewClicked'");
      view2131820885 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Same handler again; for this id onViewClicked opens the phone dialer.
      view = finder.findRequiredView(source, R.id.activity_order_info_order_call, "method 'onViewClicked'");
      view2131820886 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Same handler again; for this id onViewClicked copies the order number.
      view = finder.findRequiredView(source, R.id.activity_order_info_copy, "method 'onViewClicked'");
      view2131820887 = view;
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
      // Because target is nulled at the end, calling unbind twice fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the views be collected even while the activity object lives on.
      target.commonTitleText = null;
      target.activityOrderInfoLocation = null;
      target.orderInfoShopName = null;
      target.orderInfoRecy = null;
      target.orderInfoDelivery = null;
      target.orderInfoAllMoney = null;
      target.activityOrderInfoOrderNumber = null;
      target.activityOrderStatus = null;
      target.activityOrderInfoPhone = null;
      target.activityOrderInfoTime = null;
      target.activityOrderInfoArriveTime = null;
      target.activityOrderInfoAllPrice = null;
      target.orderInfoContentLayout = null;

      // Clearing each listener drops its captured reference to the activity before the stored view
      // is released.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;
      view2131820885.setOnClickListener(null);
      view2131820885 = null;
      view2131820886.setOnClickListener(null);
      view2131820886 = null;
      view2131820887.setOnClickListener(null);
      view2131820887 = null;

      // Nulling target last makes any later unbind hit the guard above.
      this.target = null;
    }
  }
}
