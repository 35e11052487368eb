/*
 * Shows a paged list of VisualDetail items for one key, loaded through a RefreshLoadmoreLayout.
 * newInstance packs keytype and keyid into the arguments, and onCreate reads them and requests
 * page 0. Pull-to-refresh resets currentPage to 0 and load-more increments it; both then call
 * getList. The success callback replaces or appends into the details list, and freshData pushes
 * the list to the adapter. The failure callbacks undo a load-more increment so the same page is
 * asked for again.
 */
package com.welmera.cwjs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeToastUtil;
import com.three.frameWork.view.RefreshLoadmoreLayout;
import com.three.frameWork.view.ThreeRefreshLoadmoreLayout;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.VisualAdapter;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;

import java.util.ArrayList;

public class OnlineFragment extends BaseFragment{

    /**
     * Mutated in place and never reassigned; the adapter is built on this list in freshData.
     */
    private ArrayList<VisualDetail> details = new ArrayList<>();
    private VisualAdapter adapter;
    private RefreshLoadmoreLayout layout;
    private ListView listview;
    /**
     * Page index of the latest request, with 0 as the first page; it is sent as a string and read
     * back from the request params in the callbacks.
     */
    private Integer currentPage = 0;
    private ProgressBar progressBar;

    private String keyid;
    private String keytype;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wdxz);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        // keytype and keyid come from newInstance. getList calls equals on keytype, so keytype
        // must be set before getList runs.
        if(mBundle !=null){
            keytype = mBundle.getString("keytype");
            keyid = mBundle.getString("keyid");
        }
        getList();
    }

    /**
     * Requests currentPage for keyid. A keytype of "0" uses indexOnlineList, "1" uses indexLuList,
     * and any other value sends no request.
     */
    private void getList() {
        if(user != null){
            String token = user.getToken();
        }
        if (keytype.equals("0")) {
            getNetWorker().indexOnlineList(keyid, currentPage.toString());
        }
        if (keytype.equals("1")) {
            getNetWorker().indexLuList(keyid, currentPage.toString());
        }
    }

    /**
     * 获取数据前调用此方法
     *
     * @param task
     */

    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    /**
     * 获取数据后调用此方法
     *
     * @param task
     */
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            // After either list request returns, the list is shown and the progress bar is hidden.
            case INDEX_ONLINELIST:
            case INDEX_LULIST:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据成功，并且服务端返回code值决定调用是否成功之 后调用此方法
     *
     * @param task
     * @param result
     */
    protected void callBackForServerSuccess(ThreeNetTask task,
                                            ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INDEX_ONLINELIST:
            case INDEX_LULIST:
                // The page is read from the request's own params rather than currentPage, so each
                // response is classified by the page it asked for.
                String page = task.getParams().get("page");
                ArrayList<VisualDetail> newdetails = (ArrayList<VisualDetail>)result.getObjects();
                if("0".equals(page)){
                    layout.refreshSuccess();
                    details.clear();
                    details.addAll(newdetails);
                    // Page 0 replaces the list. Fewer than 20 items means nothing more to load: 15
                    // items disables load-more, while 20 enables it.
                    if (newdetails.size() < 20) {
                        layout.setLoadmoreable(false);
                    }else{
                        layout.setLoadmoreable(true);
                    }
                }else{
                    layout.loadmoreSuccess();
                    // Later pages append. An empty page disables load-more and shows an
                    // end-of-list toast. A short but non-empty later page leaves load-more on, so
                    // one more empty response is needed to reach that state.
                    if(newdetails.size()>0) {
                        details.addAll(newdetails);
                    } else {
                        layout.setLoadmoreable(false);
                        ThreeToastUtil.showShortToast(getActivity(), "已经到最后啦");
                    }
                }
                freshData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter once, on the first response, and afterwards only notifies it. The third
     * constructor argument is "-1" for keytype "0" and an empty string otherwise. The empty-state
     * text is set in both branches.
     */
    private void freshData() {
        if(adapter==null){
            if (keytype.equals("0")) {
                adapter = new VisualAdapter(getActivity(), details, "-1", "");
            }else{
                adapter = new VisualAdapter(getActivity(), details, "", "");
            }
            adapter.setEmptyString("没有相关信息");
            listview.setAdapter(adapter);
        }else{
            adapter.setEmptyString("没有相关信息");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据成功，但服务端返回code值决定调用失败情况之后调用此 方法
     *
     * @param task
     * @param result
     */
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation)  task.getHttpInformation();
        switch (information) {
            case INDEX_ONLINELIST:
            case INDEX_LULIST:
                // A failed first page stops the refresh and still calls freshData, so the adapter
                // exists and can show its empty text. A failed later page decrements currentPage
                // so the next load-more asks for the same page: at page 2 a failure drops it to 1,
                // and the next load-more requests 2 again.
                String page = task.getParams().get("page");
                if("0".equals(page)){
                    layout.refreshFailed();
                    freshData();
                }else{
                    currentPage--;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据失败，服务端无返回值时调用此方法
     *
     * @param task
     * @param state
     */
    protected void callBackForGetDataFailed(ThreeNetTask task, int state) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INDEX_ONLINELIST:
            case INDEX_LULIST:
                // Same handling as a server failure, here for a request that got no response at
                // all.
                String page = task.getParams().get("page");
                if("0".equals(page)){
                    layout.refreshFailed();
                    freshData();
                }else{
                    currentPage--;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        layout = findViewById(R.id.refreshLoadmoreLayout);
        listview = findViewById(R.id.listview);
        progressBar = findViewById(R.id.progressbar);
    }

    /**
     * Factory for this fragment; keytype selects the request in getList and keyid is sent with it.
     */
    public static OnlineFragment newInstance(String keytype,String keyid){
        OnlineFragment fragment = new OnlineFragment();
        Bundle args = new Bundle();
        args.putString("keytype",keytype);
        args.putString("keyid",keyid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // currentPage is changed before getList reads it; a failed load-more is rolled back in the
        // failure callbacks.
        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
                currentPage = 0;
                getList();
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {
                currentPage++;
                getList();
            }
        });

    }
}
