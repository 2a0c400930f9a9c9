/*
 * Binds the registration screen's views into a RegisterActivity and releases them, using
 * ButterKnife's Finder to look up each id in the given source. bind returns an InnerUnbinder,
 * whose constructor assigns every view field of the activity and attaches click listeners to five
 * views: back, get-code, register, agreement and the password-visibility layout. All five
 * listeners go to the activity's single onViewClicked, which tells them apart by view id. unbind
 * nulls the fields and detaches the listeners, and may run once.
 */
package nyl.sjk.com.nylapplication.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Stores the target and each clickable view, so unbind can still reach the views after it has
   * nulled the target's fields.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    protected T target;

    private View commonTitleBackView;

    private View getCodeView;

    private View regView;

    private View agreeView;

    private View hiddenLayoutView;

    /**
     * Lookups run in order, and the first missing id throws. The activity's fields after that
     * point stay unassigned.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType does the lookup and the cast to the given class in one call, and
      // fails with the description string if either step fails.
      target.statusbarLayout = finder.findRequiredViewAsType(source, R.id.statusbar_layout, "field 'statusbarLayout'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      commonTitleBackView = view;
      // Each debouncing listener filters rapid repeat clicks before passing the view to
      // onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvRegAgree = finder.findRequiredViewAsType(source, R.id.activity_reg_agree_tv, "field 'tvRegAgree'", TextView.class);
      target.commonTitleLayout = finder.findRequiredViewAsType(source, R.id.common_title_layout, "field 'commonTitleLayout'", RelativeLayout.class);
      target.activityRegName = finder.findRequiredViewAsType(source, R.id.activity_reg_name, "field 'activityRegName'", EditText.class);
      target.activityRegCheckNumber = finder.findRequiredViewAsType(source, R.id.activity_reg_check_number, "field 'activityRegCheckNumber'", EditText.class);
      // castView casts the found view to the field's declared type, AppCompatButton in the
      // activity. That same button is also handed to TimeCountUtil there.
      view = finder.findRequiredView(source, R.id.activity_reg_get_code, "field 'activityRegGetCode' and method 'onViewClicked'");
      target.activityRegGetCode = finder.castView(view, R.id.activity_reg_get_code, "field 'activityRegGetCode'");
      getCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.activityRegPsw = finder.findRequiredViewAsType(source, R.id.activity_reg_psw, "field 'activityRegPsw'", EditText.class);
      target.activityRegPswHidden = finder.findRequiredViewAsType(source, R.id.activity_reg_psw_hidden, "field 'activityRegPswHidden'", ImageView.class);
      // The register control is a CardView in the activity, so castView gives back that type and
      // the click reaches onViewClicked through the view's id.
      view = finder.findRequiredView(source, R.id.activity_reg_reg, "field 'activityRegReg' and method 'onViewClicked'");
      target.activityRegReg = finder.castView(view, R.id.activity_reg_reg, "field 'activityRegReg'");
      regView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_reg_agree, "field 'activityRegAgree' and method 'onViewClicked'");
      target.activityRegAgree = finder.castView(view, R.id.activity_reg_agree, "field 'activityRegAgree'");
      agreeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The listener sits on the layout that wraps the visibility icon, not on the icon bound
      // above. Taps on the surrounding area therefore also toggle the password visibility.
      view = finder.findRequiredView(source, R.id.activity_reg_psw_hidden_layout, "field 'activityRegHiddenLayout' and method 'onViewClicked'");
      target.activityRegHiddenLayout = finder.castView(view, R.id.activity_reg_psw_hidden_layout, "field 'activityRegHiddenLayout'");
      hiddenLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The checkbox gets no listener; its checked state is read only when the register button is
      // pressed.
      target.checkBox = finder.findRequiredViewAsType(source, R.id.activity_reg_cb, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled as the last step, so calling unbind a second time throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.statusbarLayout = null;
      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.tvRegAgree = null;
      target.commonTitleLayout = null;
      target.activityRegName = null;
      target.activityRegCheckNumber = null;
      target.activityRegGetCode = null;
      target.activityRegPsw = null;
      target.activityRegPswHidden = null;
      target.activityRegReg = null;
      target.activityRegAgree = null;
      target.activityRegHiddenLayout = null;
      target.checkBox = null;

      // The separate view fields are used here because the target's fields were already nulled
      // above. Clearing the listeners releases their references to the activity.
      commonTitleBackView.setOnClickListener(null);
      commonTitleBackView = null;
      getCodeView.setOnClickListener(null);
      getCodeView = null;
      regView.setOnClickListener(null);
      regView = null;
      agreeView.setOnClickListener(null);
      agreeView = null;
      hiddenLayoutView.setOnClickListener(null);
      hiddenLayoutView = null;

      this.target = null;
    }
  }
}
