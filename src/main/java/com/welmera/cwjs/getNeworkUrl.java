package com.welmera.cwjs;

public class getNeworkUrl {

	/**
	 * This host ends with a slash, unlike url and tc_url, so it produces a doubled slash when
	 * joined directly to one of the "/"-prefixed paths below.
	 */
	public static String network = "http://www.agency-home.example/";
	public static String url = "https://app.course-site.example";  //https
	public static String video = "/play.html?";
	public static String videos = "/play/views.html?";
	public static String carouselVideo = "/dicti/slide.html";//轮播
	public static String pay = "/buy.html?";//支付订单
	public static String school = "/classroom.html?";//学校
	/**
	 * This and the next two entries already carry the host and end in "itemid=", so only the id
	 * has to be appended.
	 */
	public static String courseD = "https://app.course-site.example/level/android.html?itemid=";//课程详情
	public static String courseDs = "https://app.course-site.example/level.html?itemid=";//课程详情
	public static String teach = "https://app.course-site.example/single/info.html?itemid=";//讲师详情
	public static String taocan = "/package.html";//套餐首页
	public static String read = "/reader/class.html?";//系列课程
	public static String zuixin = "/regulations.html?page=";//最新法规
	public static String zuixindetail = "/regulations/show.html?itemid=";//最新法规
	public static String readDetail = "/reader.html?";//读书详情
	public static String readItem = "/reader/show.html?itemid=";//读书详情
	public static String play = "/webcams/dsc.html?";//直播详情
	public static String playcom = "https://app.course-site.example/webcams/onlive.html"; //https
	public static String menu = "/dicti.html";// 目录
	public static String newSchool= "/package.html?";//新手学堂
	public static String versions = "https://app.course-site.example/version.html";//下载最新版
	public static String playDetail = "/cams/buy.html?";//团队购买
	public static String tancandetail = "/package/show.html?itemid=";//套餐详情
	public static String tancanwebview = "/package/payinfo.html";//套餐信息加载公用H5
	public static String playkuaiji = "/cams/index.html?catid=";//快问快答
	/**
	 * Payment notify pages are absolute URLs on the course host, so they do not depend on which
	 * base host a caller picks.
	 */
	public static String notitl_zfb = "https://app.course-site.example/notify/alipay.html";//支付宝通知
	public static String notitl_url = "https://app.course-site.example/notify/wxpay.html";//微信通知页面
	public static String copyright = "/single/copyright.html";//服务条款
	public static String copybaohu = "/single/privacy.html";//隐私保护
	// 版本检测接口/version.html

	public static String tastContent = "/exam/questions.html?";//题目加载

	public static String tastKey = "/exam/getkey.html?";//提交答案

	public static String tastScore = "/paper/result.html";//分数

	public static String tastUpdate = "/exam/asyn.html?";//异步更新答案

	public static String tastNext = "/exam/complete.html";//下一页

	//模拟试卷
	public static String tastContinue = "/paper/continue.html";//继续答题

	public static String tastPaper = "/paper/questions.html?";//断点续答

	public static String tastPaperNext = "/paper/complete.html?";//断点续答   下一页

	public static String EndContinue = "/paper/finish.html";//结束答题 返回主页

	public static String tastitem = "/exam/getinfo.html?itemid=";//章节考试

	public static String tastexamitem = "/paper/getinfo.html?itemid=";//模拟考试的详情

	//试题接口：
	public static String tastUrl = "http://app.course-site.example/itembank/faway.html";//题库接口

	public static String tast = "/exam/gettype.html?";//题库列表  课程选项

	public static String tastlist = "http://app.course-site.example/itembank/gettype.html?";//题库列表  课程选项

	public static String tastlistitem = "http://app.course-site.example/itembank/getlist.html?";//题库列表  列表项

	public static String tattpaper =  "/paper/gettype.html";//模拟试卷  课程选项

	//登录接口
	public static String bangding = "/connect/bind.html?";  //绑定方法
	public static String shouquan = "/connect.html?";  //微信授权登录

	public static String yanzheng = "/register/code.html?";//邮箱验证码

	public static String register = "/register.html?";//注册

	public static String setPwd = "/register/info.html";//设置基本信息

	public static String forget = "/forget.html?";//忘记密码

	public static String login = "/login.html?";

	public static String tokenlogin = "/login/token.html";//token登录

	public static String forgetCheck = "/forget/check.html?";  //忘记密码验证码

	public static String aiterPwd = "/account.html?";//修改密码

	/**
	 * This is the WeChat Pay unified-order endpoint, and it ends in "?" so the request parameters
	 * are appended directly.
	 */
	public static String wxYu =     "https://api.mch.weixin.qq.com/pay/unifiedorder?";  //微信支付预处理页

	/**
	 * The Alipay open-platform gateway likewise ends in "?" for appended parameters.
	 */
	public static String zfb =      "https://openapi.alipay.com/gateway.do?";  //支付宝预处理页

	public static String wxPay =    "https://app.course-site.example/payment/unfined.html";  //app微信状态请求

	public static String examKey =  "/paper/getkey.html?";  //模拟试卷提交答案

	//套餐接口
	public static String tc_url =    "http://tkapi.course-site.example";

}
