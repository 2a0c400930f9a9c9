/*
 * Robolectric tests of the wallet screen, logged in as the seed user. They find a payment row and
 * a withdrawal row in the wallet list's adapter data, open each one and check its detail screen,
 * then check the help button, a withdrawal row reached by scrolling, and how an unreadable or
 * empty wallet answer is handled. The helpers row and bean both read MyWalletAdapter.getData()
 * from the same RecyclerView, so a position found by row is the same position that bean and
 * ui.item use.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.MyWalletAdapter;
import nyl.sjk.com.nylapplication.http.ApiWalletModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    /** Position of the first transaction of the type ("tx" = withdrawal) in the wallet's list. */
    static int row(Ui ui, String type) {
        // Reads the adapter's backing list rather than the laid-out views, so rows scrolled off
        // screen are searched too. Each element is cast to ApiWalletModel.ListBean.
        List<?> rows = ((MyWalletAdapter) ((RecyclerView) ui.find("activity_mywallet_recyclerview")).getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (type.equals(((ApiWalletModel.ListBean) rows.get(i)).type)) {
                return i;
            }
        }
        // Failing here names the missing type instead of handing a bad position to bean or
        // ui.item.
        throw new AssertionError("no " + type + " row");
    }

    static ApiWalletModel.ListBean bean(Ui ui, int position) {
        return (ApiWalletModel.ListBean) ((MyWalletAdapter) ((RecyclerView) ui.find("activity_mywallet_recyclerview")).getAdapter())
                .getData().get(position);
    }

    @Test
    public void walletOpensAPaymentAWithdrawalAndTheExplanation() {
        Ui ui = new Ui();
        Orders.login(Orders.TOKEN);
        ui.launch(MyWalletActivity.class, new Intent());
        // The refund field must show the currency sign and a number with exactly two decimals,
        // e.g. ￥12.30. The (?s) flag lets .* span the line breaks of the screen text.
        assertTrue(ui.screen(), ui.screen().matches("(?s).*activity_mywallet_refund_money \\S+ \"￥\\d+\\.\\d\\d\".*"));

        int pay = row(ui, "order");
        ApiWalletModel.ListBean payment = bean(ui, pay);
        ui.item("activity_mywallet_recyclerview", pay);
        String screen = ui.screen();
        // trade_money is printed back through Double, so "5.50" is searched for as "5.5". A screen
        // showing 5.50 still contains it.
        assertTrue(screen, ui.top() instanceof PayInfoActivity && screen.contains(payment.trade_num)
                && screen.contains(String.valueOf(Double.valueOf(payment.trade_money))));
        // Going back returns to the wallet so that the next lookup reads the same list.
        ui.back();

        int tx = row(ui, "tx");
        ApiWalletModel.ListBean withdrawal = bean(ui, tx);
        ui.item("activity_mywallet_recyclerview", tx);
        screen = ui.screen();
        assertTrue(screen, ui.top() instanceof WithDrawStatusActivity && screen.contains(withdrawal.tixian_detail.bank_num)
                && screen.contains(withdrawal.tixian_detail.money));
        ui.back();

        ui.click("activity_mywallet_question");
        assertTrue(ui.top() instanceof WebActivity);
        assertEquals("https://api.example/web/webapp/agreement/leGoldExplain.html", ui.top().getIntent().getStringExtra("web_url"));
    }

    @Test
    public void theWithdrawalScrolledIntoAPaymentRowShowsNoTypeLabel() throws Exception {
        Ui ui = new Ui();
        Orders.login(Orders.TOKEN);
        // six payments come before the seed's three and its withdrawal, which is the tenth row
        for (int i = 0; i < 6; i++) {
            // The amounts run from 1.00 to 1.05, so each payment is distinct. Passing "alipay"
            // makes cashOrder mark each one paid through Pay/notify.
            Orders.cashOrder("1.0" + i, "alipay");
        }
        ui.launch(MyWalletActivity.class, new Intent());
        // Scrolling makes the list bind the later rows. An unbound position has no view holder,
        // and findViewHolderForAdapterPosition would return null.
        ui.scroll("activity_mywallet_recyclerview");

        View row = ((RecyclerView) ui.find("activity_mywallet_recyclerview")).findViewHolderForAdapterPosition(row(ui, "tx")).itemView;
        assertEquals("申请提现", ((TextView) row.findViewById(R.id.mywallet_item_name)).getText().toString());
        // The withdrawal sits in a holder that can be reused from a payment row, so its type label
        // must be cleared rather than keep the payment's text.
        assertEquals("", ((TextView) row.findViewById(R.id.mywallet_item_type)).getText().toString());
    }

    @Test
    public void anUnreadableOrEmptyWalletAnswerLeavesTheWalletOpen() {
        Ui ui = new Ui();
        Orders.login(Orders.TOKEN);
        // An HTML page where JSON is expected must neither close the wallet nor crash it.
        backend.Backend.answer("User/get_user_wallet_info", "<html>error</html>");
        ui.launch(MyWalletActivity.class, new Intent());
        assertEquals(MyWalletActivity.class, ui.top().getClass());
        backend.Backend.answer("User/get_user_wallet_info", "");
        ui.launch(MyWalletActivity.class, new Intent());
        assertEquals(MyWalletActivity.class, ui.top().getClass());
        // A null latest dialog also passes this check. A dialog that exists must have been
        // dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading != null && loading.isShowing());
        // No balance was read, so a withdrawal is refused with a toast.
        ui.click("activity_mywallet_withdraw");
        assertEquals("暂无可提现金额！", ui.lastToast());
    }
}
