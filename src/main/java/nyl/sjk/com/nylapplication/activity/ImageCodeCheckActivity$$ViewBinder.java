/*
 * Binds the views of ImageCodeCheckActivity's layout onto its fields, and sends clicks on three of
 * them to its onViewClicked. bind creates an InnerUnbinder. Its constructor looks up every view by
 * id in source, casts it and stores it on the target. It also keeps the three clickable views in
 * its own fields. unbind reverses this: it nulls the target's view fields, detaches the listeners
 * and drops the target, so it can succeed only once per binding.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;

public class ImageCodeCheckActivity$$ViewBinder<T extends ImageCodeCheckActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call makes a new unbinder, so each binding holds its own view references and must be
    // released through its own unbind call.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ImageCodeCheckActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back view so unbind can clear its click listener; the next two fields do the same
     * for the refresh and confirm views.
     */
    private View view2131821094;

    private View view2131820946;

    private View view2131820947;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the field, when the id is missing from source, so
      // the layout must contain every id bound here.
      target.statusbarLayout = finder.findRequiredViewAsType(source, R.id.statusbar_layout, "field 'statusbarLayout'", RelativeLayout.class);
      View view;
      // The back view needs both a field and a listener, so it is fetched as a plain View, then
      // cast, then kept in view2131821094 for unbind.
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = (RelativeLayout) finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      view2131821094 = view;
      // The debouncing listener ignores clicks that arrive while a previous debounced click is
      // still being handled, so quick repeated taps reach onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.commonTitleLayout = finder.findRequiredViewAsType(source, R.id.common_title_layout, "field 'commonTitleLayout'", RelativeLayout.class);
      target.activityImageCheckCodeNotice = finder.findRequiredViewAsType(source, R.id.activity_image_check_code_notice, "field 'activityImageCheckCodeNotice'", TextView.class);
      target.activityImageCheckCodeImage = finder.findRequiredViewAsType(source, R.id.activity_image_check_code_image, "field 'activityImageCheckCodeImage'", ImageView.class);
      target.activityImageCheckCodeEt = finder.findRequiredViewAsType(source, R.id.activity_image_check_code_et, "field 'activityImageCheckCodeEt'", EditText.class);
      target.activityImageCheckCodeEtLayout = finder.findRequiredViewAsType(source, R.id.activity_image_check_code_et_layout, "field 'activityImageCheckCodeEtLayout'", LinearLayout.class);
      // The refresh view is wired the same way; onViewClicked tells the three clickable views
      // apart only by their view id.
      view = finder.findRequiredView(source, R.id.activity_image_check_code_refresh, "field 'activityImageCheckCodeRefresh' and method 'onViewClicked'");
      target.activityImageCheckCodeRefresh = (ImageView) finder.castView(view, R.id.activity_image_check_code_refresh, "field 'activityImageCheckCodeRefresh'");
      view2131820946 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_image_check_code_ok, "field 'activityImageCheckCodeOk' and method 'onViewClicked'");
      target.activityImageCheckCodeOk = (TextView) finder.castView(view, R.id.activity_image_check_code_ok, "field 'activityImageCheckCodeOk'");
      view2131820947 = view;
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
      // A second unbind finds target already null and throws here, instead of failing later on the
      // nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.statusbarLayout = null;
      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.commonTitleLayout = null;
      target.activityImageCheckCodeNotice = null;
      target.activityImageCheckCodeImage = null;
      target.activityImageCheckCodeEt = null;
      target.activityImageCheckCodeEtLayout = null;
      target.activityImageCheckCodeRefresh = null;
      target.activityImageCheckCodeOk = null;

      // Removing the listeners stops the views from keeping the activity reachable through the
      // anonymous listener classes after unbind.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;
      view2131820946.setOnClickListener(null);
      view2131820946 = null;
      view2131820947.setOnClickListener(null);
      view2131820947 = null;

      // Target is cleared last, which marks the binding as released for the check at the top.
      this.target = null;
    }
  }
}
