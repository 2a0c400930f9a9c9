/*
 * Binds the reserve screen's views to the activity's fields and sends six clickable views to its
 * single onViewClicked handler. bind creates an InnerUnbinder, and that constructor does all the
 * work. It looks each view up through the supplied Finder against source, fills the target's
 * fields and attaches debouncing click listeners. The same object, returned as the Unbinder, later
 * undoes every step: it nulls the target's view fields, detaches the listeners it kept and drops
 * the target. unbind is therefore valid only once after each bind.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

/**
 * Entry point used by ButterKnife.bind; all lookups happen inside the InnerUnbinder constructor,
 * so a missing view fails here rather than later.
 */
public class HomeStayReserveActivity$$ViewBinder<T extends HomeStayReserveActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and the clickable views so that unbind can reach them after binding.
   */
  protected static class InnerUnbinder<T extends HomeStayReserveActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear this view's click listener; views without a click handler are
     * not stored.
     */
    private View rzDateView;

    private View ldDateView;

    private View infoView;

    private View chooseRoomView;

    private View payNowView;

    private View commonTitleBackView;

    /**
     * Views are looked up in layout order. Any required id missing from source makes the Finder
     * throw, so the target is never left half-bound without an error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.homeStayReserveRoomTitle = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_room_title, "field 'homeStayReserveRoomTitle'", TextView.class);
      // Lookup and cast are split because the view must serve both as the target's field and as
      // the owner of a click listener; the description string names both uses for the error
      // message.
      view = finder.findRequiredView(source, R.id.home_stay_reserve_rz_date, "field 'homeStayReserveRzDate' and method 'onViewClicked'");
      target.homeStayReserveRzDate = finder.castView(view, R.id.home_stay_reserve_rz_date, "field 'homeStayReserveRzDate'");
      rzDateView = view;
      // DebouncingOnClickListener collapses rapid repeat clicks, so a double tap opens the date
      // picker only once. The click is passed on with the view itself, and onViewClicked tells the
      // buttons apart by its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.home_stay_reserve_ld_date, "field 'homeStayReserveLdDate' and method 'onViewClicked'");
      target.homeStayReserveLdDate = finder.castView(view, R.id.home_stay_reserve_ld_date, "field 'homeStayReserveLdDate'");
      ldDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.homeStayReserveDays = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_days, "field 'homeStayReserveDays'", TextView.class);
      target.homeStayReserveContent = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_content, "field 'homeStayReserveContent'", TextView.class);
      view = finder.findRequiredView(source, R.id.home_stay_reserve_info, "field 'homeStayReserveInfo' and method 'onViewClicked'");
      target.homeStayReserveInfo = finder.castView(view, R.id.home_stay_reserve_info, "field 'homeStayReserveInfo'");
      infoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.homeStayReserveRoomNum = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_room_num, "field 'homeStayReserveRoomNum'", TextView.class);
      target.homeStayReservePeoplePhone = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_people_phone, "field 'homeStayReservePeoplePhone'", EditText.class);
      target.homeStayReserveRoomDiscount = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_room_discount, "field 'homeStayReserveRoomDiscount'", TextView.class);
      target.homeStayReserveRoomSalePrice = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_room_sale_price, "field 'homeStayReserveRoomSalePrice'", TextView.class);
      target.homeStayReservePayMoney = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_pay_money, "field 'homeStayReservePayMoney'", TextView.class);
      target.homeStayReserveAlreadySaleMoney = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_already_sale_money, "field 'homeStayReserveAlreadySaleMoney'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_recyclerview, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
      target.common_title = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'common_title'", TextView.class);
      target.rzName = finder.findRequiredViewAsType(source, R.id.home_stay_reserve_name, "field 'rzName'", TextView.class);
      // This button has a click handler but no field on the target, so only the local reference is
      // kept.
      view = finder.findRequiredView(source, R.id.home_stay_reserve_pay_now, "method 'onViewClicked'");
      payNowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.home_stay_reserve_choose_room, "method 'onViewClicked'");
      chooseRoomView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Binds the shared title-bar back button; onViewClicked ends the activity for this id.
      view = finder.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
      commonTitleBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Undoes the constructor: it clears the target's fields so the activity no longer holds its
     * views, and removes listeners so the views no longer reach the activity.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, which makes double unbinding an
      // error rather than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.homeStayReserveRoomTitle = null;
      target.homeStayReserveRzDate = null;
      target.homeStayReserveLdDate = null;
      target.homeStayReserveDays = null;
      target.homeStayReserveContent = null;
      target.homeStayReserveInfo = null;
      target.homeStayReserveRoomNum = null;
      target.homeStayReservePeoplePhone = null;
      target.homeStayReserveRoomDiscount = null;
      target.homeStayReserveRoomSalePrice = null;
      target.homeStayReservePayMoney = null;
      target.homeStayReserveAlreadySaleMoney = null;
      target.mRecyclerView = null;
      target.common_title = null;
      target.rzName = null;

      // Each listener is removed before its reference is dropped; the fields are non-null here
      // because the constructor assigned all six or threw.
      rzDateView.setOnClickListener(null);
      rzDateView = null;
      ldDateView.setOnClickListener(null);
      ldDateView = null;
      infoView.setOnClickListener(null);
      infoView = null;
      payNowView.setOnClickListener(null);
      payNowView = null;
      chooseRoomView.setOnClickListener(null);
      chooseRoomView = null;
      commonTitleBackView.setOnClickListener(null);
      commonTitleBackView = null;

      // Clearing target last marks this unbinder as spent for the check above.
      this.target = null;
    }
  }
}
