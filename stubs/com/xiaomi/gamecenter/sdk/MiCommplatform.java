// Stand-in for the Xiaomi game centre SDK's MiCommplatform (com.xiaomi.gamecenter.sdk), only what
// this app calls. No store is reached here: sign-in answers a signed-in account, a pay answers
// unpaid (failed) and an order query answers not paid. Only a test may answer paid, with its own
// subclass put in place of the instance.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.QueryOrderCallback;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {

    static final String TAG = "MiCommplatform";
    /** Pay failed, as the SDK's pay listener codes go. */
    private static final int PAY_FAILED = -18003;

    private static MiCommplatform instance;
    private static MiAccountInfo account;

    protected MiCommplatform() {
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.d(TAG, "Init " + appInfo.getAppId() + " " + appInfo.getAppType());
        instance = new MiCommplatform();
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (account == null) {
            account = new MiAccountInfo(UUID.randomUUID().toString());
        }
        Log.d(TAG, "miLogin " + account.getUid());
        listener.finishLoginProcess(0, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.d(TAG, "miUniPay " + buyInfo.getProductCode() + " " + buyInfo.getCpOrderId() + " unpaid");
        listener.finishPayProcess(PAY_FAILED);
    }

    public void queryOrderStatus(String cpOrderId, QueryOrderCallback callback) {
        Log.d(TAG, "queryOrderStatus " + cpOrderId + " not paid");
        callback.queryResult("WAIT_BUYER_PAY");
    }
}
