// Stand-in backend, orders and payment: renewal prices of the seals, renewal orders (made by the pay calls, unpaid:
// there is no pay app to pay them; only a test may set one paid), the company's invoice record.
package com.jaldetor.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayData {

    /** Renewal prices of one seal, per year. */
    public static class Price {
        /** Cloud service and IoT card. */
        public String strDiscount = "600";
        /** Data storage. */
        public String StoragePrice = "100";
        /** Year the storage is paid until, "" when never paid. */
        public String StorageDeadline = "";
        /** "1" renewed through the service provider, not in the app. */
        public String hiddenPay = "0";
    }

    /** One seal of an order: what it pays for ("0" service, "1" storage, "0,1" both) and until when. */
    public static class Item {
        public String strSealid;
        public String strPaymentType;
        /** Service deadline (seconds) after this order, "" when the service is not in it. */
        public String strDeadline = "";
        /** Storage year after this order, "" when storage is not in it. */
        public String StorageDeadline = "";
    }

    public static class Order {
        public String strOrdernum;
        public String strCompanyid;
        public String strUserid;
        /** "0" unpaid, "1" paid, "2" pay failed, "3" cancelled, "4" invalid. */
        public String strPaystatus = "0";
        /** "0" Alipay, "1" WeChat. */
        public String strPaymode;
        /** Years. */
        public String strNum;
        public String strTotal;
        public long strCreatetime;
        public final List<Item> items = new ArrayList<>();
    }

    /** The company's invoice information (BillInfoBean). */
    public static class Invoice {
        public String id;
        public String strCompanyname;
        public String Paytaxesnum;
        public String Bankusername;
        public String Bankname;
        /** The bank account. */
        public String Loginname;
        public String strAddress;
        public String Telephone;
    }

    /** List price per year, shown struck through. */
    public String original = "800";
    public final Map<String, Price> prices = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** strCompanyid -> invoice. */
    public final Map<String, Invoice> invoices = new LinkedHashMap<>();
    private int nextOrder;

    public Price price(String strSealid) {
        return prices.computeIfAbsent(strSealid, k -> new Price());
    }

    public Order order(String strOrdernum) {
        for (Order o : orders) {
            if (o.strOrdernum.equals(strOrdernum)) {
                return o;
            }
        }
        return null;
    }

    /** The company's orders, newest first. */
    public List<Order> ordersOf(String strCompanyid) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).strCompanyid.equals(strCompanyid)) {
                list.add(orders.get(i));
            }
        }
        return list;
    }

    public Order newOrder(Store.User u, String paymode, String years) {
        Order o = new Order();
        o.strCreatetime = Store.now();
        o.strOrdernum = o.strCreatetime + String.format("%04d", ++nextOrder);
        o.strCompanyid = u.strCompanyid;
        o.strUserid = u.strUserid;
        o.strPaymode = paymode;
        o.strNum = years;
        orders.add(o);
        return o;
    }

    /** What one seal costs per year for the given payment type. */
    public BigDecimal cost(String strSealid, String type) {
        Price p = price(strSealid);
        BigDecimal sum = BigDecimal.ZERO;
        if (type.contains("0")) {
            sum = sum.add(new BigDecimal(p.strDiscount));
        }
        if (type.contains("1")) {
            sum = sum.add(new BigDecimal(p.StoragePrice));
        }
        return sum;
    }
}
