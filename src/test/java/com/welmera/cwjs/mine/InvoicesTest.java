/*
 * Seeds 21 invoices for the signed-in user, opens my invoices from the mine tab and checks the
 * paged list and one invoice's details. The 20 copies of invoice 951 added before start all carry
 * order 902, so the first page shows only those rows and the seeded order 901 appears only after
 * the next page arrives.
 */
package com.welmera.cwjs.mine;

import android.view.View;

import com.google.gson.JsonObject;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.FpxqActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.WdfpActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J27: my invoices, page by page, and an invoice's details. */
public class InvoicesTest extends MineLists {

    @Test
    public void invoicesAndTheirDetails() {
        // 20 newer invoices fill the first page, so the seeded one is the 21st
        for (int i = 0; i < 20; i++) {
            // Gson's deepCopy gives each added row its own object, so setting its orderid leaves
            // invoice 951 as it was.
            JsonObject newer = server.find("tickets", "id", "951").deepCopy();
            newer.addProperty("orderid", "902");
            server.table("tickets").add(newer);
        }
        MainActivity main = startSignedIn("13800000001", "abc123");
        tap(openMine(main), R.id.tv_wdfp);
        WdfpActivity invoices = follow(main, WdfpActivity.class);
        assertEquals("我的发票", text(invoices, R.id.text_title));
        row(invoices, "订单号：20260518153000902");
        assertEquals(20, list(invoices).getAdapter().getCount());

        // After the next page the list holds 21 rows: the 20 copies plus the seeded invoice.
        pullUpFailing(invoices.findViewById(R.id.refreshLoadmoreLayout), "owner/ticket.html");
        waitFor(() -> list(invoices).getAdapter().getCount() == 21);
        // row only searches the list's laid-out children, so the 21st row is selected onto the
        // screen before it is looked up.
        list(invoices).setSelection(20);
        View invoice = row(invoices, "订单号：20260503091200901");
        assertEquals("套餐名称：初级会计全科畅学班", text(invoice, R.id.tv_name));
        assertEquals("已发送", text(invoice, R.id.tv_fp_detail));

        tap(invoice.findViewById(R.id.tv_fp_detail));
        FpxqActivity detail = follow(invoices, FpxqActivity.class);
        assertEquals("电子发票", text(detail, R.id.tv_ticket_type));
        assertEquals("已发送到邮箱", text(detail, R.id.tv_status));
        assertEquals("li.na@mail.example", text(detail, R.id.tv_email));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_code).getVisibility());
    }
}
