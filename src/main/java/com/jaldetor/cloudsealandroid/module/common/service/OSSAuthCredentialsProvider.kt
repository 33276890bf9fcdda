/*
 * Supplies temporary OSS credentials. getFederationToken builds a Retrofit client on
 * MyApplication.BASEURL and posts the user token, a timestamp and a signature over that timestamp.
 * It then maps the ossinfo part of the JSON reply into an OSSFederationToken. The context given to
 * the second constructor feeds the token and signature helpers. The request runs synchronously
 * through execute(), so it blocks the calling thread.
 */
package com.jaldetor.cloudsealandroid.module.common.service

import android.content.Context

import com.jaldetor.cloudsealandroid.base.MyApplication
import com.jaldetor.cloudsealandroid.module.common.model.OSSAccessBean
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseAPI
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.orhanobut.logger.Logger

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class OSSAuthCredentialsProvider : OSSFederationCredentialProvider {
    private var mAuthServerUrl: String
    private var mDecoder: AuthDecoder? = null
    private var context: Context? = null

    constructor() {
        mAuthServerUrl = MyApplication.BASEURL + "/queryosstoken/"
    }

    constructor(context: Context) {
        mAuthServerUrl = MyApplication.BASEURL + "/queryosstoken/"
        this.context = context
    }

    fun setAuthServerUrl(authServerUrl: String) {
        this.mAuthServerUrl = authServerUrl
    }

    fun setDecoder(decoder: AuthDecoder?) {
        this.mDecoder = decoder
    }

    /**
     * Returns null when the HTTP call is unsuccessful or the reply has no ossinfo, and rethrows
     * any exception, including a JSON parse failure, wrapped in ClientException.
     */
    @Throws(ClientException::class)
    override fun getFederationToken(): OSSFederationToken? {
        try {
            Logger.e("getFederationToken: 重新获取ossToken")
            // The same value is sent as the request timestamp and is also the input signed by
            // getAgentSign.
            val mDate = MeUtils.getDateLong()
            val retrofit = Retrofit.Builder()
                .baseUrl(String.format("%s/", MyApplication.BASEURL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            val userSvrInfo = retrofit.create(BaseResponseAPI::class.java)
            val response = userSvrInfo.postQueryOssToken(
                EnitureFunctionUtils.getToken(context), mDate, MeUtils.getAgentSign(context, mDate)
            ).execute()
            if (response != null && response.isSuccessful) {
                val result = response.body()?.string()
                Logger.e("重新获取ossToken")
                val ossinfo = GsonUtils.parseJson(result, OSSAccessBean::class.java).ossinfo
                if (ossinfo != null) {
                    // The argument order is key id, secret, security token, then the expiration
                    // string.
                    return ossinfo.run {
                        OSSFederationToken(
                                AccessKeyId, AccessKeySecret,
                                SecurityToken, Expiration
                        )
                    }
                }
            }
        } catch (e: Exception) {
            throw ClientException(e)
        }
        return null
    }

    interface AuthDecoder {
        fun decode(data: String?): String?
    }
}
