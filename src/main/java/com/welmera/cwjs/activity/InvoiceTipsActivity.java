/*
 * Shows a static page of invoice tips, with a title bar whose left button closes the screen. The
 * layout is inflated and the current user fetched in onCreate. findView looks up the views and
 * fills the tip text, and setListener wires the back button and sets the title. The network
 * callbacks take no action for any request.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.User;

public class InvoiceTipsActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private User user;
	private TextView tv_content;// 提示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate runs, so the views exist before any
		// findViewById call.
		setContentView(R.layout.activity_invoice_tips);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		// With only a default branch, every request type falls through and nothing is done. The
		// cast fails if the task's information is not a BaseHttpInformation.
		switch(information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		default:
			break;
		}
		
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		default:
			break;
		}
		
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int httpResultCode) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = findViewById(R.id.text_title);
		titleLeft = findViewById(R.id.button_title_left);
		titleRight = findViewById(R.id.button_title_right);
		
		tv_content = findViewById(R.id.tv_content);
		
		// Html.fromHtml turns each <br> into a line break, so the four numbered tips each start on
		// a new line. The anchor's text is shown in orange.
		tv_content.setText(Html.fromHtml("1、发票金额只包含现金支付的部分，不包含各种卡券支付的部分"
				+ "<br>2、为了能够发票申请成功，发票抬头最多只能填写50个文字，如超过<a href='http://bbs.hupu.com/all-nba'><font color=orange>请联系客服</font></a>"
				+ "<br>3、本发票为增值税普通发票，请准备一般纳税人资质、纳税人识别号等，如有疑问联系在线客服"
				+ "<br>4、示例网络服务商，为积极推进发票无纸化，节约资源，倡导低碳生活，于2017年3月7日起"
				+ "全面推行电子发票。电子发票是经过国家税务局机关认可的有效凭证,同样具有财务报销的效力，您登录北京市国税局http://www.bjsat.gov.cn/bjsat/查询真伪，相关内容您也可以拨打税务热线12366进行咨询。"));
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the one that opened it.
				finish();
			}
		});
		titleText.setText("发票提示");
		// INVISIBLE hides the right button but keeps its space, so the title stays in the same
		// place.
		titleRight.setVisibility(View.INVISIBLE);
	}

}
