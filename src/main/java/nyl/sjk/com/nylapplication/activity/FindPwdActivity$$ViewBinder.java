/*
 * Finds each view FindPwdActivity declares, casts it to its field's type and stores it. Clicks on
 * four of them (back, get code, show/hide password and reset) go to the single
 * onViewClicked(View), which receives the clicked view so the activity can switch on its id. bind
 * only delegates to InnerUnbinder, whose constructor does all lookups in field order. unbind
 * reverses this: it nulls the eleven fields, removes the four listeners and drops the target,
 * after which a further unbind throws.
 */
package nyl.sjk.com.nylapplication.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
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

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindPwdActivity> implements Unbinder {
    protected T target;

    /**
     * The four view fields keep the clickable views so unbind can detach exactly the listeners
     * attached here.
     */
    private View view2131821094;

    private View view2131820860;

    private View view2131820862;

    private View view2131820864;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the given description if the layout lacks the id or the
      // view has a different type.
      target.statusbarLayout = finder.findRequiredViewAsType(source, R.id.statusbar_layout, "field 'statusbarLayout'", RelativeLayout.class);
      // Views with a click binding are fetched untyped first, so the same View can be cast into
      // the field and then given a listener.
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      view2131821094 = view;
      // Each listener forwards the clicked view p0, and onViewClicked tells the four sources apart
      // by p0's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.commonTitleLayout = finder.findRequiredViewAsType(source, R.id.common_title_layout, "field 'commonTitleLayout'", RelativeLayout.class);
      target.activityFindPswName = finder.findRequiredViewAsType(source, R.id.activity_find_psw_name, "field 'activityFindPswName'", EditText.class);
      target.activityFindPswCheckNumber = finder.findRequiredViewAsType(source, R.id.activity_find_psw_check_number, "field 'activityFindPswCheckNumber'", EditText.class);
      view = finder.findRequiredView(source, R.id.activity_find_psw_get_code, "field 'activityFindPswGetCode' and method 'onViewClicked'");
      // castView converts to the field's declared type, here AppCompatButton; the reset view below
      // becomes a CardView.
      target.activityFindPswGetCode = finder.castView(view, R.id.activity_find_psw_get_code, "field 'activityFindPswGetCode'");
      view2131820860 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.activityFindPswNewPsw = finder.findRequiredViewAsType(source, R.id.activity_find_psw_new_psw, "field 'activityFindPswNewPsw'", EditText.class);
      target.activityFindPswHidden = finder.findRequiredViewAsType(source, R.id.activity_find_psw_hidden, "field 'activityFindPswHidden'", ImageView.class);
      view = finder.findRequiredView(source, R.id.activity_find_psw_hidden_layout, "field 'activityFindPswHiddenLayout' and method 'onViewClicked'");
      target.activityFindPswHiddenLayout = finder.castView(view, R.id.activity_find_psw_hidden_layout, "field 'activityFindPswHiddenLayout'");
      view2131820862 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_find_psw_reset, "field 'activityFindPswReset' and method 'onViewClicked'");
      target.activityFindPswReset = finder.castView(view, R.id.activity_find_psw_reset, "field 'activityFindPswReset'");
      view2131820864 = view;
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
      // Guards against a second unbind, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.statusbarLayout = null;
      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.commonTitleLayout = null;
      target.activityFindPswName = null;
      target.activityFindPswCheckNumber = null;
      target.activityFindPswGetCode = null;
      target.activityFindPswNewPsw = null;
      target.activityFindPswHidden = null;
      target.activityFindPswHiddenLayout = null;
      target.activityFindPswReset = null;

      // Listeners are removed through the stored views, since the target's fields have already
      // been nulled above.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;
      view2131820860.setOnClickListener(null);
      view2131820860 = null;
      view2131820862.setOnClickListener(null);
      view2131820862 = null;
      view2131820864.setOnClickListener(null);
      view2131820864 = null;

      // Clearing target last marks this unbinder as used.
      this.target = null;
    }
  }
}
