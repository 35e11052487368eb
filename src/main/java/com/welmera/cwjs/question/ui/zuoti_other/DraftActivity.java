/*
 * Provides a scratch pad with a drawing surface and four tools: pen, undo, clear and eraser. Pen
 * and eraser reconfigure the surface's point type, stroke width and colour, while undo and clear
 * call the surface directly.
 */
package com.welmera.cwjs.question.ui.zuoti_other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmera.cwjs.R;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.utils.point.PaletteSurfaceView;

/**
 * Description:草稿
 */
public class DraftActivity extends QuestionBaseActivity {
    @Bind(R.id.xiangpi)
    LinearLayout mXiangpi;
    @Bind(R.id.bi)
    LinearLayout mBi;
    @Bind(R.id.qingchu)
    LinearLayout mQingchu;
    @Bind(R.id.chexiao)
    LinearLayout mChexiao;
    @Bind(R.id.psv)
    PaletteSurfaceView mPsv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("草稿");
    }

    @OnClick({R.id.bi, R.id.chexiao, R.id.qingchu, R.id.xiangpi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bi:
                // pen
                mPsv.setPointType(0);
                // The pen uses point type 0 with a 6-pixel red stroke.
                mPsv.setCurStrokeWidth(6f);
                mPsv.setPaintColor(Color.RED);
                break;
            case R.id.chexiao:
                // Undo and clear leave the current tool settings unchanged.
                mPsv.undoAction();
                break;
            case R.id.qingchu:
                mPsv.cleanWhiteBoard();
                break;
            case R.id.xiangpi:
                // eraser
                mPsv.setPointType(1);
                // The eraser uses point type 1 and a 20-pixel stroke, wider than the pen's 6, so
                // it covers more area per stroke.
                mPsv.setCurStrokeWidth(20f);
                mPsv.setPaintColor(16777216);
                break;
        }
    }
}
