/*
 * Hosts the tab bar and keeps one fragment per tab in R.id.main_content. Checking a RadioGroup
 * button raises onCheckedChanged, which finds the checked id's index in TAB_IDS and passes it to
 * showTab. showTab hides the visible fragment and then shows the chosen one, or adds it on first
 * use after building it through createTab. The fragments array and current carry the state between
 * calls.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.R;
import com.welmera.cwjs.fragment.IndexFragment;
import com.welmera.cwjs.fragment.KaodianFragment;
import com.welmera.cwjs.fragment.KeTangFragment;
import com.welmera.cwjs.fragment.MineFragment;
import com.welmera.cwjs.question.FragmentMainQuestion;

/**
 * The main screen: a bottom bar over the five tabs (home, video library, exam points, question
 * bank, mine), switched by show and hide so each tab keeps its state.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Position of tab_tiku in TAB_IDS, used by both toTiku and createTab, so it must follow any
     * reordering of that array.
     */
    private static final int TAB_TIKU = 3;
    /**
     * The array order fixes every tab index used by fragments and createTab, so reordering it
     * needs the same change in createTab's cases.
     */
    private static final int[] TAB_IDS = {R.id.tab_index, R.id.tab_ketang, R.id.tab_kaodian, R.id.tab_tiku, R.id.tab_mine};

    private RadioGroup tabs;
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tabs is read below but assigned only in findView, so the layout and base setup must have
        // run by then; checking tab_index fires onCheckedChanged and shows tab 0.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        tabs.check(R.id.tab_index);
    }

    /**
     * Switches to the question-bank tab.
     */
    public void toTiku() {
        tabs.check(TAB_IDS[TAB_TIKU]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Stops a repeated report of the visible tab from hiding it or adding it twice.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Lets the switch run even after the activity state was saved, though this transaction can
        // be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    /**
     * Index 4, and any other index, falls through to default and builds MineFragment.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new IndexFragment();
            case 1:
                return new KeTangFragment();
            case 2:
                return new KaodianFragment();
            case TAB_TIKU:
                return new FragmentMainQuestion();
            default:
                return new MineFragment();
        }
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        tabs = findViewById(R.id.main_tabs);
    }

    @Override
    protected void setListener() {
        tabs.setOnCheckedChangeListener(this);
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
    protected void callBackForGetDataFailed(ThreeNetTask task, int failedType) {

    }
}
