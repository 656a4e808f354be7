/*
 * Handles the result of PayHelper.queryOrderStatus for the product id captured when the query was
 * made. Only the exact status "TRADE_SUCCESS" sends the success message; any other status, empty
 * or null included, sends the failed one. Both paths and onError then clear the saved order, and
 * onError sends the game no message.
 */
package com.obdavex.carrot3util;

import android.text.TextUtils;
import android.util.Log;

import com.obdavex.carrot3.mi.CarrotFantasy;
import com.xiaomi.gamecenter.sdk.pay.QueryOrderCallback;

// 查询订单
final class QueryOrderResultListener implements QueryOrderCallback
{
  final String productId;

  QueryOrderResultListener(String productId)
  {
    this.productId = productId;
  }

  @Override
  public void onError(int paramInt)
  {
    Log.d("PayHelper", "onError code=== " + paramInt);
    PayHelper.saveMessage("", "");
  }

  @Override
  public void queryResult(String paramString)
  {
    Log.d("PayHelper", "status======= " + paramString);
    if (!TextUtils.isEmpty(paramString) && paramString.equals("TRADE_SUCCESS"))
    {
      Log.d("PayHelper", "查询订单成功，发放奖励");
      CarrotFantasy.shareHelper.sendEmptyMessage(DeviceOrChannelHelper.getPaySuccessMessageWhatByProductId(productId));
    }
    else
    {
      CarrotFantasy.shareHelper.sendEmptyMessage(DeviceOrChannelHelper.getPayFailedMessageWhatByProductId(productId));
    }
    PayHelper.saveMessage("", "");
  }
}
