/*
 * Binds LeTicketActivity's views by id onto its fields, and sends clicks on the back view and the
 * explain text to onViewClicked. The constructor does all the lookups. It keeps the two clickable
 * views so that unbind can later remove their listeners. unbind nulls the five view fields and the
 * target, and throws if it is called again.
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

public class LeTicketActivity$$ViewBinder<T extends LeTicketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LeTicketActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the back view's listener; view2131821195 does the same for the
     * explain view.
     */
    private View view2131821094;

    private View view2131821195;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      target.commonTitleBack = (RelativeLayout) finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      view2131821094 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.activityLeTicketCanUse = finder.findRequiredViewAsType(source, R.id.activity_le_ticket_can_use, "field 'activityLeTicketCanUse'", TextView.class);
      // Fetched as a plain View and then cast to TextView, so that one reference both carries the
      // click listener and is kept for unbind.
      view = finder.findRequiredView(source, R.id.activity_le_ticket_explain, "field 'activityLeTicketExplain' and method 'onViewClicked'");
      target.activityLeTicketExplain = (TextView) finder.castView(view, R.id.activity_le_ticket_explain, "field 'activityLeTicketExplain'");
      view2131821195 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The list is bound as LoadMoreRecyclerView, so the view with this id in the layout must be
      // of that type or the lookup fails.
      target.activityLeTicketRecyclerview = finder.findRequiredViewAsType(source, R.id.activity_le_ticket_recyclerview, "field 'activityLeTicketRecyclerview'", LoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.activityLeTicketCanUse = null;
      target.activityLeTicketExplain = null;
      target.activityLeTicketRecyclerview = null;

      // Removing the listeners drops the views' references to the activity through the anonymous
      // listener classes.
      view2131821094.setOnClickListener(null);
      view2131821094 = null;
      view2131821195.setOnClickListener(null);
      view2131821195 = null;

      this.target = null;
    }
  }
}
