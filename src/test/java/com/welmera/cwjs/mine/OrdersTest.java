/*
 * Covers the signed-in user's orders: an order whose invoice was sent, the form that applies for a
 * company invoice on the other order, and what happens once the backend no longer accepts the
 * user's token. Each test reaches the orders screen from the mine tab through openOrders. The
 * application test checks the form's toasts in the order its checks run, then reads the stored
 * invoice from the backend and follows the change back through the orders list and my invoices.
 */
package com.welmera.cwjs.mine;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ApplyInvoiceActivity;
import com.welmera.cwjs.activity.FpxqActivity;
import com.welmera.cwjs.activity.InvoiceTipsActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.WdddActivity;
import com.welmera.cwjs.activity.WdfpActivity;
import com.welmera.cwjs.fragment.MineFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J25 my orders and J26 apply for an invoice; a token the stand-in no longer knows. */
public class OrdersTest extends MineLists {

    private static WdddActivity openOrders(MainActivity main) {
        tap(openMine(main), R.id.tv_wddd);
        return follow(main, WdddActivity.class);
    }

    @Test
    public void ordersLeadToInvoiceDetails() {
        WdddActivity orders = openOrders(startSignedIn("13800000001", "abc123"));
        assertEquals("我的订单", text(orders, R.id.text_title));
        View sent = row(orders, "订单号：20260503091200901");
        assertEquals("套餐名称：初级会计全科畅学班", text(sent, R.id.tv_name));
        assertEquals("¥980", text(sent, R.id.tv_price));
        assertEquals("已发送", text(sent, R.id.tv_fp_detail));
        // The order without an invoice offers to apply for one, while order 901's sent invoice
        // leads to its detail screen.
        assertEquals("申请发票", text(row(orders, "订单号：20260518153000902"), R.id.tv_fp_detail));

        tap(sent.findViewById(R.id.tv_fp_detail));
        FpxqActivity detail = follow(orders, FpxqActivity.class);
        assertEquals("发票详情", text(detail, R.id.text_title));
        assertEquals("20260503091200901", text(detail, R.id.tv_sn));
        assertEquals("已发送到邮箱", text(detail, R.id.tv_status));
        assertEquals("li.na@mail.example", text(detail, R.id.tv_email));
        assertEquals("李娜", text(detail, R.id.tv_title));
        assertEquals("费用980元", text(detail, R.id.tv_fpxq));
        // The code block is hidden for this invoice; the company invoice applied for later shows
        // its code in tv_code.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_code).getVisibility());
    }

    @Test
    public void applyForACompanyInvoice() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        WdddActivity orders = openOrders(main);
        tap(row(orders, "订单号：20260518153000902").findViewById(R.id.tv_fp_detail));
        ApplyInvoiceActivity apply = follow(orders, ApplyInvoiceActivity.class);
        assertEquals("实务基础精讲班、经济法基础精讲班（¥540）", text(apply, R.id.tv_content));
        // The tips screen opens on top, yet the later clicks still act on the form directly.
        click(apply, R.id.button_title_right);
        InvoiceTipsActivity tips = follow(apply, InvoiceTipsActivity.class);
        assertEquals("发票提示", text(tips, R.id.text_title));

        // Each confirm stops at the first empty required field and toasts it: email, the personal
        // title, then, after switching to a company invoice, which makes the tax-number field
        // visible, the company name and the tax number.
        click(apply, R.id.login_confirm);
        waitForToast("请输入邮箱");
        type(apply, R.id.et_1, "finance@qiye.example");
        click(apply, R.id.login_confirm);
        waitForToast("请输入个人抬头");
        click(apply, R.id.tv_fp_dw);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.et_3).getVisibility());
        click(apply, R.id.login_confirm);
        waitForToast("请输入单位名称");
        type(apply, R.id.et_2, "杭州启明财务咨询有限公司");
        click(apply, R.id.login_confirm);
        waitForToast("请输入纳税人识别号");
        // Nothing is stored while a field is missing, so no invoice exists yet for order 902.
        assertNull(server.find("tickets", "orderid", "902"));
        type(apply, R.id.et_3, "91330106MA2H3K7Q5X");
        click(apply, R.id.login_confirm);
        // On success the form toasts and then finishes itself.
        waitForToast("发票申请已提交");
        waitFor(apply::isFinishing);

        JsonObject ticket = server.find("tickets", "orderid", "902");
        // The stored invoice has keytype "1" after tv_fp_dw was chosen, and keeps the tax number
        // as typed.
        assertEquals("1", ticket.get("keytype").getAsString());
        assertEquals("91330106MA2H3K7Q5X", ticket.get("code").getAsString());
        // InvoiceStateEvent reloads the orders: the order's invoice is now being applied for
        View order = row(orders, "订单号：20260518153000902");
        // The row's label changes only once the reload has finished, so the test waits on it.
        waitFor(() -> "查看发票".equals(text(order, R.id.tv_fp_detail)));
        tap(order.findViewById(R.id.tv_fp_detail));
        FpxqActivity detail = follow(orders, FpxqActivity.class);
        assertEquals("正在申请", text(detail, R.id.tv_status));
        assertEquals("91330106MA2H3K7Q5X", text(detail, R.id.tv_code));

        // and my invoices lists it
        tap(openMine(main), R.id.tv_wdfp);
        WdfpActivity invoices = follow(main, WdfpActivity.class);
        assertEquals("查看发票", text(row(invoices, "订单号：20260518153000902"), R.id.tv_fp_detail));
    }

    @Test
    public void anUnknownTokenLeadsToLogin() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        MineFragment mine = openMine(main);
        // Waiting for the nickname shows that the profile request succeeded with the token before
        // it is revoked.
        waitFor(() -> "李娜".contentEquals(((TextView) mine.getView().findViewById(R.id.tv_nickname)).getText()));
        // the token runs out on the stand-in while the user is on the mine tab
        server.revokeToken(BaseApplication.getInstance().getCurrentUser().getToken());
        // The next request with the revoked token is refused: the orders screen toasts, opens the
        // login screen, and the current user is cleared.
        tap(mine, R.id.tv_wddd);
        WdddActivity orders = follow(main, WdddActivity.class);
        waitForToast("登录已失效，请重新登录");
        follow(orders, LoginActivity.class);
        assertNull(BaseApplication.getInstance().getCurrentUser());
    }
}
