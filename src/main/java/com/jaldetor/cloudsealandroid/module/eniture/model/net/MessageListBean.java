/*
 * Reply listing ResultBean messages. Every message field, including status, type and both times,
 * is a String, so ordering by createtime or sendtime compares text unless the values are parsed
 * first.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {
        public String strMsgid;
        public String strUserid;
        public String pushtype;
        public String type;
        public String token;
        public String status;
        public String title;
        public String content;
        public String createtime;
        public String sendtime;
    }
}
