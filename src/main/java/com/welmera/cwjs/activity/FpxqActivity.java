/*
 * Shows the details of one invoice request, taken from a serialized Ticket or Order passed in the
 * intent. getExras reads both extras, and initPage, called right after super.onCreate, fills the
 * number, email, fee, title, status and code rows. It uses the ticket when present and otherwise
 * the order. No network request is made, and the callback overrides handle no cases. Status "0",
 * "1" and any other value show as applying, sent to email and send failed, each in its own colour.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.Order;
import com.welmera.cwjs.model.Ticket;
import com.welmera.cwjs.model.User;

/**
 * 开票详情
 */
public class FpxqActivity extends BaseActivity {

    private TextView titleText;          			//	标题文字
    private ImageButton titleLeft;		  			//	标题左边按钮
    private Button titleRight;            		    //	标题右边按钮
    private User user;
    private TextView tv_sn, tv_ticket_type, tv_email, tv_fpxq, tv_title, tv_status,tv_code;
    private LinearLayout ll_code;

    /**
     * Takes precedence over order in initPage; order is read only when this is null.
     */
    private Ticket ticket;
    private Order order;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fpxq);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // Filled once, after super.onCreate; nothing on this screen changes the shown values
        // afterwards.
        initPage();
    }

    private void initPage() {
        if(ticket != null) {
            tv_sn.setText(ticket.getSn());
            tv_email.setText(ticket.getEmail());
            // The fee is wrapped in currency text, e.g. a price of 12.5 gives "费用12.5元".
            tv_fpxq.setText("费用" + ticket.getPrice() + "元");
            tv_title.setText(ticket.getTitle());
            String str_status = ticket.getT_state();
            // "0" shows applying in the t_a colour and "1" shows sent to email. Any other value,
            // null included, falls through to send failed in red.
            if("0".equals(str_status)){
                tv_status.setText("正在申请");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.t_a));
            }else if("1".equals(str_status)){
                tv_status.setText("已发送到邮箱");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));
            }else{
                tv_status.setText("发送失败");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_red));
            }
            // keytype "0" hides the code row. Any other value, null included, shows the row with
            // the code.
            if("0".equals(ticket.getKeytype())) {
                ll_code.setVisibility(View.GONE);
            }else{
                ll_code.setVisibility(View.VISIBLE);
                tv_code.setText(ticket.getCode());
            }
        }else {
            // Same mapping as the ticket branch, read from the order instead.
            tv_sn.setText(order.getSn());
            tv_email.setText(order.getEmail());
            tv_fpxq.setText("费用" + order.getPrice() + "元");
            tv_title.setText(order.getTitle());
            String str_status = order.getT_state();
            if("0".equals(str_status)){
                tv_status.setText("正在申请");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.t_a));
            }else if("1".equals(str_status)){
                tv_status.setText("已发送到邮箱");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));
            }else{
                tv_status.setText("发送失败");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_red));
            }
            if("0".equals(order.getKeytype())) {
                ll_code.setVisibility(View.GONE);
            }else{
                ll_code.setVisibility(View.VISIBLE);
                tv_code.setText(order.getCode());
            }
        }
    }

    /**
     * Nothing is fetched on this screen, so every callback falls straight through to default.
     */
    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task,
                                            ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);

        tv_sn = findViewById(R.id.tv_sn);
        tv_ticket_type = findViewById(R.id.tv_ticket_type);
        tv_email = findViewById(R.id.tv_email);
        tv_fpxq = findViewById(R.id.tv_fpxq);
        tv_title = findViewById(R.id.tv_title);
        tv_status = findViewById(R.id.tv_status);
        tv_code = findViewById(R.id.tv_code);
        ll_code = findViewById(R.id.ll_code);

        // The type row is fixed text for an electronic invoice and is not read from the ticket or
        // the order.
        tv_ticket_type.setText("电子发票");
    }

    @Override
    protected void getExras() {
        // Both extras are read and either may be absent; initPage picks the ticket whenever it is
        // there.
        ticket = (Ticket) mIntent.getSerializableExtra("ticket");
        order = (Order) mIntent.getSerializableExtra("order");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("发票详情");
        // INVISIBLE hides the right title button while keeping its space, so the title stays where
        // it is.
        titleRight.setVisibility(View.INVISIBLE);
    }
}
