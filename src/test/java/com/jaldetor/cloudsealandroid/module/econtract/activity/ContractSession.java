package com.jaldetor.cloudsealandroid.module.econtract.activity;

import com.google.gson.Gson;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.Steps;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.ContractData;
import com.jaldetor.stubserver.Store;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Test side of the e-contract screens: the seed user's session as LoginActivity stores it, contracts uploaded as the review screen does. */
final class ContractSession {
    private ContractSession() {
    }

    static ContractData data() {
        return HostApplication.server.area(ContractData.class);
    }

    /** Logs in through /login/ and stores token, ids and user_info the way LoginActivity does. */
    static void login() {
        Steps.login(Store.SEED_PHONE);
    }

    /** Uploads a Word file of that text for review (as /contract_upload/ receives it from the app); the contract id. */
    static String upload(String first, String second, String party, String text) {
        String token = SPUtils.getString(RuntimeEnvironment.getApplication(), "token");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("firsttypeid", first).addFormDataPart("secondtypeid", second)
                .addFormDataPart("partyid", party).addFormDataPart("token", token)
                .addFormDataPart("file", "deal.docx", RequestBody.create(MediaType.parse("application/msword"),
                        text.getBytes(StandardCharsets.UTF_8)))
                .build();
        return new Gson().fromJson(post(body, "/contract_upload/"), GeneralReturnBean.class).id;
    }

    private static String post(RequestBody body, String path) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(HostApplication.server.baseUrl() + path).post(body).build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
