package com.jaldetor.cloudsealandroid.module.smartsocket;

import java.io.Serializable;

/**
 * Gson fills the fields by name from the "data" array of listBindingByAccount. Status stays a
 * string and is compared against literals.
 */
public class SmartSocketBean implements Serializable {
    public String productKey;// 产品 key
    public String deviceName;// 设备名称
    public String categoryImage;// 分类图片url
    public String nodeType;// 节点类型
    public String productName;// 产品名称
    public String iotId; // 设备 id
    public String status;// 设备状态： 0-未激活，1-在线，3-离线，其他-禁用
    public String productModel;// 所属产品型号
    public String netType;
    public String thingType;
    public boolean isEdgeGateway;// 是否为边缘网关
    public long gmtModified;// 修改时间
    public String identityAlias;// 设备所属身份备注名
    public String productImage;// 产品图片地址
    public String identityId;// 身份 id
    public int owned;
}
