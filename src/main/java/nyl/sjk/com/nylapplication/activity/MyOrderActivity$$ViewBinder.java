/*
 * Binds MyOrderActivity's back button, tab layout and load-more list to their views when bind() is
 * called, and sends back-button clicks to the activity's onViewClicked through a debouncing
 * listener. InnerUnbinder keeps the target and the clicked view so that unbind() can later null
 * the fields and detach the listener. unbind() may run only once; a second call throws
 * IllegalStateException.
 */
package nyl.sjk.com.nylapplication.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

/**
 * Connects MyOrderActivity's view fields and its onViewClicked handler to the layout by resource id.
 */
public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyOrderActivity> implements Unbinder {
    protected T target;

    private View view2131821530;

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is absent from the layout or the
     * view has the wrong type, so all three ids must exist in the activity's layout.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.activity_myorder_back, "field 'activityMyorderBack' and method 'onViewClicked'");
      target.activityMyorderBack = finder.castView(view, R.id.activity_myorder_back, "field 'activityMyorderBack'");
      // Kept so unbind() can remove the listener after the activity field has already been set to
      // null.
      view2131821530 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.activity_myorder_tablayout, "field 'mTabLayout'", TabLayout.class);
      target.activityMyorderRecyclerview = finder.findRequiredViewAsType(source, R.id.activity_myorder_recyclerview, "field 'activityMyorderRecyclerview'", LoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.activityMyorderBack = null;
      target.mTabLayout = null;
      target.activityMyorderRecyclerview = null;

      view2131821530.setOnClickListener(null);
      view2131821530 = null;

      this.target = null;
    }
  }
}
