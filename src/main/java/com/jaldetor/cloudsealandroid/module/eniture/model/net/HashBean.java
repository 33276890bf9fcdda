/*
 * Four String fields, BlockNumber, hashvalue, ValidationResult and createTime; even the block
 * number and time stay text.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

// hash 信息
public class HashBean implements Serializable {

    public String BlockNumber;
    public String hashvalue;
    public String ValidationResult;
    public String createTime;
}
