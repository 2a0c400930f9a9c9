/*
 * Binds PayInfoActivity's back button, title text and six SuperTextView detail rows, and sends
 * only the back button's clicks to onViewClicked. The constructor finds each view by id and fails
 * through the Finder if one is missing. unbind clears every field, removes the back button's
 * listener and nulls target, so a second call throws.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allen.library.SuperTextView;

import nyl.sjk.com.nylapplication.R;

public class PayInfoActivity$$ViewBinder<T extends PayInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener it sets.
     */
    private View commonTitleBackView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fetched untyped so the same view can be both cast into the field and given a click
      // listener.
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      commonTitleBackView = view;
      // Debounced, so one tap runs onViewClicked, and so finish, once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      // These views have no click handler, so one find-and-cast step is enough.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.payinfoMoney = finder.findRequiredViewAsType(source, R.id.payinfo_money, "field 'payinfoMoney'", SuperTextView.class);
      target.payinfoStatus = finder.findRequiredViewAsType(source, R.id.payinfo_status, "field 'payinfoStatus'", SuperTextView.class);
      target.payinfoWay = finder.findRequiredViewAsType(source, R.id.payinfo_way, "field 'payinfoWay'", SuperTextView.class);
      target.payinfoTime = finder.findRequiredViewAsType(source, R.id.payinfo_time, "field 'payinfoTime'", SuperTextView.class);
      target.payinfoNylOrderNumber = finder.findRequiredViewAsType(source, R.id.payinfo_nyl_order_number, "field 'payinfoNylOrderNumber'", SuperTextView.class);
      target.payinfoOtherNumber = finder.findRequiredViewAsType(source, R.id.payinfo_other_number, "field 'payinfoOtherNumber'", SuperTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind after the bindings are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.payinfoMoney = null;
      target.payinfoStatus = null;
      target.payinfoWay = null;
      target.payinfoTime = null;
      target.payinfoNylOrderNumber = null;
      target.payinfoOtherNumber = null;

      // The listener captures target, so it is removed before the view reference is dropped.
      commonTitleBackView.setOnClickListener(null);
      commonTitleBackView = null;

      this.target = null;
    }
  }
}
