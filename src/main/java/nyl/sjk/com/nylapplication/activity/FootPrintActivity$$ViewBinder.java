/*
 * Connects FootPrintActivity's view fields to its inflated layout and sends clicks on the title
 * back button to the activity's click method. bind returns an InnerUnbinder whose constructor does
 * every lookup at once. unbind later nulls each field, removes the single click listener and
 * releases the target, and it may run only once.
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

public class FootPrintActivity$$ViewBinder<T extends nyl.sjk.com.nylapplication.activity.FootPrintActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder keeps a reference to the target until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends nyl.sjk.com.nylapplication.activity.FootPrintActivity> implements Unbinder {
    protected T target;

    private View view2131821094;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the commonTitleBack field and its click handler; findRequiredView
      // throws if the layout lacks this id, and the description string names both uses in that
      // error.
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = (RelativeLayout) finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      // Kept only so unbind can detach the listener later.
      view2131821094 = view;
      // The debouncing listener filters rapid repeated taps before onViewClicked runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.footCollectText = finder.findRequiredViewAsType(source, R.id.foot_collect_text, "field 'footCollectText'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.foot_collect_recyclerview, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end of unbind, a second call fails here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.footCollectText = null;
      target.mRecyclerView = null;

      // Removing the listener drops the anonymous class's captured reference to the activity.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;

      this.target = null;
    }
  }
}
