package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jaldetor.cloudsealandroid.HostApplication;
import com.jaldetor.cloudsealandroid.Wait;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.StampListBean;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.stubserver.PayData;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test side of the pay screens: the renewal calls the app makes, posted for the logged-in user. */
final class PayOrders {
    private PayOrders() {
    }

    private static String post(String path, FormBody.Builder form) {
        form.add("token", SPUtils.getString(RuntimeEnvironment.getApplication(), "token"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(HostApplication.server.baseUrl() + path).post(form.build()).build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Wait.until for an outcome of the Alipay SDK, whose first payV2 here takes several seconds. */
    static void patiently(BooleanSupplier done) {
        for (int i = 0; i < 2 && !done.getAsBoolean(); i++) {
            try {
                Wait.until(done);
            } catch (AssertionError slow) {
                // once more
            }
        }
        Wait.until(done);
    }

    /** The company's seals as /companydevice/ lists them to the renewal pickers. */
    static ArrayList<SealInfoBean> companySeals() {
        return new ArrayList<>(new Gson().fromJson(post("/companydevice/", new FormBody.Builder()), StampListBean.class).deviceinfo);
    }

    /** A renewal order of one seal, as RechargeActivity places it on /gopay/ (Alipay) or /advance_orders/ (WeChat). */
    static PayData.Order place(String path, String seal, String type, int years) {
        String total = HostApplication.server.area(PayData.class).cost(seal, type)
                .multiply(BigDecimal.valueOf(years)).setScale(2).toPlainString();
        String fees = "[{\"strSealid\":\"" + seal + "\",\"strPaymentType\":\"" + type + "\"}]";
        String reply = post(path, new FormBody.Builder().add("strFeesinfo", fees).add("strTotal", total)
                .add("strKey", "STR_KEY_PLACEHOLDER").add("strNum", String.valueOf(years)));
        return HostApplication.server.area(PayData.class).order(JsonParser.parseString(reply).getAsJsonObject().get("strOrdernum").getAsString());
    }
}
