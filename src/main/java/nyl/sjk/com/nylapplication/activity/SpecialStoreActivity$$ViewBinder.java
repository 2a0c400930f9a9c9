/*
 * Binds the views of a store screen layout into the fields of the given activity and wires click
 * handlers, then undoes all of it on request. bind creates an InnerUnbinder, and that constructor
 * does every lookup. Three views (cart icon, collect area, title back button) get debounced
 * listeners that all forward to the activity's onViewClicked, which tells them apart by view id.
 * The unbinder keeps those three views so unbind can detach their listeners, and unbind may run
 * only once per bind.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

public class SpecialStoreActivity$$ViewBinder<T extends SpecialStoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a fresh unbinder, and all binding happens in its constructor, so the
    // target's fields are filled before this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SpecialStoreActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * These three views are held only so unbind can remove their click listeners.
     */
    private View specialStoreShopcartView;

    private View specialCollectView;

    private View commonTitleBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every lookup here is required, so a missing id or a wrong view type fails during binding,
      // and the quoted description names the field in that failure.
      target.specialHead = finder.findRequiredViewAsType(source, R.id.special_head, "field 'specialHead'", CircleImageView.class);
      target.specialName = finder.findRequiredViewAsType(source, R.id.special_name, "field 'specialName'", TextView.class);
      target.specialLayout = finder.findRequiredViewAsType(source, R.id.special_layout, "field 'specialLayout'", RelativeLayout.class);
      target.specialRecy = finder.findRequiredViewAsType(source, R.id.special_recy, "field 'specialRecy'", LoadMoreRecyclerView.class);
      target.shopCarNum = finder.findRequiredViewAsType(source, R.id.special_store_num, "field 'shopCarNum'", TextView.class);
      target.textSpecialCollect = finder.findRequiredViewAsType(source, R.id.special_collect_text, "field 'textSpecialCollect'", TextView.class);
      // The cart icon is both a field and a click target, so the raw view is fetched once, cast
      // for the field and kept for the listener.
      view = finder.findRequiredView(source, R.id.special_store_shopcart, "field 'specialStoreShopcart' and method 'onViewClicked'");
      target.specialStoreShopcart = finder.castView(view, R.id.special_store_shopcart, "field 'specialStoreShopcart'");
      specialStoreShopcartView = view;
      // The debounced listener passes the clicked view to the activity's shared handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.specialStoreBg = finder.findRequiredViewAsType(source, R.id.special_shop_bg, "field 'specialStoreBg'", ImageView.class);
      target.mCollect = finder.findRequiredViewAsType(source, R.id.special_collect_image, "field 'mCollect'", ImageView.class);
      target.shopcart_layout = finder.findRequiredViewAsType(source, R.id.special_store_shopcart_layout, "field 'shopcart_layout'", RelativeLayout.class);
      target.specialChat = finder.findRequiredViewAsType(source, R.id.special_chat, "field 'specialChat'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.special_collect, "field 'specialCollect' and method 'onViewClicked'");
      target.specialCollect = finder.castView(view, R.id.special_collect, "field 'specialCollect'");
      specialCollectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back button gets only a listener; the activity has no field for it.
      view = finder.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
      commonTitleBackView = view;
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
      // A second unbind finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.specialHead = null;
      target.specialName = null;
      target.specialLayout = null;
      target.specialRecy = null;
      target.shopCarNum = null;
      target.textSpecialCollect = null;
      target.specialStoreShopcart = null;
      target.specialStoreBg = null;
      target.mCollect = null;
      target.shopcart_layout = null;
      target.specialChat = null;
      target.specialCollect = null;

      // Listeners are detached before the references are dropped, so the views stop holding
      // handlers that point back to the activity.
      specialStoreShopcartView.setOnClickListener(null);
      specialStoreShopcartView = null;
      specialCollectView.setOnClickListener(null);
      specialCollectView = null;
      commonTitleBackView.setOnClickListener(null);
      commonTitleBackView = null;

      this.target = null;
    }
  }
}
