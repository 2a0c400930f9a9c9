/*
 * Attaches MineFragment's views and click handling when bind is called with the fragment and its
 * view source, and detaches all of it again in unbind. bind builds an InnerUnbinder whose
 * constructor does all the work. For each id, it looks up the required view, stores it in the
 * matching fragment field when one exists, and routes every click to the single onViewClicked
 * method. The unbinder keeps each clicked view so unbind can remove the listeners and clear the
 * fragment's fields. unbind must be called at most once per bind.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.support.v7.widget.CardView;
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

/**
 * Binds the eleven MineFragment fields and sends a click on every id of its @OnClick list to
 * onViewClicked. The ids without a field (wallet, footprints, collection, Le-coupons, strategy,
 * service, join us, about us) are bound by their numbers.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * All binding happens in the InnerUnbinder constructor, so a missing or mistyped view fails
   * right here. The caller must keep the returned Unbinder so it can release the views later.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and one reference per view that got a click listener. unbind needs
   * these references even for ids that have no field on the fragment.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Set to null by unbind and then used as the "already cleared" marker, so a second unbind call
     * is detected.
     */
    protected T target;

    /**
     * Each of these fields holds one view that received a listener, named by the number of its id.
     * There are nineteen: eleven are also fragment fields and eight are click-only ids.
     */
    private View view2131821299;

    private View view2131821300;

    private View view2131821307;

    private View view2131821298;

    private View view2131821305;

    private View view2131821306;

    private View view2131821303;

    private View view2131821301;

    private View view2131821302;

    private View view2131821316;

    private View view2131821304;

    private View view2131821308;

    private View view2131821309;

    private View view2131821310;

    private View view2131821311;

    private View view2131821312;

    private View view2131821313;

    private View view2131821314;

    private View view2131821315;

    /**
     * The steps are the same for every id: find the required view, cast it into the fragment field
     * if there is one, remember it, then attach the click listener. The third argument of each
     * Finder call is descriptive text that goes into the error when the view is missing or has the
     * wrong type.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One view serves as both a field and a click target, so it is looked up once and then
      // reused for the cast.
      view = finder.findRequiredView(source, R.id.fragment_mine_head, "field 'fragmentMineHead' and method 'onViewClicked'");
      // castView checks the view against the declared type of fragmentMineHead. If the layout's
      // view type differs from the field type, binding fails here instead of at first use.
      target.fragmentMineHead = finder.castView(view, R.id.fragment_mine_head, "field 'fragmentMineHead'");
      // Kept so unbind can clear this view's listener after the fragment field has already been
      // nulled.
      view2131821299 = view;
      // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
      // been handled. This stops a fast double tap from calling onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every id in this class calls the same method, so onViewClicked has to tell the sources
          // apart by the id of p0.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fragment_mine_nickname, "field 'fragmentMineNickname' and method 'onViewClicked'");
      target.fragmentMineNickname = finder.castView(view, R.id.fragment_mine_nickname, "field 'fragmentMineNickname'");
      view2131821300 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fragment_mine_payed, "field 'fragmentMinePayed' and method 'onViewClicked'");
      target.fragmentMinePayed = finder.castView(view, R.id.fragment_mine_payed, "field 'fragmentMinePayed'");
      view2131821307 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fragment_mine_to_pay, "field 'fragmentMineToPay' and method 'onViewClicked'");
      target.fragmentMineToPay = finder.castView(view, R.id.fragment_mine_to_pay, "field 'fragmentMineToPay'");
      view2131821298 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fragment_mine_to_use, "field 'fragmentMineToUse' and method 'onViewClicked'");
      target.fragmentMineToUse = finder.castView(view, R.id.fragment_mine_to_use, "field 'fragmentMineToUse'");
      view2131821305 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fragment_mine_to_review, "field 'fragmentMineToReview' and method 'onViewClicked'");
      target.fragmentMineToReview = finder.castView(view, R.id.fragment_mine_to_review, "field 'fragmentMineToReview'");
      view2131821306 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fragment_mine_order_all, "field 'fragmentMineOrderAll' and method 'onViewClicked'");
      target.fragmentMineOrderAll = finder.castView(view, R.id.fragment_mine_order_all, "field 'fragmentMineOrderAll'");
      view2131821303 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fragment_mine_message, "field 'fragmentMineMessage' and method 'onViewClicked'");
      target.fragmentMineMessage = finder.castView(view, R.id.fragment_mine_message, "field 'fragmentMineMessage'");
      view2131821301 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fragment_mine_setting, "field 'fragmentMineSetting' and method 'onViewClicked'");
      target.fragmentMineSetting = finder.castView(view, R.id.fragment_mine_setting, "field 'fragmentMineSetting'");
      view2131821302 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Same handling as the ids above. The field is simply named cardView, so the fragment
      // reaches it under that name.
      view = finder.findRequiredView(source, R.id.cardView, "field 'cardView' and method 'onViewClicked'");
      target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
      view2131821316 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fragment_mine_scanner, "field 'fragmentMineScanner' and method 'onViewClicked'");
      target.fragmentMineScanner = finder.castView(view, R.id.fragment_mine_scanner, "field 'fragmentMineScanner'");
      view2131821304 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // From here on the ids have no fragment field, so there is no castView. The id is given as a
      // plain number, and it must match a view in the inflated layout or findRequiredView fails.
      view = finder.findRequiredView(source, 2131821308, "method 'onViewClicked'");
      view2131821308 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, 2131821309, "method 'onViewClicked'");
      view2131821309 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, 2131821310, "method 'onViewClicked'");
      view2131821310 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, 2131821311, "method 'onViewClicked'");
      view2131821311 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, 2131821312, "method 'onViewClicked'");
      view2131821312 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, 2131821313, "method 'onViewClicked'");
      view2131821313 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, 2131821314, "method 'onViewClicked'");
      view2131821314 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, 2131821315, "method 'onViewClicked'");
      view2131821315 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Reverses the constructor: it clears the fragment fields first, then detaches and forgets
     * every clicked view, and finally drops the target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call, or a call after the bindings were cleared, throws here instead of running
      // into null view references below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the fragment from holding on to views whose layout has been torn
      // down. Code in MineFragment must not touch these fields after unbind.
      target.fragmentMineHead = null;
      target.fragmentMineNickname = null;
      target.fragmentMinePayed = null;
      target.fragmentMineToPay = null;
      target.fragmentMineToUse = null;
      target.fragmentMineToReview = null;
      target.fragmentMineOrderAll = null;
      target.fragmentMineMessage = null;
      target.fragmentMineSetting = null;
      target.cardView = null;
      target.fragmentMineScanner = null;

      // Removing each listener breaks the link from the view, through the anonymous listener, back
      // to target. Both the field-backed and the click-only views are handled the same way.
      view2131821299.setOnClickListener(null);
      view2131821299 = null;
      view2131821300.setOnClickListener(null);
      view2131821300 = null;
      view2131821307.setOnClickListener(null);
      view2131821307 = null;
      view2131821298.setOnClickListener(null);
      view2131821298 = null;
      view2131821305.setOnClickListener(null);
      view2131821305 = null;
      view2131821306.setOnClickListener(null);
      view2131821306 = null;
      view2131821303.setOnClickListener(null);
      view2131821303 = null;
      view2131821301.setOnClickListener(null);
      view2131821301 = null;
      view2131821302.setOnClickListener(null);
      view2131821302 = null;
      view2131821316.setOnClickListener(null);
      view2131821316 = null;
      view2131821304.setOnClickListener(null);
      view2131821304 = null;
      // The click-only views are cleared too. Only these stored references can reach them, because
      // the fragment has no fields for them.
      view2131821308.setOnClickListener(null);
      view2131821308 = null;
      view2131821309.setOnClickListener(null);
      view2131821309 = null;
      view2131821310.setOnClickListener(null);
      view2131821310 = null;
      view2131821311.setOnClickListener(null);
      view2131821311 = null;
      view2131821312.setOnClickListener(null);
      view2131821312 = null;
      view2131821313.setOnClickListener(null);
      view2131821313 = null;
      view2131821314.setOnClickListener(null);
      view2131821314 = null;
      view2131821315.setOnClickListener(null);
      view2131821315 = null;

      // Cleared last, so the guard at the top rejects any later unbind call.
      this.target = null;
    }
  }
}
