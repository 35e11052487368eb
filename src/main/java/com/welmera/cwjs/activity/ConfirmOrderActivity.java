/*
 * Places the order as soon as the screen opens and, through the network callbacks, fills in its
 * name, number and price or switches to a retry state. The pay button has two roles. While no
 * order is held it asks the server again; once an order is held it pays by the selected method.
 * Both payment paths end in onPayResult, which finishes the screen on success. On failure it keeps
 * the order so the user can pay again.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.AddOrder;

import java.util.Map;

/**
 * Makes the order for the bundle(s) or course(s) in the extras ("ids", "keytype" "0" bundle /
 * "1" course, "year" "1"/"2"), shows what it costs, and pays it with Alipay or WeChat Pay. Only
 * a paid answer sets pref "payok" to "1" (the video screen reloads on it) and closes the screen.
 */
public class ConfirmOrderActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView tv_order_name;
    private TextView tv_order_type;
    private TextView tv_order_year;
    private TextView tv_order_sn;
    private TextView tv_order_price;
    private TextView tv_pay_state;
    private RadioGroup rg_pay;
    private Button bt_pay;

    private String ids;
    private String keytype;
    private String year;
    /**
     * Null until the server returns an order; the pay button checks it to choose between retrying
     * and paying.
     */
    private AddOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because findView runs inside it.
        setContentView(R.layout.activity_confirm_order);
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so ids, keytype and year are already read from the extras.
        addOrder();
    }

    private void addOrder() {
        // Sends the current user's token and the three extras exactly as received.
        getNetWorker().ownerAddOrder(getApplicationContext().getCurrentUser().getToken(), ids, keytype, year);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case OWNER_ADDORDER:
                // Only the order request shows or hides the progress dialog.
                showProgressDialog("正在生成订单");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case OWNER_ADDORDER:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case OWNER_ADDORDER:
                // An answer with an empty list counts as a failure.
                if (result.getObjects().size() > 0) {
                    order = (AddOrder) result.getObjects().get(0);
                    tv_order_name.setText(order.getName());
                    tv_order_sn.setText(order.getSn());
                    // Shown as "¥" followed by the price exactly as the server gives it.
                    tv_order_price.setText("¥" + order.getPrice());
                    tv_pay_state.setText("待支付");
                    bt_pay.setText("立即支付");
                } else {
                    orderFailed("订单生成失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case OWNER_ADDORDER:
                orderFailed(result.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case OWNER_ADDORDER:
                // failedType is not looked at: every transport failure shows this same message.
                orderFailed("订单生成失败，请稍后重试");
                break;
            default:
                break;
        }
    }

    /** The pay button then asks for the order again. */
    private void orderFailed(String msg) {
        showTextDialog(msg);
        // order stays null, so the next tap on the pay button places the order again.
        tv_pay_state.setText("订单生成失败");
        bt_pay.setText("重新生成订单");
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        tv_order_name = findViewById(R.id.tv_order_name);
        tv_order_type = findViewById(R.id.tv_order_type);
        tv_order_year = findViewById(R.id.tv_order_year);
        tv_order_sn = findViewById(R.id.tv_order_sn);
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_pay_state = findViewById(R.id.tv_pay_state);
        rg_pay = findViewById(R.id.rg_pay);
        bt_pay = findViewById(R.id.bt_pay);
        titleText.setText("确认订单");
        titleRight.setVisibility(View.GONE);
        // Any keytype other than "1", null included, is labelled as a bundle.
        tv_order_type.setText("1".equals(keytype) ? "课程" : "套餐");
        // "2" shows 2年 and anything else, null included, shows 1年; only the label is normalised,
        // and the request still sends the raw year.
        tv_order_year.setText(("2".equals(year) ? "2" : "1") + "年");
    }

    @Override
    protected void getExras() {
        ids = mIntent.getStringExtra("ids");
        keytype = mIntent.getStringExtra("keytype");
        year = mIntent.getStringExtra("year");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any selection other than rb_wxpay, including none at all, goes to Alipay.
                if (order == null) {
                    addOrder();
                } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_wxpay) {
                    payByWechat();
                } else {
                    payByAlipay();
                }
            }
        });
    }

    /** Alipay answers on a worker thread; resultStatus "9000" means paid. */
    private void payByAlipay() {
        // The order string joins sn, price and name as key=value pairs separated by "&".
        final String orderInfo = "out_trade_no=" + order.getSn() + "&total_amount=" + order.getPrice()
                + "&subject=" + order.getName();
        showProgressDialog("正在支付");
        // payV2 blocks until Alipay answers, so it runs on a separate thread, and the result goes
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> answer = new PayTask(ConfirmOrderActivity.this).payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is finishing, the result is dropped without touching the
                        // views.
                        if (isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        // Any other resultStatus, or none at all, counts as unpaid.
                        onPayResult("9000".equals(answer.get("resultStatus")));
                    }
                });
            }
        }).start();
    }

    /**
     * Hands the order to WeChat. Its answer would come back to WeChat's own callback screen;
     * a request WeChat did not take leaves the order unpaid.
     */
    private void payByWechat() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        PayReq req = new PayReq();
        req.extData = order.getSn();
        // false means WeChat did not take the request, which is reported as unpaid; on true
        // nothing more happens on this screen.
        if (!api.sendReq(req)) {
            onPayResult(false);
        }
    }

    private void onPayResult(boolean paid) {
        if (paid) {
            // Saved before finish, so whatever reads "payok" next sees the purchase.
            ThreeSharedPreferencesUtil.save(mContext, "payok", "1");
            showTextDialog("支付成功");
            finish();
        } else {
            // order is kept, so tapping the button again pays the same order instead of creating a
            // new one.
            tv_pay_state.setText("未支付");
            showTextDialog("支付未完成，订单未支付");
        }
    }
}
