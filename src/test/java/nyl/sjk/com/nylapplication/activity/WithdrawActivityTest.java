/*
 * Tests withdrawing from the wallet. Before each test the user logs in, the wallet opens, and its
 * balance is read. The wallet's withdraw button then opens the form with the card number and name
 * already filled in. The test completes the form by typing the bank type and confirming the city
 * picker with 确定. The tests then submit amounts, bad card numbers or failing server replies. They
 * check the toast, which activity is on top, and after success the new balance and transaction row
 * on the wallet.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.http.ApiWalletModel;

import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private Ui ui;
    /**
     * The wallet balance read before the form opens. The tests derive the over-limit amount and
     * the expected new balance from it.
     */
    private double balance;

    /** Opens the wallet, then the withdrawal form, and completes what the last withdrawal did not fill in. */
    @Before
    public void openTheForm() {
        ui = new Ui();
        Orders.login(Orders.TOKEN);
        ui.launch(MyWalletActivity.class, new Intent());
        // The wallet shows the amount after a one-character currency sign, which is cut off before
        // parsing.
        balance = Double.valueOf(text(ui, "activity_mywallet_refund_money").substring(1));
        ui.click("activity_mywallet_withdraw");
        assertTrue(ui.top() instanceof WithdrawActivity);
        assertEquals("6222020000000000000", text(ui, "tx_et_bank_num"));
        assertEquals("张三", text(ui, "tx_et_name"));
        ui.text("tx_et_bank_type", "中国工商银行");
        // The city is chosen through its picker and confirmed, so the form holds whatever city the
        // picker shows first.
        ui.click("tx_et_bank_city");
        ui.tap("确定");
    }

    @Test
    public void withdrawingPartOfTheBalanceLowersItAndAddsTheTransaction() {
        // The chosen city is read back because the bank name built from it is checked later.
        String city = text(ui, "tx_et_bank_city");
        ui.text("et_tx_money", "20");
        ui.click("tx_commit");
        assertEquals("提交申请成功！", ui.lastToast());
        assertTrue(ui.top() instanceof MyWalletActivity);
        // The new balance is formatted with two decimals. A balance of 100 would show ￥80.00 after
        // withdrawing 20.
        assertEquals(String.format("￥%.2f", balance - 20), text(ui, "activity_mywallet_refund_money"));
        // The new withdrawal must be the first entry of the wallet list, typed "tx". Its bank name
        // joins the bank type, the city and "分行".
        ApiWalletModel.ListBean tx = MyWalletActivityTest.bean(ui, 0);
        assertEquals("tx", tx.type);
        assertEquals("中国工商银行" + city + "分行", tx.tixian_detail.bank_name);

        ui.item("activity_mywallet_recyclerview", 0);
        String screen = ui.screen();
        // The screen text is passed as the failure message, so a failed check shows what the
        // detail page held.
        assertTrue(screen, screen.contains("20.00") && screen.contains("处理中"));
    }

    @Test
    public void anAmountOverTheBalanceOrABadCardNumberIsRefused() {
        // One more than the balance is over the limit and refused, and the form stays open for the
        // next try.
        ui.text("et_tx_money", String.valueOf(balance + 1));
        ui.click("tx_commit");
        assertEquals("信息有误，请核对！", ui.lastToast());

        ui.text("et_tx_money", "1");
        // The amount is now valid, so this refusal comes from the card number alone, which differs
        // in its last digit from the filled-in one.
        ui.text("tx_et_bank_num", "6222020000000000001");
        ui.click("tx_commit");
        assertEquals("信息有误，请核对！", ui.lastToast());
        assertTrue(ui.top() instanceof WithdrawActivity);
    }

    @Test
    public void aBarePointOrAFormOpenedWithoutTheWithdrawableAmountIsRefusedWithTheToast() {
        ui.text("et_tx_money", ".");
        ui.click("tx_commit");
        assertEquals("信息有误，请核对！", ui.lastToast());
        assertTrue(ui.top() instanceof WithdrawActivity);

        // A form opened with an empty intent has no withdrawable amount, so even an amount of 1 is
        // refused.
        ui.launch(WithdrawActivity.class, new Intent());
        ui.text("tx_et_bank_type", "中国工商银行");
        ui.click("tx_et_bank_city");
        ui.tap("确定");
        ui.text("et_tx_money", "1");
        ui.click("tx_commit");
        assertEquals("信息有误，请核对！", ui.lastToast());
        assertTrue(ui.top() instanceof WithdrawActivity);
    }

    @Test
    public void anErrorPageOrAnEmptyAnswerToTheSubmitKeepsTheFormAndSaysItFailed() {
        ui.text("et_tx_money", "20");
        // The amount is typed once, and both bodies are then submitted on the same form. Each must
        // give the failure toast and close the loading dialog.
        for (String body : new String[]{"<html>error</html>", ""}) {
            Backend.answer("User/user_tixian", body);
            ui.click("tx_commit");
            assertEquals("提交失败，请检查网络！", ui.lastToast());
            assertTrue(ui.top() instanceof WithdrawActivity);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
