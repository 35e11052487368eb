/*
 * Binds each string item to a row with one image view, which is set to img_default on every path.
 * That includes the catch branch, reached when the item is null and equals throws.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;

import java.util.List;

public class RecommendClazzAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecommendClazzAdapter(@Nullable List<String> data) {
        super(R.layout.item_recommend_clazz, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            if (item.equals("1")){
                helper.setImageResource(R.id.iv,R.drawable.img_default);
            }else {
                helper.setImageResource(R.id.iv,R.drawable.img_default);
            }
        }catch (Exception e){
            helper.setImageResource(R.id.iv,R.drawable.img_default);
        }

    }

}
