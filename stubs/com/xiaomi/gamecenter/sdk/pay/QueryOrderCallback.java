// Stand-in for the Xiaomi game centre SDK's order query callback (com.xiaomi.gamecenter.sdk.pay).
package com.xiaomi.gamecenter.sdk.pay;

public interface QueryOrderCallback {
    void onError(int code);

    void queryResult(String status);
}
