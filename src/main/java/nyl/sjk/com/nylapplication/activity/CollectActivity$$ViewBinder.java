/*
 * Looks up the views CollectActivity needs in the given source, stores them in its fields, and
 * sends clicks on the back view to onViewClicked. unbind later undoes all of it. bind only creates
 * an InnerUnbinder, whose constructor does the lookups. The Unbinder it returns is the only handle
 * for undoing them.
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

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CollectActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view it was added to.
     */
    private View view2131821094;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      view2131821094 = view;
      // The debounced listener drops extra clicks that arrive before the first one has been
      // handled, so a quick double tap calls finish once.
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
      // A second unbind call lands here and throws, because the first call sets target to null at
      // its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.footCollectText = null;
      target.mRecyclerView = null;

      view2131821094.setOnClickListener(null);
      view2131821094 = null;

      this.target = null;
    }
  }
}
