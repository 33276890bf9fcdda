// Stand-in backend, orders and payment: seals to renew with their prices, renewal orders for Alipay and WeChat (made
// unpaid and never paid here), order list and detail, cancel, pay status query, invoice information.
package com.jaldetor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each route first finds the caller by token and answers expired when there is none. Orders,
 * prices and invoices come from PayData, and seal names and deadlines from SealData. gopay and
 * advance_orders share pay(). It either reissues the request for an unpaid order or builds a new
 * order whose total must match the prices. For example, two years of service plus storage at 600
 * and 100 gives 1400.00.
 */
class PayApi {

    private static final String[] STATUS_TEXT = {"订单未支付", "订单已支付", "订单支付失败", "订单已取消", "订单已失效"};

    static void register(StubServer s) {
        Store st = s.store();
        SealData seals = s.area(SealData.class);
        PayData d = s.area(PayData.class);
        s.route("companydevice", r -> {
            Store.User u = st.userByToken(r.get("token"));
            if (u == null) {
                return StubServer.expired();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (SealData.Seal seal : seals.sealsOf(u.strCompanyid)) {
                PayData.Price p = d.price(seal.strSealid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("strName", seal.strSealname);
                row.put("strSealid", seal.strSealid);
                row.put("strDeadline", seal.strDeadline);
                row.put("strDiscount", p.strDiscount);
                row.put("StoragePrice", p.StoragePrice);
                row.put("StorageDeadline", p.StorageDeadline);
                row.put("hiddenPay", p.hiddenPay);
                list.add(row);
            }
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("original", d.original);
            m.put("deviceinfo", list);
            return m;
        });
        s.route("gopay", r -> pay(st, seals, d, r, "0"));
        s.route("advance_orders", r -> pay(st, seals, d, r, "1"));
        s.route("orderlist", r -> {
            Store.User u = st.userByToken(r.get("token"));
            if (u == null) {
                return StubServer.expired();
            }
            List<PayData.Order> all = d.ordersOf(u.strCompanyid);
            int size = (int) Math.max(1, SealApi.num(r.get("strPagesize"), 20));
            int page = (int) Math.max(1, SealApi.num(r.get("strPage"), 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                PayData.Order o = all.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("strOrdernum", o.strOrdernum);
                row.put("strPaymoney", o.strTotal);
                row.put("strCreatetime", String.valueOf(o.strCreatetime));
                row.put("strPaystatus", o.strPaystatus);
                list.add(row);
            }
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("currentpage", page);
            m.put("totalpage", (all.size() + size - 1) / size);
            m.put("payinfo", list);
            return m;
        });
        s.route("orderlist_detail", r -> {
            Store.User u = st.userByToken(r.get("token"));
            PayData.Order o = u == null ? null : own(d, u, r.get("strOrdernum"));
            if (o == null) {
                return u == null ? StubServer.expired() : StubServer.fail(1, "订单不存在");
            }
            List<Map<String, Object>> devices = new ArrayList<>();
            for (PayData.Item item : o.items) {
                SealData.Seal seal = seals.seal(item.strSealid);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("strName", seal == null ? item.strSealid : seal.strSealname);
                row.put("strSealid", item.strSealid);
                row.put("strDeadline", item.strDeadline);
                row.put("StorageDeadline", item.StorageDeadline);
                devices.add(row);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("strPaystatus", o.strPaystatus);
            info.put("strPaymode", o.strPaymode);
            info.put("strNum", o.strNum);
            info.put("strTotal", o.strTotal);
            info.put("strCreatetime", o.strCreatetime);
            info.put("deviceinfo", devices);
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("orderinfo", info);
            return m;
        });
        s.route("cancel_order", r -> {
            Store.User u = st.userByToken(r.get("token"));
            PayData.Order o = u == null ? null : own(d, u, r.get("strOrdernum"));
            if (o == null) {
                return u == null ? StubServer.expired() : StubServer.fail(1, "订单不存在");
            }
            if (!"0".equals(o.strPaystatus)) {
                return StubServer.fail(1, "该订单不能取消");
            }
            o.strPaystatus = "3";
            return StubServer.ok("订单已取消");
        });
        s.route("query_wxorder", r -> {
            Store.User u = st.userByToken(r.get("token"));
            PayData.Order o = u == null ? null : own(d, u, r.get("strOrdernum"));
            if (o == null) {
                return u == null ? StubServer.expired() : StubServer.fail(1, "订单不存在");
            }
            return StubServer.ok(STATUS_TEXT[Integer.parseInt(o.strPaystatus)]);
        });
        s.route("invoicing", r -> invoicing(st, d, r));
    }

    private static PayData.Order own(PayData d, Store.User u, String strOrdernum) {
        PayData.Order o = d.order(strOrdernum);
        return o != null && o.strCompanyid.equals(u.strCompanyid) ? o : null;
    }

    /**
     * With strOrdernum: the pay request of that unpaid order. Without: a new unpaid renewal order of the seals in
     * strFeesinfo for strNum years, whose strTotal must be what the prices give.
     */
    private static Object pay(Store st, SealData seals, PayData d, Req r, String paymode) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        PayData.Order o;
        if (!r.get("strOrdernum").isEmpty()) {
            o = own(d, u, r.get("strOrdernum"));
            if (o == null) {
                return StubServer.fail(1, "订单不存在");
            }
            if (!"0".equals(o.strPaystatus)) {
                return StubServer.fail(1, "该订单不能支付");
            }
        } else {
            int years = (int) SealApi.num(r.get("strNum"), 0);
            if (years < 1 || years > 3) {
                return StubServer.fail(1, "请选择续费时长");
            }
            List<PayData.Item> items = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            JsonElement fees = JsonParser.parseString(r.get("strFeesinfo").isEmpty() ? "[]" : r.get("strFeesinfo"));
            for (JsonElement e : fees.getAsJsonArray()) {
                JsonObject fee = e.getAsJsonObject();
                SealData.Seal seal = SealApi.own(seals, u, fee.get("strSealid").getAsString());
                String type = fee.has("strPaymentType") ? fee.get("strPaymentType").getAsString() : "";
                if (seal == null || !type.matches("0|1|0,1")) {
                    return StubServer.fail(1, "续费信息有误");
                }
                PayData.Price p = d.price(seal.strSealid);
                if ("1".equals(p.hiddenPay)) {
                    return StubServer.fail(1, "请联系服务商续费");
                }
                try {
                    total = total.add(d.cost(seal.strSealid, type).multiply(BigDecimal.valueOf(years)));
                } catch (NumberFormatException priceless) {
                    return StubServer.fail(1, "请联系客服");
                }
                PayData.Item item = new PayData.Item();
                item.strSealid = seal.strSealid;
                item.strPaymentType = type;
                if (type.contains("0")) {
                    item.strDeadline = String.valueOf(SealApi.num(seal.strDeadline, Store.now()) + years * 365 * 86400L);
                }
                if (type.contains("1")) {
                    int from = p.StorageDeadline.isEmpty() ? Year.now().getValue() : Integer.parseInt(p.StorageDeadline);
                    item.StorageDeadline = String.valueOf(from + years);
                }
                items.add(item);
            }
            if (items.isEmpty()) {
                return StubServer.fail(1, "请选择续费设备");
            }
            BigDecimal asked;
            try {
                asked = new BigDecimal(r.get("strTotal").trim());
            } catch (NumberFormatException e) {
                return StubServer.fail(1, "订单金额有误");
            }
            if (asked.compareTo(total) != 0) {
                return StubServer.fail(1, "订单金额有误");
            }
            o = d.newOrder(u, paymode, String.valueOf(years));
            o.strTotal = total.setScale(2).toPlainString();
            o.items.addAll(items);
        }
        Map<String, Object> m = StubServer.ok("下单成功");
        m.put("strOrdernum", o.strOrdernum);
        m.put("order_string", "0".equals(paymode) ? alipayOrder(o) : wxOrder(o));
        return m;
    }

    /** The signed order text the Alipay SDK takes (PayTask.payV2). */
    private static String alipayOrder(PayData.Order o) {
        String biz = "{\"out_trade_no\":\"" + o.strOrdernum + "\",\"total_amount\":\"" + o.strTotal
                + "\",\"subject\":\"印章续费\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String text = "app_id=stub&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + enc(String.valueOf(Store.now())) + "&version=1.0";
        // sign_type says RSA2, but the sign is only an MD5 of the text, whereas Alipay expects a
        // SHA256-with-RSA signature over the parameters.
        return text + "&sign=" + Store.md5(text);
    }

    /** The WeChat pay request parameters (WXOrderBean.OrderStringBean). */
    private static Map<String, String> wxOrder(PayData.Order o) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("partnerid", "stub");
        m.put("prepayid", "wx" + o.strOrdernum);
        m.put("package", "Sign=WXPay");
        m.put("noncestr", Store.md5(o.strOrdernum).substring(0, 16));
        m.put("timestamp", String.valueOf(Store.now()));
        // The sign is an uppercased MD5 of the map's toString form, braces included. WeChat Pay
        // instead signs the sorted key=value pairs joined by & with the merchant key appended, and
        // it also expects an appid, which this map lacks.
        m.put("sign", Store.md5(m.toString()).toUpperCase());
        return m;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** type 0 load, 1 create, 2 update, 3 delete the company's invoice information. */
    private static Object invoicing(Store st, PayData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        PayData.Invoice inv = d.invoices.get(u.strCompanyid);
        switch (r.get("type")) {
            case "0": {
                Map<String, Object> m = StubServer.ok("查询成功");
                m.put("data", inv);
                return m;
            }
            case "1":
                if (inv != null) {
                    return StubServer.fail(1, "开票信息已存在");
                }
                inv = new PayData.Invoice();
                inv.id = st.newId();
                fill(inv, r);
                d.invoices.put(u.strCompanyid, inv);
                return StubServer.ok("保存成功");
            case "2":
                if (inv == null || !inv.id.equals(r.get("id"))) {
                    return StubServer.fail(1, "开票信息不存在");
                }
                fill(inv, r);
                return StubServer.ok("修改成功");
            case "3":
                if (inv == null || !inv.id.equals(r.get("id"))) {
                    return StubServer.fail(1, "开票信息不存在");
                }
                d.invoices.remove(u.strCompanyid);
                return StubServer.ok("删除成功");
            default:
                return StubServer.fail(1, "参数错误");
        }
    }

    private static void fill(PayData.Invoice inv, Req r) {
        inv.strCompanyname = r.get("strCompanyname");
        inv.Paytaxesnum = r.get("Paytaxesnum");
        inv.Bankusername = r.get("Bankusername");
        inv.Bankname = r.get("Bankname");
        inv.Loginname = r.get("Loginname");
        inv.strAddress = r.get("strAddress");
        inv.Telephone = r.get("Telephone");
    }
}
