/*
 * Lists the backend endpoints the app calls; each constant pairs a numeric id, a path, a Chinese
 * label and a flag marking whether the path is already absolute. Callers read a full address
 * through getUrlPath, which prefixes each non-root path with the path held by SYS_ROOT, so
 * changing that one constant retargets all the other endpoints.
 */
package com.welmera.cwjs;

import com.three.frameWork.ThreeHttpInfomation;

public enum BaseHttpInformation implements ThreeHttpInfomation {
    CLIENT_LOGIN(-1,"login.html","用户登录",false),
    THIRD_SAVE(-2,"third_save","第三方登录",false),
    /**
     * The only constant flagged as a root path: its urlPath is returned unchanged and also serves
     * as the prefix for every other constant, and its trailing slash is what joins it to relative
     * paths, which start without one.
     */
    SYS_ROOT(0,"http://backend.example/","后台服务接口根路径",true),
    INIT(1,"start.html","系统初始化",false),
    LOGIN_CODE(2,"login/code.html","获取验证码",false),
    LOGIN_REGISTER(3,"login/register.html","注册",false),
    LOGIN_FIND(4,"login/find.html","找回密码",false),
    INDEX_ADLIST(5,"index/adlist.html","首页广告",false),
    LOGIN_EDITBASIC(6,"login/editbasic.html","编辑个人资料",false),
    LOGIN_INFOR(7,"login/infor.html","个人资料获取",false),
    LOGIN_BASIC(8,"login/basic.html","基础资料",false),
    INDEX_EXAMPOINT(9,"index/exampoint.html","考点详情",false),
    INDEX_VISUALMENU(10,"index/visualmenu.html","视频详情的课程目录",false),
    CLASS_TECHVISUAL(11,"class/techvisual.html","讲师试听课程",false),
    CLASS_TEACHER(12,"class/teacher.html","讲师详情",false),
    CLASS_REPLYLIST(13,"class/replylist.html","评论内部列表",false),
    CLASS_REPLYTWO(14,"class/replytwo.html","两条评论列表",false),
    INDEX_VISUALDETAIL(15,"index/visualdetail.html","视频详情",false),
    INDEX_VISUALLIST(16,"index/visuallist.html","视频列表",false),
    CLASS_FREEVISUAL(17,"class/freevisual.html","试听列表",false),
    CLASS_ITEMS(18,"class/items.html","同一大课程的子课程列表",false),
    CLASS(19,"class.html","选课中心所有课程",false),
    CLASS_HOT(20,"class/hot.html","选课中心热门课程",false),
    INDEX_THIRD(21,"index/third.html","章节考点三级分类",false),
    INDEX_CLASSIFY(22,"index/classify.html","考点库+视频库最顶上列表",false),
    INDEX_BAN(23,"index/ban.html","频道页面班级列表",false),
    CLASS_EXAMPOINT(24,"class/exampoint.html","频道页考点",false),
    CLASS_TECHLIST(25,"class/techlist.html","讲师列表",false),
    OWNER_ADDORDER(26,"owner/addorder.html","生成订单",false),
    OWNER_APPLY(27,"owner/apply.html","申请发票",false),
    OWNER_TICKET(28,"owner/ticket.html","发票列表",false),
    OWNER_ORDER(29,"owner/order.html","订单列表",false),
    OWNER_COURSE(30,"owner/course.html","我的课程",false),
    INDEX_POINTMORE(31,"index/pointmore.html","知识点更多",false),
    INDEX_TUIBAN(32,"index/tuiban.html","首页推荐",false),
    INDEX_TUIVISUAL(33,"index/tuivisual.html","首页试听视频",false),
    CLASS_VISUALDETAIL_TUI(34,"class/visualdetailtui.html","视频详情推荐",false),
    OWNER_NOTICELIST(35,"owner/noticelist.html","获取用户通知列表",false),
	EXCEL_COURSE(36,"excel/course.html","excel 课程",false),
    EXCEL_COURSEDETAIL(37,"excel/coursedetail.html","excel 课程详情",false),
    LOGIN_CHANGEPWD(38,"login/changepwd.html","修改密码",false),
    LOGIN_LOGINOUT(39,"login/loginout.html","退出登录",false),
    CLASS_REPLYAAD(40,"class/replyadd.html","添加评论",false),
    INDEX_ONLINE(25,"index/online.html","不分页直播列表",false),
    INDEX_LU(25,"index/lu.html","不分页录播列表",false),
    INDEX_ONLINELIST(25,"index/onlinelist.html","分页直播列表",false),
    INDEX_LULIST(25,"index/lulist.html","分页录播列表",false);
    /**
     * Set once by the constructor and never reassigned, so each constant's values stay fixed.
     */
    private int id;
    private String urlPath;
    private String description;
    private boolean isRootPath;

    BaseHttpInformation(int id, String urlPath, String description, boolean isRootPath) {
        this.id = id;
        this.urlPath = urlPath;
        this.description = description;
        this.isRootPath = isRootPath;
    }


    @Override
    public int getId() {
        // Ids come from the constructor argument, not from ordinal(), so they need not follow
        // declaration order.
        return id;
    }

    @Override
    public String getUrlPath() {
        return isRootPath ? urlPath : SYS_ROOT.urlPath + urlPath;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isRootPath() {
        return isRootPath;
    }
}
