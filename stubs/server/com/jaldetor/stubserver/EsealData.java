// Stand-in backend, e-seal area records: seals and signatures, contract files, signing records, packages, orders, balances.
package com.jaldetor.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class EsealData {

    /** Signing record states as the record detail reads them. */
    public static final int SIGNING = 0, FINISHED = 1, DRAFT = 2, REFUSED = 3, RECALLED = 4, EXPIRED = 6;
    /** Order pay states as the order screens read them. */
    public static final String UNPAID = "0", PAID = "1", CANCELLED = "3";
    /** Order pay modes as the order detail reads them. */
    public static final String ALIPAY = "0", WECHAT = "1";

    /** A seal (identity "1", company) or a hand signature (identity "2"); listed once saved. */
    public static class Signet {
        public String id;
        public String ownerId;
        public String companyId;
        public int flag;
        public String identity = "";
        public String name;
        public String width;
        public String height;
        public boolean saved;
        public boolean isDefault;
        public String url;
    }

    /** An uploaded contract file and its page pictures (file_url_front + n + ".jpg"). */
    public static class SignFile {
        public String id;
        public String name;
        public String ownerId;
        public int pages;
        public String urlFront;
    }

    /** A party of a record: responsible person, signer or copied person. flag 1 company, 2 person. */
    public static class Party {
        public String name;
        public String phone;
        public String id;
        public String companyname;
        public String companyid;
        public int flag;
        public boolean signed;
    }

    /** One placed seal: type 0 normal at (x, y) on page, 1 perforation at height h. */
    public static class Stamp {
        public String fileId;
        public String signetId;
        public int type;
        public float x;
        public float y;
        public float h;
        public String page;
        public String byId;
    }

    public static class Flow {
        public String handle_activity;
        public String handle_user;
        public String handle_time;
        public String handle_title;
    }

    public static class Record {
        public String serialNum;
        public String title;
        public String remarks;
        public String launcherId;
        public String launcherName;
        public String launcherCompanyId;
        public int launcherFlag;
        public int signStyle;
        public String expiration;
        public String createTime;
        public int status;
        public final List<String> fileIds = new ArrayList<>();
        public final List<Party> responsibles = new ArrayList<>();
        public final List<Party> signers = new ArrayList<>();
        public final List<Party> copiers = new ArrayList<>();
        public final List<Flow> flowpath = new ArrayList<>();
        public final List<Stamp> stamps = new ArrayList<>();
    }

    /** Signing copies of one company (Store company id). */
    public static class Balance {
        public int residue;
        public int used;
    }

    /** One use of a copy (RechargeUseBean.UseinfoBean). */
    public static class Use {
        public String companyId;
        public String strUserName;
        public String strTitle;
        public String strResidue;
        public String strCreatetime;
    }

    /** A package on sale (PackageListBean.SetmealinfoBean); strSpecification is the copy count. */
    public static class Package {
        public String strPackid;
        public String strSetmealname;
        public String strSpecification;
        public String strPrice;
    }

    public static class Order {
        public String ordernum;
        public String companyId;
        public String userid;
        public String packid;
        public String setmealname;
        public String specification;
        public String price;
        public String num;
        public String paymode;
        public String paystatus = UNPAID;
        public String createtime;
    }

    public final Map<String, Signet> signets = new LinkedHashMap<>();
    public final Map<String, SignFile> files = new LinkedHashMap<>();
    public final Map<String, Record> records = new LinkedHashMap<>();
    public final Map<String, Balance> balances = new HashMap<>();
    public final List<Use> uses = new ArrayList<>();
    public final Map<String, Package> packages = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Store user id -> ID card number given at real-name certification. */
    public final Map<String, String> idCards = new HashMap<>();

    public EsealData() {
        addPackage("p1", "基础套餐", "10", "50.00");
        addPackage("p2", "标准套餐", "50", "200.00");
        addPackage("p3", "企业套餐", "200", "700.00");
    }

    private void addPackage(String id, String name, String copies, String price) {
        Package p = new Package();
        p.strPackid = id;
        p.strSetmealname = name;
        p.strSpecification = copies;
        p.strPrice = price;
        packages.put(id, p);
    }

    /** Stores an uploaded contract file and a picture of each of its pages. */
    public SignFile addFile(Store st, String ownerId, String name, String contentType, byte[] bytes) {
        SignFile f = new SignFile();
        f.id = st.newId();
        f.name = name;
        f.ownerId = ownerId;
        f.pages = pageCount(bytes);
        st.files.put("eseal/file/" + f.id + ".src", new Store.StoredFile(contentType, bytes));
        for (int i = 1; i <= f.pages; i++) {
            st.files.put("eseal/file/" + f.id + "/" + i + ".jpg", new Store.StoredFile("image/jpeg", page(i)));
        }
        f.urlFront = st.root + "/files/eseal/file/" + f.id + "/";
        files.put(f.id, f);
        return f;
    }

    /** Stores an uploaded seal or signature picture of u in identity flag, not yet saved (listed). */
    public Signet addSignet(Store st, Store.User u, int flag, String fileName, byte[] picture) {
        Signet sig = new Signet();
        sig.id = st.newId();
        sig.ownerId = u.strJingeuserid;
        sig.companyId = u.strJingecompanyuserid;
        sig.flag = flag;
        sig.name = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        // size in cm at 300 dpi when the picture can be read, else a 4 cm square
        sig.width = "4.0";
        sig.height = "4.0";
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            if (image != null) {
                sig.width = String.format(Locale.ROOT, "%.1f", image.getWidth() / 118.11);
                sig.height = String.format(Locale.ROOT, "%.1f", image.getHeight() / 118.11);
            }
        } catch (IOException ignored) {
            // not a picture ImageIO reads
        }
        String path = "eseal/signet/" + sig.id + ".png";
        st.files.put(path, new Store.StoredFile("image/png", picture));
        sig.url = st.root + "/files/" + path;
        signets.put(sig.id, sig);
        return sig;
    }

    /** Pages of a document: a PDF's page objects, else one page. */
    static int pageCount(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            return 1;
        }
        int n = 0;
        Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
        while (m.find()) {
            n++;
        }
        return Math.max(n, 1);
    }

    /** A blank A4 page picture (page n's number is drawn as n short marks in its foot). */
    static byte[] page(int n) {
        try {
            BufferedImage image = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 595, 842);
            g.setColor(Color.GRAY);
            for (int i = 0; i < n; i++) {
                g.fillRect(280 + i * 6, 810, 3, 12);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Balance balance(String companyId) {
        return balances.computeIfAbsent(companyId, k -> new Balance());
    }
}
