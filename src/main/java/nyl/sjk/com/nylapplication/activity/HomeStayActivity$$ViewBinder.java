/*
 * Wires HomeStayActivity's views in the same ButterKnife pattern. The InnerUnbinder constructor
 * finds each required view and stores nine of them into activity fields. Six views get a
 * debouncing click listener that passes the clicked view to onViewClicked. Three clickable views
 * (the back image, search box and scanner) have a listener but no field, so only this unbinder
 * holds them until unbind detaches them.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

public class HomeStayActivity$$ViewBinder<T extends HomeStayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomeStayActivity> implements Unbinder {
    protected T target;

    /**
     * The six View fields exist only so that unbind can reach the views whose listeners it must
     * remove; each is named after the id it holds.
     */
    private View spinnerAllView;

    private View spinnerNearView;

    private View spinnerRankView;

    private View backTitleImageBackView;

    private View searchTitleEtView;

    private View searchTitleScannerView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.activity_cate_spinner_all, "field 'spinnerAll' and method 'onViewClicked'");
      // castView uses the target field's declared type, so a layout widget of another class fails
      // here with the description in the message.
      target.spinnerAll = finder.castView(view, R.id.activity_cate_spinner_all, "field 'spinnerAll'");
      spinnerAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The title text gets no listener of its own; only the spinner view bound just above it
      // forwards clicks.
      target.spinnerAllTitle = finder.findRequiredViewAsType(source, R.id.activity_cate_spinner_all_title, "field 'spinnerAllTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_cate_spinner_near, "field 'spinnerNear' and method 'onViewClicked'");
      target.spinnerNear = finder.castView(view, R.id.activity_cate_spinner_near, "field 'spinnerNear'");
      spinnerNearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.spinnerNearTitle = finder.findRequiredViewAsType(source, R.id.activity_cate_spinner_near_title, "field 'spinnerNearTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_cate_spinner_rank, "field 'spinnerRank' and method 'onViewClicked'");
      target.spinnerRank = finder.castView(view, R.id.activity_cate_spinner_rank, "field 'spinnerRank'");
      spinnerRankView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.spinnerRankTitle = finder.findRequiredViewAsType(source, R.id.activity_cate_spinner_rank_title, "field 'spinnerRankTitle'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.activity_home_stay_recyclerview, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
      target.titleSearchHint = finder.findRequiredViewAsType(source, R.id.search_title_tx, "field 'titleSearchHint'", TextView.class);
      target.mPtrFrame = finder.findRequiredViewAsType(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
      // Bound only for its click: the description names just the method, and no target field
      // receives the view.
      view = finder.findRequiredView(source, R.id.back_title_image_back, "method 'onViewClicked'");
      backTitleImageBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.search_title_et, "method 'onViewClicked'");
      searchTitleEtView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.search_title_scanner, "method 'onViewClicked'");
      searchTitleScannerView = view;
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
      // Guards against a second unbind, which would otherwise reach the listener views already
      // nulled below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the nine fields set in the constructor are nulled here. The three method-only views
      // have no field and are released below with the other listener views.
      target.spinnerAll = null;
      target.spinnerAllTitle = null;
      target.spinnerNear = null;
      target.spinnerNearTitle = null;
      target.spinnerRank = null;
      target.spinnerRankTitle = null;
      target.mRecyclerView = null;
      target.titleSearchHint = null;
      target.mPtrFrame = null;

      // Detaching each listener releases the anonymous listener holding target, so the view stops
      // referencing the activity.
      spinnerAllView.setOnClickListener(null);
      spinnerAllView = null;
      spinnerNearView.setOnClickListener(null);
      spinnerNearView = null;
      spinnerRankView.setOnClickListener(null);
      spinnerRankView = null;
      backTitleImageBackView.setOnClickListener(null);
      backTitleImageBackView = null;
      searchTitleEtView.setOnClickListener(null);
      searchTitleEtView = null;
      searchTitleScannerView.setOnClickListener(null);
      searchTitleScannerView = null;

      // Nulling target last arms the guard for any later unbind call.
      this.target = null;
    }
  }
}
