/*
 * Links MyWalletActivity's annotated fields to views found in its layout, and sends clicks on the
 * back button, the question row and the withdraw row to the activity's onViewClicked. bind creates
 * an InnerUnbinder, whose constructor does every lookup and sets every listener. The unbinder
 * keeps the target and the three clickable views so that unbind can null the fields, remove the
 * listeners and refuse a second call.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyWalletActivity> implements Unbinder {
    protected T target;

    /**
     * view2131821094, view2131821010 and view2131821012 hold the clicked views so unbind can
     * remove their listeners after the target's fields are cleared.
     */
    private View view2131821094;

    private View view2131821010;

    private View view2131821012;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup gives no null field. The description string names the field and method
      // for the finder's error report if the view is absent.
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      view2131821094 = view;
      // DebouncingOnClickListener drops a repeated click until the current one has been handled,
      // so a double tap calls onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.commonTitleLayout = finder.findRequiredViewAsType(source, R.id.common_title_layout, "field 'commonTitleLayout'", RelativeLayout.class);
      target.activityMywalletRefundMoney = finder.findRequiredViewAsType(source, R.id.activity_mywallet_refund_money, "field 'activityMywalletRefundMoney'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_mywallet_question, "field 'activityMywalletQuestion' and method 'onViewClicked'");
      target.activityMywalletQuestion = finder.castView(view, R.id.activity_mywallet_question, "field 'activityMywalletQuestion'");
      view2131821010 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.activityMywalletLeMoney = finder.findRequiredViewAsType(source, R.id.activity_mywallet_le_money, "field 'activityMywalletLeMoney'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_mywallet_withdraw, "field 'activityMywalletWithdraw' and method 'onViewClicked'");
      target.activityMywalletWithdraw = finder.castView(view, R.id.activity_mywallet_withdraw, "field 'activityMywalletWithdraw'");
      view2131821012 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.activity_mywallet_recyclerview, "field 'mRecyclerview'", LoadMoreRecyclerView.class);
      target.mywalletDataNull = finder.findRequiredViewAsType(source, R.id.activity_mywallet_data_null, "field 'mywalletDataNull'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails at once instead of
      // clearing views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.commonTitleLayout = null;
      target.activityMywalletRefundMoney = null;
      target.activityMywalletQuestion = null;
      target.activityMywalletLeMoney = null;
      target.activityMywalletWithdraw = null;
      target.mRecyclerview = null;
      target.mywalletDataNull = null;

      // Removing the listeners stops the views from holding the anonymous listeners that refer to
      // the target.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;
      view2131821010.setOnClickListener(null);
      view2131821010 = null;
      view2131821012.setOnClickListener(null);
      view2131821012 = null;

      this.target = null;
    }
  }
}
