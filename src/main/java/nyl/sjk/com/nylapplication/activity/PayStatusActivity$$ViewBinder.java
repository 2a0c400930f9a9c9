/*
 * Wires the pay-status screen's views into a PayStatusActivity and clears them again, using
 * ButterKnife's Finder to look each view up by id in the given source. bind builds an
 * InnerUnbinder, and its constructor does every lookup and attaches click listeners that pass
 * clicks to the activity's onViewClicked. The returned Unbinder may be unbound once; after that
 * the activity's view fields are null.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;

public class PayStatusActivity$$ViewBinder<T extends PayStatusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so unbind can detach their listeners; a null
   * target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends PayStatusActivity> implements Unbinder {
    protected T target;

    private View commonTitleBackView;

    private View payStatusOkView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with this description string when the id is not in the inflated
      // layout, so every id used here must exist in the pay-status layout.
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      commonTitleBackView = view;
      // The debouncing listener filters rapid repeat clicks, then doClick hands the view to
      // onViewClicked, which tells the two buttons apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.payStatusImage = finder.findRequiredViewAsType(source, R.id.pay_status_image, "field 'payStatusImage'", ImageView.class);
      target.payStatusText = finder.findRequiredViewAsType(source, R.id.pay_status_text, "field 'payStatusText'", TextView.class);
      view = finder.findRequiredView(source, R.id.pay_status_ok, "field 'payStatusOk' and method 'onViewClicked'");
      target.payStatusOk = finder.castView(view, R.id.pay_status_ok, "field 'payStatusOk'");
      payStatusOkView = view;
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
      // target is set to null as the last step below, so a second unbind call lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.payStatusImage = null;
      target.payStatusText = null;
      target.payStatusOk = null;

      // Removing the listeners drops the anonymous listeners' references to the activity, which is
      // why the clicked views are stored apart from the target's fields.
      commonTitleBackView.setOnClickListener(null);
      commonTitleBackView = null;
      payStatusOkView.setOnClickListener(null);
      payStatusOkView = null;

      this.target = null;
    }
  }
}
