/*
 * Reply with an int status and an info block holding four lists: Flash, goods, recommend and gift.
 * Every field inside the nested beans is a String, including prices, counts and times, so
 * arithmetic or numeric sorting needs parsing first. GoodsBean, RecommendBean and GiftBean share
 * goods_id, goods_name, goods_price and goods_thumb but differ in their extra fields. Each nested
 * type implements Serializable.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

    /**
     * This reply uses status instead of the rspcode and rspinfo pair found in the other replies of
     * this package.
     */
    public int status;
    public InfoBean info;

    public static class InfoBean implements Serializable {
        public List<FlashBean> Flash;
        public List<GoodsBean> goods;
        public List<RecommendBean> recommend;
        public List<GiftBean> gift;

        /**
         * Flash entries carry id, title, type, pic and url strings, and share the o field with the
         * goods-style beans.
         */
        public static class FlashBean implements Serializable {
            public String id;
            public String title;
            public String type;
            public String pic;
            public String url;
            public String o;
        }

        /**
         * The only goods-style bean with f_ctime next to ctime.
         */
        public static class GoodsBean implements Serializable {
            public String goods_id;
            public String ctime;
            public String f_ctime;
            public String goods_name;
            public String goods_price;
            public String goods_thumb;
            public String o;
            public String is_recommend;
        }

        /**
         * Like GoodsBean, but with goods_original and without f_ctime.
         */
        public static class RecommendBean implements Serializable {
            public String goods_id;
            public String ctime;
            public String goods_name;
            public String goods_price;
            public String goods_original;
            public String goods_thumb;
            public String o;
            public String is_recommend;
        }

        /**
         * The widest entry, adding goods_number, goods_sales, goods_show_sales, goods_album,
         * goods_content, goods_sn, goods_hits and more, all as strings.
         */
        public static class GiftBean implements Serializable {
            public String goods_id;
            public String ctime;
            public String goods_name;
            public String goods_number;
            public String goods_price;
            public String goods_original;
            public String goods_key;
            public String goods_sales;
            public String goods_show_sales;
            public String gc_id;
            public String goods_album;
            public String goods_thumb;
            public String goods_content;
            public String status;
            public String is_recommend;
            public String goods_sn;
            public String goods_hits;
            public String power;
            public String o;
        }
    }
}
