/*
 * Lets the user edit one profile value and returns it to the calling screen. The caller passes
 * keytype and defaultValue as extras. getExras stores them, findView reads them to set the title,
 * hint and starting text, and setListener wires the buttons and the length filter, so these must
 * run in that order. The confirm button returns the trimmed text under the "value" extra with
 * RESULT_OK, and the back button finishes without setting a result. NameLengthFilter caps input at
 * 16 units, where each CJK ideograph counts as two.
 */
package com.welmera.cwjs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeToastUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改资料子项内容
 */
public class ModifyItemActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private EditText et_content;

    private String keytype;

    private String defaultValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_item);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        defaultValue = mIntent.getStringExtra("defaultValue");

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int connectStatus) {
    }

    @Override
    protected void setListener() {


        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String value = et_content.getText().toString().trim();
                if (isNull(value)) {
                    ThreeToastUtil.showShortToast(mContext, "请输入");
                    return;
                }

                // The result goes into mIntent, the intent that started this screen, under the key
                // "value". An empty entry shows a toast and returns before this point, so the
                // caller never receives an empty value.
                mIntent.putExtra("value", value);
                setResult(Activity.RESULT_OK, mIntent);
                finish();

            }
        });
        // 16 units allows 16 non-CJK characters or 8 ideographs, which matches the 8-character
        // limit in the nickname hint.
        InputFilter[] filters = {new NameLengthFilter(16)};//这里，现将英文长度限制到16个字符
        et_content.setFilters(filters);
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);


        et_content = findViewById(R.id.et_content);
        titleRight.setText("确定");

        // Only keytype "1" (nickname) fills the screen, and the cursor is placed after the
        // prefilled defaultValue so typing appends to it.
        if ("1".equals(keytype)) {
            titleText.setText("昵称");
            et_content.setHint("请输入昵称(限制8个字)");
            et_content.setText(defaultValue);
            et_content.setSelection(defaultValue.length());
        }

    }

    /**
     * 限制输入内容长度的过滤类
     */
    public class NameLengthFilter implements InputFilter {
        String regEx = "[\\u4e00-\\u9fa5]";
        int MAX_EN; // 最大英文/数字长度 一个汉字为2个字节 ， 1中文=2英文.



        public NameLengthFilter(int maxEn) {
            super();
            MAX_EN = maxEn;
        }

        /**
         * Returns source to accept the edit as typed, an empty string to reject it, or a prefix of
         * source that fits. The cost is the text left after removing dest[dstart, dend), plus the
         * whole source, with each character counting one and each ideograph one more. Example:
         * with 15 Latin letters kept and source "中", the total is 15 + 2 = 17; even one character
         * overshoots, so keep drops back to 0 and "" is returned.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // 已有内容的长度（不含被替换的选中部分），汉字按2计
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            int destCount = kept.length() + getChineseCount(kept);
            int totalCount = source.toString().length() + getChineseCount(source.toString()) + destCount;
            if (totalCount > MAX_EN) {
                String result = "";
                // When the kept text already uses all MAX_EN units, nothing from the input is
                // taken and result stays empty.
                if (destCount < MAX_EN) {
                    int addCount = 0;
                    int keep = 0;
                    // 逐字截取输入内容，直到填满剩余长度
                    while (addCount + destCount < MAX_EN) {
                        keep++;
                        String part = source.subSequence(0, keep).toString();
                        addCount = part.length() + getChineseCount(part);
                        // The loop ends either when the prefix fills the limit exactly, or after
                        // an overshoot with keep stepped back by one. Example: with 14 letters
                        // kept and source "中文", it stops at keep 1, so only "中" is inserted, for a
                        // total of exactly 16.
                        if (destCount + addCount > MAX_EN) {
                            keep--;
                        }
                    }
                    if (keep != 0) {
                        result = source.subSequence(0, keep).toString();
                    }
                }
                return result;
            }
            return source;
        }


        /**
         * Counts characters in the range U+4E00 to U+9FA5. The pattern has no groups, so
         * groupCount is 0 and the inner loop adds exactly one per match.
         */
        private int getChineseCount(String str) {
            int count = 0;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            while (m.find()) {
                for (int i = 0; i <= m.groupCount(); i++) {
                    count = count + 1;
                }
            }
            return count;
        }
    }


}
