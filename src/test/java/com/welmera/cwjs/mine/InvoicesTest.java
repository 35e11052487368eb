package com.welmera.cwjs.mine;

import android.view.View;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.FpxqActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.WdfpActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J27: my invoices and an invoice's details. */
public class InvoicesTest extends MineLists {

    @Test
    public void invoicesAndTheirDetails() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        tap(openMine(main), R.id.tv_wdfp);
        WdfpActivity invoices = follow(main, WdfpActivity.class);
        assertEquals("我的发票", text(invoices, R.id.text_title));
        View invoice = row(invoices, "订单号：20260503091200901");
        assertEquals("套餐名称：初级会计全科畅学班", text(invoice, R.id.tv_name));
        assertEquals("已发送", text(invoice, R.id.tv_fp_detail));
        assertEquals(1, list(invoices).getAdapter().getCount());

        tapIn(invoice, R.id.tv_fp_detail);
        FpxqActivity detail = follow(invoices, FpxqActivity.class);
        assertEquals("电子发票", text(detail, R.id.tv_ticket_type));
        assertEquals("已发送到邮箱", text(detail, R.id.tv_status));
        assertEquals("li.na@mail.example", text(detail, R.id.tv_email));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_code).getVisibility());
    }
}
