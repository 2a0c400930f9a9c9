/*
 * Binds OrderInfoActivity's layout views into its fields and sends six of them to its
 * onViewClicked method through ButterKnife. bind creates an InnerUnbinder, and its constructor
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. A missing id fails inside the Finder, which reports the description string it is given.
 * The six clickable views are also kept in private fields so that unbind can detach their
 * listeners. unbind may run only once: it clears every target field and listener, then nulls
 * target so that a second call throws.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allen.library.SuperTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import nyl.sjk.com.nylapplication.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ViewBinder<T> {
  /**
   * Returns the object that owns the bindings; the caller keeps it and calls unbind to release the
   * views.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views so the bindings can be undone; a non-null target is
   * what marks the bindings as live.
   */
  protected static class InnerUnbinder<T extends OrderInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on this view; cancelView, payView,
     * roundimgView, backView and copyView serve the same purpose.
     */
    private View questionView;

    private View cancelView;

    private View payView;

    private View roundimgView;

    private View backView;

    private View copyView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view, because that view must be both cast into the field and
      // given a listener.
      View view;
      // The description string is what the Finder puts in its error message when this id is absent
      // from the layout.
      view = finder.findRequiredView(source, R.id.activity_order_info_question, "field 'activityOrderInfoQuestion' and method 'onViewClicked'");
      target.activityOrderInfoQuestion = finder.castView(view, R.id.activity_order_info_question, "field 'activityOrderInfoQuestion'");
      questionView = view;
      // DebouncingOnClickListener collapses rapid repeated clicks, so one tap runs doClick, and so
      // onViewClicked, once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          // All six clickable views share this one handler, and the activity tells them apart by
          // view id.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_order_info_cancel, "field 'activityOrderInfoCancel' and method 'onViewClicked'");
      target.activityOrderInfoCancel = finder.castView(view, R.id.activity_order_info_cancel, "field 'activityOrderInfoCancel'");
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_order_info_pay, "field 'activityOrderInfoPay' and method 'onViewClicked'");
      target.activityOrderInfoPay = finder.castView(view, R.id.activity_order_info_pay, "field 'activityOrderInfoPay'");
      payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_order_info_roundimg, "field 'activityOrderInfoRoundimg' and method 'onViewClicked'");
      target.activityOrderInfoRoundimg = finder.castView(view, R.id.activity_order_info_roundimg, "field 'activityOrderInfoRoundimg'");
      roundimgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      // A view without a click handler needs only findRequiredViewAsType, which finds and casts in
      // one step and keeps no local reference.
      target.activityOrderInfoStatus = finder.findRequiredViewAsType(source, R.id.activity_order_info_status, "field 'activityOrderInfoStatus'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_order_info_back, "field 'activityOrderInfoBack' and method 'onViewClicked'");
      target.activityOrderInfoBack = finder.castView(view, R.id.activity_order_info_back, "field 'activityOrderInfoBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.activityOrderInfoType = finder.findRequiredViewAsType(source, R.id.activity_order_info_type, "field 'activityOrderInfoType'", TextView.class);
      target.activityOrderInfoNum = finder.findRequiredViewAsType(source, R.id.activity_order_info_num, "field 'activityOrderInfoNum'", TextView.class);
      target.activityOrderInfoPrice = finder.findRequiredViewAsType(source, R.id.activity_order_info_price, "field 'activityOrderInfoPrice'", TextView.class);
      target.activityOrderInfoLocation = finder.findRequiredViewAsType(source, R.id.activity_order_info_location, "field 'activityOrderInfoLocation'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_order_info_copy, "field 'activityOrderInfoCopy' and method 'onViewClicked'");
      target.activityOrderInfoCopy = finder.castView(view, R.id.activity_order_info_copy, "field 'activityOrderInfoCopy'");
      copyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
      target.orderUseTime = finder.findRequiredViewAsType(source, R.id.activity_order_info_use_time, "field 'orderUseTime'", TextView.class);
      target.orderEndTime = finder.findRequiredViewAsType(source, R.id.activity_order_info_end_time, "field 'orderEndTime'", TextView.class);
      target.activityOrderInfoOrderNumber = finder.findRequiredViewAsType(source, R.id.activity_order_info_order_number, "field 'activityOrderInfoOrderNumber'", TextView.class);
      // These four rows are SuperTextView, so the activity fills them with setRightString rather
      // than setText.
      target.activityOrderInfoPhone = finder.findRequiredViewAsType(source, R.id.activity_order_info_phone, "field 'activityOrderInfoPhone'", SuperTextView.class);
      target.activityOrderInfoTime = finder.findRequiredViewAsType(source, R.id.activity_order_info_time, "field 'activityOrderInfoTime'", SuperTextView.class);
      target.activityOrderInfoSize = finder.findRequiredViewAsType(source, R.id.activity_order_info_size, "field 'activityOrderInfoSize'", SuperTextView.class);
      target.activityOrderInfoAllPrice = finder.findRequiredViewAsType(source, R.id.activity_order_info_all_price, "field 'activityOrderInfoAllPrice'", SuperTextView.class);
      target.contentLayout = finder.findRequiredViewAsType(source, R.id.order_info_content_layout, "field 'contentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws IllegalStateException, so the owner must call
      // it exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the activity's references to the view tree once it is unbound.
      target.activityOrderInfoQuestion = null;
      target.activityOrderInfoCancel = null;
      target.activityOrderInfoPay = null;
      target.activityOrderInfoRoundimg = null;
      target.activityOrderInfoStatus = null;
      target.activityOrderInfoBack = null;
      target.activityOrderInfoType = null;
      target.activityOrderInfoNum = null;
      target.activityOrderInfoPrice = null;
      target.activityOrderInfoLocation = null;
      target.activityOrderInfoCopy = null;
      target.orderUseTime = null;
      target.orderEndTime = null;
      target.activityOrderInfoOrderNumber = null;
      target.activityOrderInfoPhone = null;
      target.activityOrderInfoTime = null;
      target.activityOrderInfoSize = null;
      target.activityOrderInfoAllPrice = null;
      target.contentLayout = null;

      // Each listener captures target, so it is removed before the view reference is dropped;
      // otherwise the view tree would keep the activity reachable.
      questionView.setOnClickListener(null);
      questionView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
      payView.setOnClickListener(null);
      payView = null;
      roundimgView.setOnClickListener(null);
      roundimgView = null;
      backView.setOnClickListener(null);
      backView = null;
      copyView.setOnClickListener(null);
      copyView = null;

      // Clearing target last is what makes any later unbind call fail fast.
      this.target = null;
    }
  }
}
