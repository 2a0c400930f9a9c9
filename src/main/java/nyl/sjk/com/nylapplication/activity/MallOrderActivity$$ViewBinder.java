/*
 * Butter Knife view binding for MallOrderActivity. bind hands the work to InnerUnbinder, whose
 * constructor looks up four required views by resource id and stores them in the activity's
 * fields. It also makes a debounced click on the title back view call onViewClicked. unbind undoes
 * all of this in one pass and may run only once for each binding.
 */
package nyl.sjk.com.nylapplication.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

public class MallOrderActivity$$ViewBinder<T extends MallOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MallOrderActivity> implements Unbinder {
    protected T target;

    private View commonTitleBackView;

    /**
     * Every findRequired call needs its id in source, so the layout must hold all five ids; the
     * quoted strings only label the lookup error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.commonTitle = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitle'", TextView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.activity_mallorder_tablayout, "field 'mTabLayout'", TabLayout.class);
      target.activityMyorderRecyclerview = finder.findRequiredViewAsType(source, R.id.activity_mallorder_recyclerview, "field 'activityMyorderRecyclerview'", LoadMoreRecyclerView.class);
      target.mPtrFrame = finder.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
      View common_title_back;
      common_title_back = finder.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
      // Kept here because the activity has no field for this view, and unbind still has to detach
      // its listener.
      commonTitleBackView = common_title_back;
      common_title_back.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target doubles as the already-unbound flag, so a second unbind fails here instead
      // of touching cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitle = null;
      target.mTabLayout = null;
      target.activityMyorderRecyclerview = null;
      target.mPtrFrame = null;

      commonTitleBackView.setOnClickListener(null);
      commonTitleBackView = null;
      this.target = null;
    }
  }
}
