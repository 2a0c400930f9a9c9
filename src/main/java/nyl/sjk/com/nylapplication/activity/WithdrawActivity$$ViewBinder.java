/*
 * Binds WithdrawActivity's views for ButterKnife. bind creates an InnerUnbinder, and its
 * constructor looks up each required view in source through the Finder, stores it in the
 * activity's package-visible fields, and attaches click listeners that all forward to
 * onViewClicked. The four clickable views are also kept in the unbinder so that unbind can detach
 * their listeners. unbind clears the activity fields and the listeners, and a second call throws
 * because target is already null.
 */
package nyl.sjk.com.nylapplication.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import nyl.sjk.com.nylapplication.R;

/**
 * The type bound T keeps every field assignment below type-checked against WithdrawActivity's own
 * fields.
 */
public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so a view id missing from the layout fails here at
    // bind time, not at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WithdrawActivity> implements Unbinder {
    /**
     * Nulled by unbind, so it also serves as the marker that the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these holds a view only so unbind can remove its click listener; the title back and
     * city fields also sit on the activity.
     */
    private View commonTitleBackView;

    private View txEtBankCityView;

    private View tvTxAllView;

    private View txCommitView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only feeds the error message that findRequiredView raises when the
      // id is absent.
      view = finder.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
      // castView converts the view to the field's declared type, RelativeLayout here, and fails
      // with the given description if it does not match.
      target.commonTitleBack = finder.castView(view, R.id.common_title_back, "field 'commonTitleBack'");
      commonTitleBackView = view;
      // The debouncing listener ignores a click that arrives while an earlier click is still being
      // handled, so a double tap runs onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.txEtBankNum = finder.findRequiredViewAsType(source, R.id.tx_et_bank_num, "field 'txEtBankNum'", EditText.class);
      target.txEtBankType = finder.findRequiredViewAsType(source, R.id.tx_et_bank_type, "field 'txEtBankType'", EditText.class);
      view = finder.findRequiredView(source, R.id.tx_et_bank_city, "field 'txEtBankCity' and method 'onViewClicked'");
      target.txEtBankCity = finder.castView(view, R.id.tx_et_bank_city, "field 'txEtBankCity'");
      txEtBankCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.txEtName = finder.findRequiredViewAsType(source, R.id.tx_et_name, "field 'txEtName'", EditText.class);
      target.txEtPhone = finder.findRequiredViewAsType(source, R.id.tx_et_phone, "field 'txEtPhone'", EditText.class);
      target.etTxMoney = finder.findRequiredViewAsType(source, R.id.et_tx_money, "field 'etTxMoney'", EditText.class);
      target.etBz = finder.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", EditText.class);
      // tv_tx_all and tx_commit have no activity field, so the binder holds the only reference it
      // keeps to them.
      view = finder.findRequiredView(source, R.id.tv_tx_all, "method 'onViewClicked'");
      tvTxAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tx_commit, "method 'onViewClicked'");
      txCommitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reading target into a local first lets this check reject a second unbind before any field
      // is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleBack = null;
      target.commonTitleText = null;
      target.txEtBankNum = null;
      target.txEtBankType = null;
      target.txEtBankCity = null;
      target.txEtName = null;
      target.txEtPhone = null;
      target.etTxMoney = null;
      target.etBz = null;

      // Listeners are removed before the references are dropped so the views can no longer call
      // back into a torn-down activity.
      commonTitleBackView.setOnClickListener(null);
      commonTitleBackView = null;
      txEtBankCityView.setOnClickListener(null);
      txEtBankCityView = null;
      tvTxAllView.setOnClickListener(null);
      tvTxAllView = null;
      txCommitView.setOnClickListener(null);
      txCommitView = null;

      // Clearing this last makes the next unbind call hit the exception above.
      this.target = null;
    }
  }
}
