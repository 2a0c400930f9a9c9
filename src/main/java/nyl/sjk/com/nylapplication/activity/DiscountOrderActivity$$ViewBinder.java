/*
 * Wires DiscountOrderActivity's views for its ButterKnife binding. bind returns an InnerUnbinder
 * whose constructor looks up every required view in source and stores it into the activity's
 * fields. For clickable views it also installs a debouncing listener that forwards to
 * onViewClicked. The unbinder keeps its own reference to each clickable view so that unbind can
 * detach the listeners after clearing the activity fields. Bindings are made once in the
 * constructor and may be cleared at most once.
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

import nyl.sjk.com.nylapplication.R;

/**
 * Binds the thirteen DiscountOrderActivity fields. The eight ids of its @OnClick list
 * also get click listeners; two of them (set and store name)
 * have no case in onViewClicked and do nothing.
 */
public class DiscountOrderActivity$$ViewBinder<T extends DiscountOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the unbinder's constructor, so a missing required view fails at bind
    // time rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DiscountOrderActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; a null value is how a second unbind
     * is detected.
     */
    protected T target;

    /**
     * Each viewNNN field keeps the clickable view assigned just before it, only so that unbind can
     * remove that view's listener.
     */
    private View view2131820837;

    private View view2131820838;

    private View view2131820844;

    private View view2131820843;

    private View view2131820845;

    private View view2131820846;

    private View view2131820849;

    private View view2131820848;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when source has no view with this id; the description string names
      // the field and method in that error.
      view = finder.findRequiredView(source, R.id.activity_discount_order_back, "field 'activityDiscountOrderBack' and method 'onViewClicked'");
      target.activityDiscountOrderBack = finder.castView(view, R.id.activity_discount_order_back, "field 'activityDiscountOrderBack'");
      view2131820837 = view;
      // DebouncingOnClickListener drops a click that arrives before the main thread has run its
      // re-enable post, so a double tap reaches onViewClicked once. All eight listeners pass the
      // clicked view, which lets onViewClicked branch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_discount_order_datepick, "field 'activityDiscountOrderDatepick' and method 'onViewClicked'");
      target.activityDiscountOrderDatepick = finder.castView(view, R.id.activity_discount_order_datepick, "field 'activityDiscountOrderDatepick'");
      view2131820838 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handler are found and type-checked in one call. They need no saved
      // reference, because unbind only nulls their fields.
      target.activityDiscountOrderDate = finder.findRequiredViewAsType(source, R.id.activity_discount_order_date, "field 'activityDiscountOrderDate'", TextView.class);
      target.activityDiscountOrderDiscount = finder.findRequiredViewAsType(source, R.id.activity_discount_order_discount, "field 'activityDiscountOrderDiscount'", TextView.class);
      target.activityDiscountOrderPeopleNum = finder.findRequiredViewAsType(source, R.id.activity_discount_order_people_num, "field 'activityDiscountOrderPeopleNum'", TextView.class);
      target.activityDiscountOrderMoney = finder.findRequiredViewAsType(source, R.id.activity_discount_order_money, "field 'activityDiscountOrderMoney'", TextView.class);
      // The EditText type is checked at bind time, so a layout with another widget class under
      // this id fails here.
      target.activityDiscountOrderEt = finder.findRequiredViewAsType(source, R.id.activity_discount_order_et, "field 'activityDiscountOrderEt'", EditText.class);
      view = finder.findRequiredView(source, R.id.activity_discount_order_change_phone_number, "field 'activityDiscountOrderChangePhone' and method 'onViewClicked'");
      target.activityDiscountOrderChangePhone = finder.castView(view, R.id.activity_discount_order_change_phone_number, "field 'activityDiscountOrderChangePhone'");
      view2131820845 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_discount_order_submit, "field 'activityDiscountOrderSubmit' and method 'onViewClicked'");
      target.activityDiscountOrderSubmit = finder.castView(view, R.id.activity_discount_order_submit, "field 'activityDiscountOrderSubmit'");
      view2131820846 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_discount_order_add, "field 'activityDiscountOrderAdd' and method 'onViewClicked'");
      target.activityDiscountOrderAdd = finder.castView(view, R.id.activity_discount_order_add, "field 'activityDiscountOrderAdd'");
      view2131820844 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_discount_order_sub, "field 'activityDiscountOrderSub' and method 'onViewClicked'");
      target.activityDiscountOrderSub = finder.castView(view, R.id.activity_discount_order_sub, "field 'activityDiscountOrderSub'");
      view2131820843 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_discount_order_set_name, "field 'tvSetName' and method 'onViewClicked'");
      target.tvSetName = finder.castView(view, R.id.activity_discount_order_set_name, "field 'tvSetName'");
      view2131820848 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_discount_order_store_name, "field 'tvStoreName' and method 'onViewClicked'");
      target.tvStoreName = finder.castView(view, R.id.activity_discount_order_store_name, "field 'tvStoreName'");
      view2131820849 = view;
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
      // A second unbind throws instead of passing silently, because target was nulled at the end
      // of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The activity fields are nulled first; once this method returns, the activity holds none of
      // these views whichever order is used.
      target.activityDiscountOrderBack = null;
      target.activityDiscountOrderDatepick = null;
      target.activityDiscountOrderDate = null;
      target.activityDiscountOrderDiscount = null;
      target.activityDiscountOrderPeopleNum = null;
      target.activityDiscountOrderMoney = null;
      target.activityDiscountOrderEt = null;
      target.activityDiscountOrderChangePhone = null;
      target.activityDiscountOrderSubmit = null;
      target.activityDiscountOrderAdd = null;
      target.activityDiscountOrderSub = null;
      target.tvSetName = null;
      target.tvStoreName = null;

      // Removing each listener drops the anonymous listener that captured target, so the views no
      // longer reach the activity through it.
      view2131820837.setOnClickListener(null);
      view2131820837 = null;
      view2131820838.setOnClickListener(null);
      view2131820838 = null;
      view2131820844.setOnClickListener(null);
      view2131820844 = null;
      view2131820843.setOnClickListener(null);
      view2131820843 = null;
      view2131820845.setOnClickListener(null);
      view2131820845 = null;
      view2131820846.setOnClickListener(null);
      view2131820846 = null;
      view2131820849.setOnClickListener(null);
      view2131820849 = null;
      view2131820848.setOnClickListener(null);
      view2131820848 = null;

      // Cleared last, so the guard above reports a finished unbind only after every field and
      // listener has been released.
      this.target = null;
    }
  }
}
