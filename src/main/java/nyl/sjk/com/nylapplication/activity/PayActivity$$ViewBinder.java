/*
 * Binds PayActivity's layout views to its fields and sends four clickable views to its one
 * onViewClicked handler. bind passes the finder, target and source to InnerUnbinder. Its
 * constructor looks up every required view and assigns it to the matching field on the target. The
 * clickable views are also kept in the view fields here, so unbind can detach their listeners.
 * unbind undoes all of this and may run only once per binding.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;

/**
 * Keeps no state of its own. Each bind call returns a fresh unbinder, so every binding holds its
 * own set of references.
 */
public class PayActivity$$ViewBinder<T extends nyl.sjk.com.nylapplication.activity.PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four views that got click listeners. The target field also records
   * whether this binding is still live, which unbind checks.
   */
  protected static class InnerUnbinder<T extends nyl.sjk.com.nylapplication.activity.PayActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these four fields holds one clickable view set in the constructor. They are kept
     * only so unbind can remove that view's listener.
     */
    private View view2131821028;

    private View view2131821029;

    private View view2131821040;

    private View view2131821043;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the given description if the layout has no view with this id.
      // A renamed or removed view therefore shows up at bind time rather than as a null field
      // later.
      view = finder.findRequiredView(source, R.id.activity_pay_back, "field 'activityPayBack' and method 'onViewClicked'");
      target.activityPayBack = (RelativeLayout) finder.castView(view, R.id.activity_pay_back, "field 'activityPayBack'");
      view2131821029 = view;
      // Every click listener forwards to the same onViewClicked, which switches on the view id.
      // The debouncing wrapper drops a repeat click that arrives before the first one has been
      // handled, so a fast double tap acts only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handler are found and cast in one call. A view of the wrong type fails
      // here, and the error message names the field.
      target.activityPayEtMoneyHint = finder.findRequiredViewAsType(source, R.id.activity_pay_et_money_hint, "field 'activityPayEtMoneyHint'", TextView.class);
      target.activityPayEtMoney = finder.findRequiredViewAsType(source, R.id.activity_pay_et_money, "field 'activityPayEtMoney'", EditText.class);
      target.activityPayDiscountTv = finder.findRequiredViewAsType(source, R.id.activity_pay_discount_tv, "field 'activityPayDiscountTv'", TextView.class);
      target.activityPayLeCouponTv = finder.findRequiredViewAsType(source, R.id.activity_pay_le_coupon_tv, "field 'activityPayLeCouponTv'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_pay_le_coupon_cb, "field 'activityPayLeCouponCb' and method 'onViewClicked'");
      target.activityPayLeCouponCb = (CheckBox) finder.castView(view, R.id.activity_pay_le_coupon_cb, "field 'activityPayLeCouponCb'");
      view2131821040 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.activityPayMoneyTv = finder.findRequiredViewAsType(source, R.id.activity_pay_money_tv, "field 'activityPayMoneyTv'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_pay_now, "field 'activityPayNow' and method 'onViewClicked'");
      target.activityPayNow = (TextView) finder.castView(view, R.id.activity_pay_now, "field 'activityPayNow'");
      view2131821043 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_pay_layout, "field 'activityPayLayout' and method 'onViewClicked'");
      target.activityPayLayout = (LinearLayout) finder.castView(view, R.id.activity_pay_layout, "field 'activityPayLayout'");
      view2131821028 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.activityPayMoneyLayout = finder.findRequiredViewAsType(source, R.id.activity_pay_money_layout, "field 'activityPayMoneyLayout'", RelativeLayout.class);
      target.activityPayName = finder.findRequiredViewAsType(source, R.id.activity_pay_name, "field 'activityPayName'", TextView.class);
      target.activityPayLocation = finder.findRequiredViewAsType(source, R.id.activity_pay_location, "field 'activityPayLocation'", TextView.class);
      target.activityPayLe = finder.findRequiredViewAsType(source, R.id.activity_pay_le_money, "field 'activityPayLe'", TextView.class);
      target.contentLayout = finder.findRequiredViewAsType(source, R.id.activity_pay_content_layout, "field 'contentLayout'", LinearLayout.class);
      target.drinksMoneyHint = finder.findRequiredViewAsType(source, R.id.activity_pay_et_drinks_money_hint, "field 'drinksMoneyHint'", TextView.class);
      target.drinksPayEtMoney = finder.findRequiredViewAsType(source, R.id.activity_pay_et_drinks_money, "field 'drinksPayEtMoney'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run. A second call throws here instead of failing
      // later on the cleared view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.activityPayBack = null;
      target.activityPayEtMoneyHint = null;
      target.activityPayEtMoney = null;
      target.activityPayDiscountTv = null;
      target.activityPayLeCouponTv = null;
      target.activityPayLeCouponCb = null;
      target.activityPayMoneyTv = null;
      target.activityPayNow = null;
      target.activityPayLayout = null;
      target.activityPayMoneyLayout = null;
      target.activityPayName = null;
      target.activityPayLocation = null;
      target.activityPayLe = null;
      target.contentLayout = null;
      target.drinksMoneyHint = null;
      target.drinksPayEtMoney = null;

      // Each listener captures the target, so the listeners are removed as well as the fields
      // cleared. Otherwise the views would still reference the activity.
      view2131821029.setOnClickListener(null);
      view2131821029 = null;
      view2131821040.setOnClickListener(null);
      view2131821040 = null;
      view2131821043.setOnClickListener(null);
      view2131821043 = null;
      view2131821028.setOnClickListener(null);
      view2131821028 = null;

      this.target = null;
    }
  }
}
