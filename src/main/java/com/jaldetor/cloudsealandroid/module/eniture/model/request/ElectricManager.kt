/*
 * Mutable request holder: user id defaults empty, flag defaults to zero.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.request

class ElectricManager {
    var userid = ""
    var flag = 0
}
