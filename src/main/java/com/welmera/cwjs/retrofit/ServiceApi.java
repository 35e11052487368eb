/*
 * Declares the GET endpoints of the exam backend as a Retrofit interface, built through
 * RetrofitClient.createService. Each method returns an RxJava2 Flowable. Methods typed
 * Flowable<String> receive the raw body through the scalars converter and leave parsing to their
 * callers, while bean-typed ones are filled by Gson. Parameters travel in the query string, either
 * as single @Query values or as a whole @QueryMap, so the map keys must be the server's parameter
 * names. Saves, deletes and submissions also go through GET, with all their data in the query.
 */
package com.welmera.cwjs.retrofit;

import com.welmera.cwjs.question.bean.AnswerReportZjBean;
import com.welmera.cwjs.question.bean.AutoTestBean;
import com.welmera.cwjs.question.bean.BiJiDetailBean;
import com.welmera.cwjs.question.bean.BiJiListBean;
import com.welmera.cwjs.question.bean.CuotiZhishiBean;
import com.welmera.cwjs.question.bean.ExamCatalogBean;
import com.welmera.cwjs.question.bean.ExamTypeBean;
import com.welmera.cwjs.question.bean.LastDaAnBean;
import com.welmera.cwjs.question.bean.MoNiListBean;
import com.welmera.cwjs.question.bean.MyDaYiListBean;
import com.welmera.cwjs.question.bean.QLIbTreeDetailListBean;
import com.welmera.cwjs.question.bean.TopReBean;
import com.welmera.cwjs.question.bean.TopicTypeListBean;
import com.welmera.cwjs.question.bean.TuiJianDaYiBean;
import com.welmera.cwjs.question.bean.ZuJuanDelete;
import com.welmera.cwjs.question.bean.ZuJuanListBean;
import com.welmera.cwjs.question.bean.ZuoTiJiLuBean;
import com.welmera.cwjs.question.ui.zuoti.zjjx.QuestionJxDetailBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths starting with a slash are resolved by Retrofit against the host of the base URL, replacing
 * any path the base URL carries; getZuoTiLogDetail's path has no leading slash and is resolved
 * relative to the base URL instead. getMyQuestionList and getQlibSearch share
 * /exam/topic_question/index with different return types. No request is sent until a returned
 * Flowable is subscribed.
 */
public interface ServiceApi {

    /*去获取考试记录里边的试题*/
    @GET("/exam/index/topic")
    Flowable<String> getExamTopic(@QueryMap Map<String, String> maps);



    /*获取考试类型*/
    @GET("/exam/index/type")
    Flowable<ExamTypeBean> getExanType();


    /*获取考试科目*/
    @GET("/exam/index/subject")
    Flowable<String> getExanSubject(@Query("type_id") String type_id);

    /*获取目录信息  单选*/
    @GET("/exam/index/subjecttTopic")
    Flowable<String> getSingTopic(@QueryMap Map<String, String> maps);

    /*保存提问*/
    @GET("/exam/topic_question/save")
    Flowable<String> tiWenSave(@QueryMap Map<String, String> maps);

    /*获取讨论列表所有问题*/
    @GET("/exam/topic_question/index")
    Flowable<MyDaYiListBean> getMyQuestionList(@QueryMap Map<String, String> maps);

    /*全库检索 获取考试知识点列表*/
    @GET("/exam/index/catalog")
    Flowable<ExamCatalogBean> getExamCatalog(@QueryMap Map<String, String> maps);

    /*考试目录树*/
    @GET("/exam/index/tree")
    Flowable<ExamCatalogBean> getExamCatalogTree(@Query("subject_id") String subject_id);

    /*行测和申论每个目录的做题记录*/
    @GET("/exam/exam_record/view")
    Flowable<String> getExamCatalogRecord(@QueryMap Map<String, String> maps);

    /*开始答题  从新做一遍*/
    @GET("/exam/index/zujuan")
    Flowable<String> putZujuan(@QueryMap Map<String, String> maps);

    /*错题知识点目录*/
    @GET("/exam/topic_record/index")
    Flowable<String> getCuotiList(@QueryMap Map<String, String> maps);

    /*考试记录*/
    @GET("/exam/exam_record/index")
    Flowable<ZuoTiJiLuBean> getZuoTiJiLuList(@QueryMap Map<String, String> maps);

    /*知识点目录/做题记录*/
    @GET("/exam/topic_record/recordView")
    Flowable<TopReBean> getTopicReCatalogRecord(@QueryMap Map<String, String> maps);

    /*知识点目录/智能答题*/
    @GET("/exam/topic_record/all")
    Flowable<AutoTestBean> getTopicRecordAll(@QueryMap Map<String, String> maps);

    /*知识点目录/试卷预览*/
    @GET("exam/exam_record/recordview")
    Flowable<String> getZuoTiLogDetail(@Query("id") String id);

    /*知识点目录/错误试题*/
    @GET("/exam/topic_record/errorlist")
    Flowable<String> getCuoTiLogDetail(@QueryMap Map<String, String> maps);

    /*知识点目录/收藏试题*/
    @GET("/exam/topic_collect/index")
    Flowable<String> topicCollectList(@QueryMap Map<String, String> maps);
    /*知识点/题目/取消保存*/
    @GET("/exam/topic_collect/delete")
    Flowable<String> deleteCollect(@QueryMap Map<String, String> maps);

    /*申论/做题记录/作题记录/试卷预览*/
    @GET("/exam/exam_record/present")
    Flowable<String> getRecordPresentList(@QueryMap Map<String, String> maps);

    /*试卷预览/答题卡记录*/
    @GET("/exam/topic_record/errorrecord")
    Flowable<String> getErrorRecord(@QueryMap Map<String, String> maps);

    /*判断是否已保存*/
    @GET("/exam/topic_collect/view")
    Flowable<String> cuotiIsCollect(@QueryMap Map<String, String> maps);
    /*知识点/题目/点击保存*/
    @GET("/exam/topic_collect/save")
    Flowable<String> saveCollect(@QueryMap Map<String, String> maps);

    /*知识点/智能/上一题*/
    @GET("/exam/topic_record/view")
    Flowable<LastDaAnBean> seeLastAnswer(@QueryMap Map<String, String> maps);
    /*知识点/智能/笔记*/
    @GET("/exam/topic_note/save")
    Flowable<String> bijiPut(@QueryMap Map<String, String> maps);
    /*知识点/智能/笔记详情*/
    @GET("/exam/topic_note/view")
    Flowable<BiJiDetailBean> bijiDetail(@QueryMap Map<String, String> maps);
    /*知识点/智能/笔记数量列表*/
    @GET("/exam/topic_note/index")
    Flowable<BiJiListBean> bijiList(@QueryMap Map<String, String> maps);
    /*知识点/智能/问题反馈*/
    @GET("/exam/feedback/save")
    Flowable<String> feedbackSave(@QueryMap Map<String, String> maps);
    /*知识点/智能/问题反馈详情*/
    @GET("/exam/feedback/view")
    Flowable<BiJiDetailBean> feedbackSee(@QueryMap Map<String, String> maps);

    /*制卷达人/章节资料库*/
    @GET("/exam/topic_question/ztree")
    Flowable<QLIbTreeDetailListBean> getTopicResLib(@QueryMap Map<String, String> maps);

    /*制卷达人/章节资料库/试题搜索*/
    @GET("/exam/topic_question/index")
    Flowable<String> getQlibSearch(@Query("title") String title);

    /*删除制卷记录*/
    @GET("/exam/index/depaper")
    Flowable<ZuJuanDelete> depaper(@Query("paper_id") String paper_id);

    /*组卷记录*/
    @GET("/exam/index/zujuanlist")
    Flowable<ZuJuanListBean> getZuJuanList(@QueryMap Map<String, String> maps);

    /*智能模考*/
    @GET("/exam/exam_paper/index")
    Flowable<MoNiListBean> moniKsList(@QueryMap Map<String, String> maps);

    /*模考开始答题*/
    @GET("/exam/exam_record/save")
    Flowable<String> moniKsSave(@QueryMap Map<String, String> maps);

    /*推荐答疑列表*/
    @GET("/exam/topic_question/lists")
    Flowable<TuiJianDaYiBean> TuiJianDaYiList(@QueryMap Map<String, String> maps);

    /*交卷 智能模考*/
    @GET("/exam/topic_record/getReport")
    Flowable<AnswerReportZjBean> getReportZj(@QueryMap Map<String, String> maps);

    /*知识点/题目序号列表*/
    @GET("/exam/topic_record/lists")
    Flowable<CuotiZhishiBean> getCuotiRecordList(@QueryMap Map<String, String> maps);

    /*知识点/智能/题目详细解析*/
    @GET("/exam/topic_record/analysis")
    Flowable<QuestionJxDetailBean> getAnalysisZj(@QueryMap Map<String, String> maps);

    /*知识点/知识点背题模式*/
    @GET("/exam/index/topictype")
    Flowable<TopicTypeListBean> getTopicTypeList(@Query("subject_id") String subject_id);

}
