/*
 * Turns each app request into a server call. Every public method picks one BaseHttpInformation
 * constant for the endpoint and fills a new HashMap of string parameters. It wraps both in a
 * BaseNetTask, sometimes with a model class for the reply or a file map for an upload, and passes
 * the task to the inherited executeTask. The only shared state is the Context kept at
 * construction, which supplies stored credentials and the app version. Optional values are left
 * out of the map rather than sent empty, and a helper builds a keyed double MD5 digest.
 */
package com.welmera.cwjs;

import android.content.Context;

import com.three.ThreeConfig;
import com.three.frameWork.ThreeUtil;
import com.three.frameWork.net.ThreeNetWorker;
import com.three.frameWork.util.Md5Util;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.model.Ad;
import com.welmera.cwjs.model.AddOrder;
import com.welmera.cwjs.model.ClassHot;
import com.welmera.cwjs.model.ClassItem;
import com.welmera.cwjs.model.Clazz;
import com.welmera.cwjs.model.Course;
import com.welmera.cwjs.model.ExamPoint;
import com.welmera.cwjs.model.ExamPointDetail;
import com.welmera.cwjs.model.FreeVisual;
import com.welmera.cwjs.model.IndexBan;
import com.welmera.cwjs.model.IndexClassify;
import com.welmera.cwjs.model.IndexThirdItem;
import com.welmera.cwjs.model.LoginBasic;
import com.welmera.cwjs.model.Notice;
import com.welmera.cwjs.model.Order;
import com.welmera.cwjs.model.PointItem;
import com.welmera.cwjs.model.Reply;
import com.welmera.cwjs.model.SysInitInfo;
import com.welmera.cwjs.model.Teacher;
import com.welmera.cwjs.model.TechVisual;
import com.welmera.cwjs.model.Ticket;
import com.welmera.cwjs.model.TuiBan;
import com.welmera.cwjs.model.TuiVisual;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * Each request method here follows the same three steps: endpoint constant, parameter map,
 * executeTask. Adding an endpoint means copying that pattern with a new BaseHttpInformation
 * constant and the model class its reply should be parsed into. Calls only queue work through
 * executeTask and return nothing, so any result arrives through whatever the ThreeNetWorker base
 * delivers.
 */
public class BaseNetWorker extends ThreeNetWorker {
	/**
	 * Kept from the constructor, because the no-argument clientLogin and init need a Context to
	 * read shared preferences and the app version long after construction.
	 */
	private Context mContext;
	public BaseNetWorker(Context context) {
		super(context);
		mContext=context;
	}
	
	/**
	 * Overrides the base hook with a login that takes no arguments. The credentials are read back
	 * from shared preferences under the keys "username" and "password", so they must have been
	 * saved under exactly those keys before this runs. Otherwise whatever
	 * ThreeSharedPreferencesUtil.get returns for a missing key is sent as is.
	 */
	@Override
	public void clientLogin(){
		BaseHttpInformation information=BaseHttpInformation.CLIENT_LOGIN;
		Map<String,String> paramsMap=new HashMap<String,String>();
		paramsMap.put("username", ThreeSharedPreferencesUtil.get(mContext, "username"));
		paramsMap.put("password", ThreeSharedPreferencesUtil.get(mContext, "password"));
		// The reply is parsed into User, the same model as the explicit-credential overload below,
		// so both logins can be handled by one code path.
		executeTask(new BaseNetTask<User>(information, paramsMap, User.class));
	}
	
	/**
	 * 初始化
	 */
	public void init() {
		BaseHttpInformation information=BaseHttpInformation.INIT;
		Map<String,String> paramsMap=new HashMap<String,String>();
		// The version string comes from ThreeUtil.getAppVersionForSever, not from any caller
		// value, so the server always sees the installed build.
		paramsMap.put("version", ThreeUtil.getAppVersionForSever(mContext));
		// The device field is the fixed string "1" on every init call.
		paramsMap.put("device", "1");
		executeTask(new BaseNetTask<SysInitInfo>(information, paramsMap, SysInitInfo.class));
	}
	
	/**
	 * Same endpoint, keys and User result as the stored-credential login, but the caller supplies
	 * the values. Nothing here saves them to preferences, so a later call to clientLogin() still
	 * uses whatever was stored before.
	 */
	public void clientLogin(String userName,String pwd){
		BaseHttpInformation information=BaseHttpInformation.CLIENT_LOGIN;
		Map<String,String> paramsMap=new HashMap<String,String>();
		paramsMap.put("username", userName);
		paramsMap.put("password", pwd);
		executeTask(new BaseNetTask<User>(information, paramsMap, User.class));
	}
	
	public void loginCode(String username, String keytype) {
		BaseHttpInformation information=BaseHttpInformation.LOGIN_CODE;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("username", username);
		paramsMap.put("keytype", keytype);
		// Unlike most calls in this class, no model class is passed, so the task carries only the
		// endpoint and parameters.
		executeTask(new BaseNetTask<>(information, paramsMap));
	}
	
	public void loginRegister(String username, String code, String password){
		BaseHttpInformation information=BaseHttpInformation.LOGIN_REGISTER;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("username", username);
		paramsMap.put("code", code);
		paramsMap.put("password", password);
		// Registration answers with a User model, while password recovery below passes no model
		// class even though it takes the same three fields.
		executeTask(new BaseNetTask<User>(information, paramsMap, User.class));
	}
	
	public void loginFind(String username, String code, String password){
		BaseHttpInformation information=BaseHttpInformation.LOGIN_FIND;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("username", username);
		paramsMap.put("code", code);
		paramsMap.put("password", password);
		// Built without a model class, like loginCode; only the endpoint constant distinguishes it
		// from registration's parameters.
		executeTask(new BaseNetTask<>(information, paramsMap));
	}
	
	/**
	 * 广告图
	 * @param keytype
	 * @param keyid
	 */
	public void indexAdlist(String keytype, String keyid){
		BaseHttpInformation information=BaseHttpInformation.INDEX_ADLIST;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("keytype", keytype);
		paramsMap.put("keyid", keyid);
		// Both the keytype and keyid strings are sent unchanged.
		executeTask(new BaseNetTask<Ad>(information, paramsMap, Ad.class));
	}
	
	/**
	 * 编辑基本信息
	 * @param token
	 * @param temp_file 头像文件，为空时不上传
	 * @param name
	 * @param sex
	 * @param post
	 * @param target
	 */
	public void loginEditBasic(String token, String temp_file, String name, String sex, String city, String email, String education,
			String major, String bytime, String post, String target){
		BaseHttpInformation information=BaseHttpInformation.LOGIN_EDITBASIC;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("name", name);
		paramsMap.put("sex", sex);
		paramsMap.put("city", city);
		paramsMap.put("email", email);
		paramsMap.put("education", education);
		paramsMap.put("major", major);
		paramsMap.put("bytime", bytime);
		paramsMap.put("post", post);
		paramsMap.put("target", target);
		// Declared before the branch because the constructor chosen depends on whether a file
		// accompanies the text fields.
		BaseNetTask<User> task=null;
		// When isNull reports the path as empty, only the text fields are sent; otherwise the path
		// goes into a separate map under the key "temp_file".
		if(!isNull(temp_file)){
			Map<String, String> fileMap=new HashMap<String, String>();
			fileMap.put("temp_file", temp_file);
			// This constructor takes the file map in the third position, so no model class is
			// given in either branch despite the User type argument.
			task=new BaseNetTask<User>(information, paramsMap, fileMap);
		}else{
			task=new BaseNetTask<User>(information, paramsMap);
		}
		executeTask(task);
	}
	
	public void loginInfor(String token){
		BaseHttpInformation information=BaseHttpInformation.LOGIN_INFOR;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		// Token-only request answered with a full User model, whereas loginBasic below answers the
		// same token with a LoginBasic model.
		executeTask(new BaseNetTask<User>(information, paramsMap, User.class));
	}
	
	public void loginBasic(String token){
		BaseHttpInformation information=BaseHttpInformation.LOGIN_BASIC;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		executeTask(new BaseNetTask<LoginBasic>(information, paramsMap, LoginBasic.class));
	}
	
	/**
	 * 考点
	 * @param token
	 * @param id
	 */
	public void indexExamPoint(String token, String id){
		BaseHttpInformation information=BaseHttpInformation.INDEX_EXAMPOINT;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("id", id);
		// Reply parsed into ExamPointDetail. The list of exam points further down uses ExamPoint
		// instead, so a detail reply and a list reply are not interchangeable.
		executeTask(new BaseNetTask<ExamPointDetail>(information, paramsMap, ExamPointDetail.class));
	}
	
	/**
	 * 可视化课堂细分
	 * @param id
	 */
	public void indexVisualMenu(String id){
		BaseHttpInformation information=BaseHttpInformation.INDEX_VISUALMENU;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("id", id);
		// VisualDetail is the reply model for this menu call and also for the detail, list, online
		// and recorded calls below, so changes to that model affect all six.
		executeTask(new BaseNetTask<VisualDetail>(information, paramsMap, VisualDetail.class));
	}
	
	/**
	 * 讲师可视化
	 * @param token
	 * @param tech_id
	 */
	public void classTechVisual(String token, String tech_id){
		BaseHttpInformation information=BaseHttpInformation.CLASS_TECHVISUAL;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("tech_id", tech_id);
		// TechVisual is also reused by classVisualDetailTui, so both endpoints must keep a
		// compatible reply shape.
		executeTask(new BaseNetTask<TechVisual>(information, paramsMap, TechVisual.class));
	}
	
	/**
	 * 教师详细
	 * @param token
	 * @param id
	 */
	public void classTeacher(String token, String id){
		BaseHttpInformation information=BaseHttpInformation.CLASS_TEACHER;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("id", id);
		// Teacher is the model for both this single-teacher call and classTechList, so one model
		// must cover a detail reply and a list reply.
		executeTask(new BaseNetTask<Teacher>(information, paramsMap, Teacher.class));
	}
	
	/**
	 * 一级评论
	 * @param keytype
	 * @param keyid
	 * @param page
	 */
	public void classReplyList(String token, String keytype, String keyid, String page){
		BaseHttpInformation information=BaseHttpInformation.CLASS_REPLYLIST;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("keytype", keytype);
		paramsMap.put("keyid", keyid);
		// Page numbers travel as strings, like every other value in this class; the caller is
		// responsible for formatting them.
		paramsMap.put("page", page);
		executeTask(new BaseNetTask<Reply>(information, paramsMap, Reply.class));
	}
	
	/**
	 * 二级评论
	 * @param keytype
	 * @param keyid
	 */
	public void classReplyTwo(String token, String keytype, String keyid){
		BaseHttpInformation information=BaseHttpInformation.CLASS_REPLYTWO;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("keytype", keytype);
		paramsMap.put("keyid", keyid);
		// Same Reply model and keys as the first-level list except that no page is sent, so
		// second-level replies come back in a single request.
		executeTask(new BaseNetTask<Reply>(information, paramsMap, Reply.class));
	}
	
	/**
	 * 可视化课程详细
	 * @param token
	 * @param id
	 */
	public void indexVisualDetail(String token, String id){
		BaseHttpInformation information=BaseHttpInformation.INDEX_VISUALDETAIL;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("id", id);
		executeTask(new BaseNetTask<VisualDetail>(information, paramsMap, VisualDetail.class));
	}
	
	/**
	 * 可视化课堂列表
	 * @param token
	 * @param keytype
	 * @param keyid
	 * @param banid
	 * @param page
	 */
	public void indexVisualList(String token,String keytype, String keyid, String banid, String page){
		BaseHttpInformation information=BaseHttpInformation.INDEX_VISUALLIST;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("keytype", keytype);
		paramsMap.put("keyid", keyid);
		paramsMap.put("banid", banid);
		paramsMap.put("page", page);
		// Five keys are always sent, including banid and page, even when the caller passes null;
		// unlike clazz, no isNull filtering happens here.
		executeTask(new BaseNetTask<VisualDetail>(information, paramsMap, VisualDetail.class));
	}
	
	/**
	 * 免费可视化
	 * @param token
	 * @param ship
	 * @param page
	 */
	public void classFreeVisual(String token, String ship, String page){
		BaseHttpInformation information=BaseHttpInformation.CLASS_FREEVISUAL;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("ship", ship);
		paramsMap.put("page", page);
		// Uses the "ship" key, as do classItems, indexClassify, indexBan, classExamPoint,
		// classTechList and excelCourse. The online and recorded calls instead use "shipid".
		executeTask(new BaseNetTask<FreeVisual>(information, paramsMap, FreeVisual.class));
	}
	
	/**
	 * 分类项目
	 * @param ship
	 */
	public void classItems(String ship){
		BaseHttpInformation information=BaseHttpInformation.CLASS_ITEMS;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("ship", ship);
		executeTask(new BaseNetTask<ClassItem>(information, paramsMap, ClassItem.class));
	}
	
	/**
	 * 资讯列表
	 * @param iskao 为空时不传
	 */
	public void clazz(String token, String iskao){
		BaseHttpInformation information=BaseHttpInformation.CLASS;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		// The key is left out entirely rather than sent with an empty value, so the server can
		// tell "not given" from an empty string.
		if(!isNull(iskao))
			paramsMap.put("iskao", iskao);
		executeTask(new BaseNetTask<Clazz>(information, paramsMap, Clazz.class));
	}
	
	/**
	 * 热门关键字
	 * @param token
	 * @param iskao
	 */
	public void classHot(String token, String iskao){
		BaseHttpInformation information=BaseHttpInformation.CLASS_HOT;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		// Same optional handling as clazz: iskao is added only when isNull says it has a value.
		if(!isNull(iskao))
			paramsMap.put("iskao", iskao);
		executeTask(new BaseNetTask<ClassHot>(information, paramsMap, ClassHot.class));
	}
	
	/**
	 * 三级筛选
	 * @param cid
	 */
	public void indexThird(String cid, String keytype){
		BaseHttpInformation information=BaseHttpInformation.INDEX_THIRD;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("cid", cid);
		paramsMap.put("keytype", keytype);
		// No token is sent here, only cid and keytype.
		executeTask(new BaseNetTask<IndexThirdItem>(information, paramsMap, IndexThirdItem.class));
	}
	
	/**
	 * 分类列表
	 * @param ship
	 */
	public void indexClassify(String token, String ship){
		BaseHttpInformation information=BaseHttpInformation.INDEX_CLASSIFY;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("ship", ship);
		executeTask(new BaseNetTask<IndexClassify>(information, paramsMap, IndexClassify.class));
	}
	
	/**
	 * 课程广播
	 * @param ship
	 */
	public void indexBan(String token, String ship){
		BaseHttpInformation information=BaseHttpInformation.INDEX_BAN;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("ship", ship);
		// IndexBan is the reply model here and also for excelCourse and excelCourseDetail.
		executeTask(new BaseNetTask<IndexBan>(information, paramsMap, IndexBan.class));
	}
	
	/**
	 * 考点
	 * @param ship
	 */
	public void classExamPoint(String token, String ship){
		BaseHttpInformation information=BaseHttpInformation.CLASS_EXAMPOINT;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("ship", ship);
		// Course list of exam points, parsed into ExamPoint, as opposed to the single-point
		// ExamPointDetail above.
		executeTask(new BaseNetTask<ExamPoint>(information, paramsMap, ExamPoint.class));
	}
	
	/**
	 * 讲师列表
	 * @param ship
	 */
	public void classTechList(String token, String ship){
		BaseHttpInformation information=BaseHttpInformation.CLASS_TECHLIST;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("ship", ship);
		executeTask(new BaseNetTask<Teacher>(information, paramsMap, Teacher.class));
	}
	
	/**
	 * 新增订单
	 */
	public void ownerAddOrder(String token, String ids, String keytype, String year){
		BaseHttpInformation information=BaseHttpInformation.OWNER_ADDORDER;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("ids", ids);
		paramsMap.put("keytype", keytype);
		paramsMap.put("year", year);
		// All four values are required keys; ids is sent as one string, so any joining of several
		// ids must happen before the call.
		executeTask(new BaseNetTask<AddOrder>(information, paramsMap, AddOrder.class));
	}
	
	/**
	 * 申请发票
	 */
	public void ownerApply(String token, String order_id, String keytype, String email, String title, String code){
		BaseHttpInformation information=BaseHttpInformation.OWNER_APPLY;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("order_id", order_id);
		paramsMap.put("keytype", keytype);
		paramsMap.put("email", email);
		paramsMap.put("title", title);
		// code is the only optional field for an invoice request; the other five keys are always
		// present.
		if(!isNull(code))
			paramsMap.put("code", code);
		// No model class is passed, so only the endpoint and parameters are handed to the task.
		executeTask(new BaseNetTask<>(information, paramsMap));
	}
	
	/**
	 * 发票列表
	 * @param token
	 * @param page
	 */
	public void ownerTicket(String token, String page){
		BaseHttpInformation information=BaseHttpInformation.OWNER_TICKET;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("page", page);
		// Paged list parsed into Ticket, with the same token-and-page shape as ownerOrder and
		// ownerNoticeList.
		executeTask(new BaseNetTask<Ticket>(information, paramsMap, Ticket.class));
	}
	
	/**
	 * 订单列表
	 * @param token
	 * @param page
	 */
	public void ownerOrder(String token, String page){
		BaseHttpInformation information=BaseHttpInformation.OWNER_ORDER;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("page", page);
		executeTask(new BaseNetTask<Order>(information, paramsMap, Order.class));
	}
	
	/**
	 * 我的课程
	 * @param token
	 */
	public void ownerCourse(String token){
		BaseHttpInformation information=BaseHttpInformation.OWNER_COURSE;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		// No page key is sent, so the whole course list for the token is requested at once.
		executeTask(new BaseNetTask<Course>(information, paramsMap, Course.class));
	}
	
	/**
	 * 考点更多
	 * @param token
	 * @param classifyid
	 * @param pointid
	 * @param page
	 */
	public void indexPointMore(String token, String classifyid, String pointid, String page){
		BaseHttpInformation information=BaseHttpInformation.INDEX_POINTMORE;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("classifyid", classifyid);
		paramsMap.put("pointid", pointid);
		paramsMap.put("page", page);
		// Needs both the classify id and the point id plus a page, sent under the keys shown.
		executeTask(new BaseNetTask<PointItem>(information, paramsMap, PointItem.class));
	}
	
	/**
	 * 推荐广播
	 * @param token
	 */
	public void indexTuiBan(String token){
		BaseHttpInformation information=BaseHttpInformation.INDEX_TUIBAN;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		executeTask(new BaseNetTask<TuiBan>(information, paramsMap, TuiBan.class));
	}
	
	/**
	 * 推荐单独可视化
	 * @param token
	 */
	public void indexTuiVisual(String token){
		BaseHttpInformation information=BaseHttpInformation.INDEX_TUIVISUAL;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		executeTask(new BaseNetTask<TuiVisual>(information, paramsMap, TuiVisual.class));
	}
	
	/**
	 * 推荐详细
	 * @param token
	 * @param id
	 */
	public void classVisualDetailTui(String token, String id){
		BaseHttpInformation information=BaseHttpInformation.CLASS_VISUALDETAIL_TUI;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("id", id);
		// Reuses TechVisual, the model of the teacher visual call, for the recommended detail
		// reply.
		executeTask(new BaseNetTask<TechVisual>(information, paramsMap, TechVisual.class));
	}
	
	/**
	 * 推送消息
	 * @param token
	 * @param page
	 */
	public void ownerNoticeList(String token, String page){
		BaseHttpInformation information=BaseHttpInformation.OWNER_NOTICELIST;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("page", page);
		executeTask(new BaseNetTask<Notice>(information, paramsMap, Notice.class));
	}
	
	/**
	 * excel课程
	 * @param token
	 * @param ship
	 */
	public void excelCourse(String token, String ship){
		BaseHttpInformation information=BaseHttpInformation.EXCEL_COURSE;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("ship", ship);
		// Reply parsed into IndexBan, the broadcast model, with the same token-and-ship parameters
		// as indexBan but a different endpoint.
		executeTask(new BaseNetTask<IndexBan>(information, paramsMap, IndexBan.class));
	}
	
	/**
	 * excel课程详细
	 * @param token
	 * @param id
	 */
	public void excelCourseDetail(String token, String id){
		BaseHttpInformation information=BaseHttpInformation.EXCEL_COURSEDETAIL;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("id", id);
		// The detail call also parses into IndexBan, keyed by id instead of ship.
		executeTask(new BaseNetTask<IndexBan>(information, paramsMap, IndexBan.class));
	}
	
	/**
	 * 修改密码
	 * @param token
	 * @param keytype
	 * @param new_password
	 * @param old_password
	 */
	public void loginChangePwd(String token, String keytype, String new_password, String old_password){
		BaseHttpInformation information=BaseHttpInformation.LOGIN_CHANGEPWD;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("keytype", keytype);
		// Both passwords are put into the map exactly as passed and never go through baseMd5 here.
		paramsMap.put("new_password", new_password);
		paramsMap.put("old_password", old_password);
		executeTask(new BaseNetTask<>(information, paramsMap));
	}
	
	/**
	 * 退出
	 * @param token
	 */
	public void loginLoginOut(String token){
		BaseHttpInformation information=BaseHttpInformation.LOGIN_LOGINOUT;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		// Sends only the token and passes no model class.
		executeTask(new BaseNetTask<>(information, paramsMap));
	}
	
	/**
	 * 评论
	 * @param token
	 * @param id
	 * @param content
	 */
	public void classReplyAdd(String token, String id, String content){
		// The endpoint constant is CLASS_REPLYAAD as spelled in BaseHttpInformation; renaming it
		// here alone would not compile.
		BaseHttpInformation information=BaseHttpInformation.CLASS_REPLYAAD;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("token", token);
		paramsMap.put("id", id);
		// The comment text goes in as a plain form value; the target is identified only by "id",
		// without the keytype used by the reply lists.
		paramsMap.put("content", content);
		executeTask(new BaseNetTask<>(information, paramsMap));
	}
	
	/**
	 * 看在线
	 * @param shipid
	 */
	public void online(String shipid){
		BaseHttpInformation information=BaseHttpInformation.INDEX_ONLINE;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("shipid", shipid);
		// online and lu differ only in endpoint constant; both send shipid and parse VisualDetail.
		executeTask(new BaseNetTask<VisualDetail>(information, paramsMap, VisualDetail.class));
	}
	
	/**
	 * 看录播
	 * @param shipid
	 */
	public void lu(String shipid){
		BaseHttpInformation information=BaseHttpInformation.INDEX_LU;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("shipid", shipid);
		executeTask(new BaseNetTask<VisualDetail>(information, paramsMap, VisualDetail.class));
	}
	
	/**
	 * 在线列表
	 * @param shipid
	 * @param page
	 */
	public void indexOnlineList(String shipid, String page){
		BaseHttpInformation information=BaseHttpInformation.INDEX_ONLINELIST;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("shipid", shipid);
		paramsMap.put("page", page);
		// Paged version of the online call, adding page to shipid under the same reply model.
		executeTask(new BaseNetTask<VisualDetail>(information, paramsMap, VisualDetail.class));
	}
	
	/**
	 * 录播列表
	 * @param shipid
	 * @param page
	 */
	public void indexLuList(String shipid, String page){
		BaseHttpInformation information=BaseHttpInformation.INDEX_LULIST;
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("shipid", shipid);
		paramsMap.put("page", page);
		// Paged version of lu, mirroring indexOnlineList with a different endpoint.
		executeTask(new BaseNetTask<VisualDetail>(information, paramsMap, VisualDetail.class));
	}
	
	/**
	 * Hashes the value, prefixes ThreeConfig.DATAKEY to that digest, and hashes the result again.
	 * So for input v the output is md5(DATAKEY + md5(v)), and changing DATAKEY changes every
	 * output.
	 */
	public String baseMd5(String value){
		return Md5Util.getMd5(ThreeConfig.DATAKEY+Md5Util.getMd5(value));
	}
	
	/**
	 * Overrides the ThreeNetWorker hook with a constant false, so the base class's behaviour for
	 * that hook is never enabled here.
	 */
	@Override
	public boolean thirdSave() {
		return false;
	}
}
