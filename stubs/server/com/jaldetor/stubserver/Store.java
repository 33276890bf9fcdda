// In-memory records of the stand-in backend: accounts, companies, users, sessions, SMS codes, content.
package com.jaldetor.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Keeps the backend's records in memory for the life of one server run. Nothing is written to
 * disk. The constructor seeds one company with one admin user and that user's password hash, help
 * pages, a banner, three articles and a newest-release notice. The whole state starts over each
 * time a server is started.
 */
public class Store {

    public static final String SEED_PHONE = "13800138000";
    public static final String SEED_PASSWORD = "Abc135790";
    public static final String SEED_USER_NAME = "张三";
    public static final String SEED_COMPANY_CODE = "880001";
    public static final String SEED_COMPANY_NAME = "示例科技有限公司";
    /** Version the seed data announces as newest (the app's BuildConfig.VERSION_CODE / NAME). */
    public static final int SEED_APP_VERSION = 3865;
    public static final String SEED_APP_VERSION_NAME = "3.8.65";

    /** One company. */
    public static class Company {
        public String strCompanyid;
        public String strCompanycode;
        public String strCompanyname;
    }

    /** One person's membership of one company (the app's UserinfoBean); the password is per phone. */
    public static class User {
        public String strUserid = "";
        public String strPhone = "";
        public String strName = "";
        public String nSex = "0";
        public int nUsertype;
        public String strCompanyid = "";
        public String strDepartmentname = "";
        public String strDepartmentkey = "";
        public String strDepartmentid = "";
        public String strJob = "";
        public String strEmail = "";
        public String strLocation = "";
        public String strAddress = "";
        public String strRegistertime = "";
        public String strAdminflag = "0";
        public String interfaceControlTypes = "0";
        public String hiddenAgent = "0";
        public String hiddenPay = "0";
        public String jinGeShow = "0";
        public String strAutonymperson = "0";
        public String strAutonymcompany = "0";
        /** E-seal (金格) ids of this person and of this membership's company. */
        public String strJingeuserid = "";
        public String strJingecompanyuserid = "";
    }

    /** A row of the message centre (MessageListBean.ResultBean). */
    public static class Message {
        public String strMsgid;
        public String strUserid;
        public String type;
        public String title;
        public String content;
        public String createtime;
        public String status = "0";
        public String token;
    }

    /** A news item (NewsBean.DataBean). */
    public static class Article {
        public String dataId;
        public String nType;
        public String strTypeName;
        public String strTitle;
        public String strDetail;
        public String strAuthor;
        public String keywords;
        public String strPicURL;
        public String strDetailURL;
        public String createTime;
    }

    /** Newest app release (UpdateAndNotifyBean.ResultBean.UpdateBean). */
    public static class AppUpdate {
        public int strVersion;
        public String strVersionName;
        public int strLastupdate;
        public String share_switch;
        public String strTotleSize;
        public String strDetailURL;
        public String strDiscription;
        public String strPicturepath;
        public String update_time;
    }

    /** System notice shown once per notify id (UpdateAndNotifyBean sys_info). */
    public static class SysInfo {
        public String id;
        public String themeinfo;
        public String contentinfo;
    }

    /** Notice answered by system_push (PushInfoBean). */
    public static class PushInfo {
        public String themeinfo;
        public String contentinfo;
        public String createtime;
    }

    /** A served file (uploads, help pages, the update package). */
    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        public StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static class Entrance {
        public String strAdsname;
        public String strUrl;
        public String strLogogram;
    }

    public static class Feedback {
        public String strUserid;
        public String strMessage;
        public String strContact;
        public String createtime;
    }

    public final Map<String, Company> companies = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** phone -> lower-case hex MD5 of the password (what the app sends as strPasswd). */
    public final Map<String, String> passwords = new HashMap<>();
    /** token -> strUserid. */
    public final Map<String, String> sessions = new HashMap<>();
    /** phone -> last SMS code sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** push registration id -> phone. */
    public final Map<String, String> pushDevices = new HashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Article> articles = new ArrayList<>();
    public final List<Entrance> entrances = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    /** Approval states offered by query_status: Statusid -> text. */
    public final Map<String, String> approvalStates = new LinkedHashMap<>();
    public final Map<String, String> helpdoc = new LinkedHashMap<>();
    public final List<String> banner = new ArrayList<>();
    public final List<String> advertise = new ArrayList<>();
    public final AppUpdate update = new AppUpdate();
    /** Set by tests; null means no system notice. */
    public SysInfo sysInfo;
    public PushInfo pushNotice;
    public final Set<String> pushNoticeSeenBy = new HashSet<>();

    /** Root of the served files, e.g. http://127.0.0.1:PORT. */
    public final String root;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100;

    Store(String root, String baseUrl) {
        this.root = root;
        Company company = addCompany(SEED_COMPANY_CODE, SEED_COMPANY_NAME);
        User user = addUser(SEED_PHONE, company, 1);
        user.strName = SEED_USER_NAME;
        user.strDepartmentname = "综合部";
        user.strJob = "经理";
        user.strEmail = "zhangsan@example.com";
        passwords.put(SEED_PHONE, md5(SEED_PASSWORD));

        Entrance entrance = new Entrance();
        entrance.strAdsname = "本地服务";
        entrance.strUrl = baseUrl + "/";
        entrance.strLogogram = "local";
        entrances.add(entrance);

        String[][] states = {{"0", "审批中"}, {"1", "使用中"}, {"2", "已驳回"}, {"3", "已撤销"},
                {"4", "已完成"}, {"5", "已过期"}, {"8", "结束中"}};
        for (String[] s : states) {
            approvalStates.put(s[0], s[1]);
        }

        helpdoc.put("instruction", putPage("help/instruction.html", "操作指南", "登录后在首页选择用印申请，填写申请并提交审批。"));
        helpdoc.put("video", putPage("help/video.html", "视频教程", "视频教程正在整理中。"));
        helpdoc.put("answer", putPage("help/answer.html", "常见问题", "忘记密码时可在登录页通过短信验证码重设。"));
        files.put("img/banner.png", new StoredFile("image/png", png(720, 360, 0x2e8bdd)));
        banner.add(root + "/files/img/banner.png");
        advertise.add(root + "/files/img/banner.png");

        long now = now();
        addArticle("0", "产品动态", "智能印章新版固件发布", "新版固件提升了用印记录的上传速度。", now - 3 * 86400);
        addArticle("1", "帮助中心", "如何申请用印", "在首页点击用印申请，选择印章并填写用途。", now - 2 * 86400);
        addArticle("2", "公司新闻", "公司参加行业展会", "我们在展会上展示了云章管理平台。", now - 86400);

        // The update package served here is a short text under the package content type, not an
        // installable file. Its announced size therefore comes out as 23 bytes / 1048576 = "0.00".
        files.put("app.apk", new StoredFile("application/vnd.android.package-archive",
                "stand-in update package".getBytes(StandardCharsets.UTF_8)));
        update.strVersion = SEED_APP_VERSION;
        update.strVersionName = SEED_APP_VERSION_NAME;
        update.strLastupdate = 0;
        update.share_switch = "1";
        update.strTotleSize = String.format(java.util.Locale.ROOT, "%.2f", files.get("app.apk").bytes.length / 1048576.0);
        update.strDetailURL = putPage("update.html", "更新内容", "修复了已知问题。");
        update.strDiscription = "修复了已知问题";
        update.strPicturepath = root + "/files/app.apk";
        update.update_time = String.valueOf(now);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A plain one-colour PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public Company addCompany(String code, String name) {
        Company c = new Company();
        c.strCompanyid = newId();
        c.strCompanycode = code;
        c.strCompanyname = name;
        companies.put(c.strCompanyid, c);
        return c;
    }

    public String newCompanyCode() {
        int code = Integer.parseInt(SEED_COMPANY_CODE);
        while (companyByCode(String.valueOf(code)) != null) {
            code++;
        }
        return String.valueOf(code);
    }

    public Company companyByCode(String code) {
        for (Company c : companies.values()) {
            if (c.strCompanycode.equals(code)) {
                return c;
            }
        }
        return null;
    }

    public User addUser(String phone, Company company, int usertype) {
        User u = new User();
        u.strUserid = newId();
        u.strPhone = phone;
        u.strCompanyid = company.strCompanyid;
        u.nUsertype = usertype;
        u.strAdminflag = usertype == 1 ? "1" : "0";
        u.strRegistertime = String.valueOf(now());
        u.strJingeuserid = "jg" + u.strUserid;
        u.strJingecompanyuserid = "jgc" + company.strCompanyid;
        users.put(u.strUserid, u);
        return u;
    }

    /** All memberships of one phone, oldest first. */
    public List<User> usersByPhone(String phone) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.strPhone.equals(phone)) {
                list.add(u);
            }
        }
        return list;
    }

    public String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.strUserid);
        return token;
    }

    /** The user a token belongs to, or null when the token is unknown. */
    public User userByToken(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    /**
     * The code is only stored and returned to the caller. No message is sent to the phone, so a
     * test has to take the code from this return value or from smsCodes.
     */
    public String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** True (and the code is used up) when code is the last one sent to phone. */
    public boolean takeSmsCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public Message addMessage(String userid, String type, String title, String content) {
        Message m = new Message();
        m.strMsgid = newId();
        m.strUserid = userid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.createtime = String.valueOf(now());
        messages.add(m);
        return m;
    }

    public Article addArticle(String nType, String typeName, String title, String detail, long createTime) {
        Article a = new Article();
        a.dataId = newId();
        a.nType = nType;
        a.strTypeName = typeName;
        a.strTitle = title;
        a.strDetail = detail;
        a.strAuthor = SEED_COMPANY_NAME;
        a.keywords = typeName;
        a.strPicURL = root + "/files/img/banner.png";
        a.strDetailURL = putPage("article/" + a.dataId + ".html", title, detail);
        a.createTime = String.valueOf(createTime);
        articles.add(a);
        return a;
    }

    /** Sets the notice system_push gives each user once. */
    public void setPushNotice(String theme, String content) {
        pushNotice = new PushInfo();
        pushNotice.themeinfo = theme;
        pushNotice.contentinfo = content;
        pushNotice.createtime = String.valueOf(now());
        pushNoticeSeenBy.clear();
    }

    /** Stores a small HTML page and returns its URL. */
    public String putPage(String name, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
        files.put(name, new StoredFile("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
        return root + "/files/" + name;
    }
}
