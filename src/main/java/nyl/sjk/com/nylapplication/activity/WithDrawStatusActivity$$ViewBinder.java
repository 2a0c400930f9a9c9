/*
 * Connects WithDrawStatusActivity's annotated fields and its click handler to the views of a given
 * source. bind creates an InnerUnbinder, whose constructor looks up each required view by id and
 * writes it into the target's package-visible fields. It also hooks three views to
 * target.onViewClicked. The same InnerUnbinder later reverses all of this in unbind, so it keeps
 * the target and the three clickable views as state between the two calls.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;

public class WithDrawStatusActivity$$ViewBinder<T extends WithDrawStatusActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WithDrawStatusActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Each clicked view is kept here so unbind can detach its listener, since the target has no
     * field for these views.
     */
    private View view2131296483;

    private View view2131296616;

    private View view2131296624;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
      // the view is not of the given class, so a layout lacking any of these views cannot be
      // bound.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.withdrawStatusMoney = finder.findRequiredViewAsType(source, R.id.withdraw_status_money, "field 'withdrawStatusMoney'", TextView.class);
      target.withdrawStatusNum = finder.findRequiredViewAsType(source, R.id.withdraw_status_num, "field 'withdrawStatusNum'", TextView.class);
      target.withdrawStatusBankname = finder.findRequiredViewAsType(source, R.id.withdraw_status_bankname, "field 'withdrawStatusBankname'", TextView.class);
      target.StatusSuccessTime = finder.findRequiredViewAsType(source, R.id.status_success_time, "field 'StatusSuccessTime'", TextView.class);
      target.StatusIngTime = finder.findRequiredViewAsType(source, R.id.status_ing_time, "field 'StatusIngTime'", TextView.class);
      target.StatusSuccessContent = finder.findRequiredViewAsType(source, R.id.status_success_text, "field 'StatusSuccessContent'", TextView.class);
      target.StatusSuccessBg = finder.findRequiredViewAsType(source, R.id.status_success_bg, "field 'StatusSuccessBg'", ImageView.class);
      view = finder.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
      view2131296483 = view;
      // The debouncing listener drops taps that arrive right after an accepted one, so a quick
      // double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // All three views share onViewClicked, which tells them apart by view id.
      view = finder.findRequiredView(source, R.id.withdraw_status_help, "method 'onViewClicked'");
      view2131296616 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.withdraw_status_call, "method 'onViewClicked'");
      view2131296624 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.withdrawStatusMoney = null;
      target.withdrawStatusNum = null;
      target.withdrawStatusBankname = null;
      target.StatusSuccessTime = null;
      target.StatusIngTime = null;
      target.StatusSuccessContent = null;
      target.StatusSuccessBg = null;

      // Listeners are cleared before the references are dropped, so the views no longer call back
      // into the activity.
      view2131296483.setOnClickListener(null);
      view2131296483 = null;
      view2131296616.setOnClickListener(null);
      view2131296616 = null;
      view2131296624.setOnClickListener(null);
      view2131296624 = null;

      // Clearing the target last is what makes the check at the top reject any later call.
      this.target = null;
    }
  }
}
