/*
 * Tests buying from the certification centre's combined-purchase grid. With nothing ticked, buying
 * is refused. A guest with a ticked class is sent to the login screen. A member's purchase adds
 * one unpaid orders row on the server and opens the order confirmation. Both payment options then
 * fail with the same toast, leaving the order and the payok preference unpaid.
 */
package com.welmera.cwjs.home;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ConfirmOrderActivity;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** J11: buying bundles or courses: the order is made unpaid and the payment does not complete. */
public class BuyTest extends CourseScreens {

    @Test
    public void buyingWithNothingTickedIsRefused() {
        MainActivity main = startAsGuest();
        KskcActivity kskc = CertificationCentreTest.openCentre(main, R.id.tv_cjzc);
        GridView combined = (GridView) kskc.findViewById(R.id.gridview1);
        // The grid fills after loading; rows can only be tapped once all four are there.
        waitForItems(combined, 4);
        tap(kskc.findViewById(R.id.bt_buy));
        // The tick check comes before the login check, since even a guest is refused here without
        // being sent to the login screen.
        waitForToast("请选择课程");
        // with a class ticked, a guest is sent to the login
        tap(row(combined, 1).findViewById(R.id.allitem));
        tap(kskc.findViewById(R.id.bt_buy));
        started(kskc, LoginActivity.class);
    }

    @Test
    public void memberOrdersTickedClassesWhichStayUnpaid() {
        // The order count is read before signing in so that exactly one new order can be asserted.
        int before = server.table("orders").size();
        MainActivity main = startSignedIn("13800000001", "abc123");
        KskcActivity kskc = CertificationCentreTest.openCentre(main, R.id.tv_cjzc);
        GridView combined = (GridView) kskc.findViewById(R.id.gridview1);
        waitForItems(combined, 4);
        // Rows 0, 2 and 3 are ticked, then row 3 is tapped again and unticked, leaving two classes
        // in the order.
        tap(row(combined, 0).findViewById(R.id.allitem));
        tap(row(combined, 2).findViewById(R.id.allitem));
        tap(row(combined, 3).findViewById(R.id.allitem));
        tap(row(combined, 3).findViewById(R.id.allitem));
        tap(kskc.findViewById(R.id.bt_buy));
        ConfirmOrderActivity confirm = follow(kskc, ConfirmOrderActivity.class);
        View content = confirm.findViewById(android.R.id.content);
        // The confirmation fills after the order has been created, so the test waits for the
        // unpaid state label.
        waitFor(() -> "待支付".equals(text(content, R.id.tv_pay_state)));

        // the order made on the stand-in: the two classes for one year, unpaid
        assertEquals(before + 1, server.table("orders").size());
        JsonObject order = last("orders");
        assertEquals("1", order.get("userid").getAsString());
        // The ids field lists the two classes still ticked, rows 0 and 2, joined by a comma in
        // that order.
        assertEquals("1201,1203", order.get("ids").getAsString());
        assertEquals("0", order.get("keytype").getAsString());
        assertEquals("1", order.get("year").getAsString());
        assertEquals("0", order.get("paid").getAsString());
        assertEquals("实务基础精讲班、经济法基础精讲班", text(content, R.id.tv_order_name));
        assertEquals("套餐", text(content, R.id.tv_order_type));
        assertEquals("1年", text(content, R.id.tv_order_year));
        assertEquals("¥540", text(content, R.id.tv_order_price));
        assertEquals(order.get("sn").getAsString(), text(content, R.id.tv_order_sn));

        // neither payment completes: the user is told, and nothing is marked paid
        tap(confirm.findViewById(R.id.bt_pay));
        waitForToast("支付未完成，订单未支付");
        assertEquals("未支付", text(content, R.id.tv_pay_state));
        ((RadioGroup) confirm.findViewById(R.id.rg_pay)).check(R.id.rb_wxpay);
        // Clears the toasts already shown, so the first attempt's toast cannot satisfy the next
        // wait.
        ShadowToast.reset();
        tap(confirm.findViewById(R.id.bt_pay));
        waitForToast("支付未完成，订单未支付");
        assertEquals("0", last("orders").get("paid").getAsString());
        // The payok preference must not hold 1 after failed payments.
        assertNotEquals("1", ThreeSharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "payok"));
    }
}
