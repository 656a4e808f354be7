/*
 * Static hub for the payment SDK, sharing its fields with the listener classes and ShareHelper.
 * initPaySdk must finish, with PaySdkInitListener setting m_isinitSuccess, before doOnlyLogin will
 * log in. A purchase goes through setPayInfo, then doPay directly or doLoginAndPay, whose listener
 * posts CHANNEL_DO_REAL_PAY back to doPay. Each order id is stored in the "orderInfo" preferences
 * before paying and overwritten with empty strings once a result is handled, so queryOrderStatus
 * can pick up an order left pending.
 */
package com.obdavex.carrot3util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.carrot3.mi.CarrotApplication;
import com.obdavex.carrot3.mi.CarrotFantasy;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PayHelper
{
  public static boolean m_isinitSuccess = false;
  private static int payCount = 0;
  /**
   * Game-side position code reported back with the pay callbacks; it is not reset after a
   * purchase.
   */
  static int posType = 0;
  /**
   * Product of the purchase in progress; PayProcessListener reads it to pick the callback message
   * and then resets it to "".
   */
  static String productCode = "";
  public static boolean m_isLogin = false;

  public static void saveMessage(String productId, String cpOrderId)
  {
    Log.d("saveMessage", "productId===== " + productId);
    Map<String, String> map = new HashMap<String, String>();
    map.put("productId", productId);
    map.put("cpOrderId", cpOrderId);
    saveSettingNote(CarrotFantasy.mContent, "orderInfo", map);
  }

  // 保存Preferences
  public static void saveSettingNote(Context context, String fileName, Map<String, String> info)
  {
    // commit writes synchronously, so the order is on disk before doPay goes on to the SDK call.
    SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
    SharedPreferences.Editor edit = settings.edit();
    for (Map.Entry<String, String> entry : info.entrySet())
    {
      edit.putString(entry.getKey(), entry.getValue());
    }
    edit.commit();

  }

  //获取保存的订单信息
  public static String getSettingNote(Context context, String fileName, String infoName)
  {
    SharedPreferences settings = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
    // null when nothing was ever saved; an empty string after saveMessage("", "") has cleared the
    // order.
    return settings.getString(infoName, null);
  }

  public static void initPaySdk()
  {
    Log.d("PayHelper", "pay Init start");
    MiAppInfo appInfo = new MiAppInfo();
    appInfo.setAppId("YOUR_MI_APP_ID");
    appInfo.setAppKey("YOUR_MI_APP_KEY");

    //设置游戏类型 单机或者网游
    appInfo.setAppType(MiAppType.offline);


    MiCommplatform.Init(CarrotApplication.mContext, appInfo, new PaySdkInitListener());

  }

  public static void doLoginAndPay()
  {
    Log.d("PayHelper", "doLoginAndPay");
    MiCommplatform.getInstance().miLogin(CarrotFantasy.mContent,
        new PayLoginListener());
  }

  public static void doOnlyLogin()
  {
    Log.d("PayHelper", "doOnlyLogin,the CarrotFantasy.mContent is " + CarrotFantasy.mContent);
    if (PayHelper.m_isLogin)
    {
      return;
    }
    if (!m_isinitSuccess)
    {
      return;
    }
    MiCommplatform.getInstance().miLogin(CarrotFantasy.mContent,
        new PayLoginQueryListener());
  }

  public static void doPay()
  {
    final MiBuyInfo miBuyInfo = new MiBuyInfo();
    UUID uuid = UUID.randomUUID();
    String orderId = uuid.toString(); //唯一订单号
    // Saved before miUniPay so the order exists in preferences even if no pay result arrives;
    // queryOrderStatus reads it back from there.
    saveMessage(productCode, orderId);
    miBuyInfo.setCpOrderId(orderId);
    miBuyInfo.setProductCode(productCode);
    miBuyInfo.setCount(1);
    Log.d("PayHelper", "start doPay");
    try
    {
      MiCommplatform.getInstance().miUniPay(CarrotFantasy.mContent, miBuyInfo, new PayProcessListener());
    }
    catch (Exception e)
    {
      // An SDK exception becomes a CHANNEL_DO_TIPS toast, and the saved order is left in place.
      Message msg=new Message();
      msg.what = CarrotConstants.CHANNEL_DO_TIPS;
      Bundle bundle=new Bundle();
      bundle.putString("tips", "XiaoMi pay Exception");
      msg.setData(bundle);
      CarrotFantasy.toastHander.sendMessage(msg);
      e.printStackTrace();
    }
  }

  public static void setPayInfo(int type, String productcode, int count)
  {
    posType = type;
    productCode = productcode;
    payCount = count;
  }

  public static  void onCreate()
  {
    Log.d("PayHelper", "onCreate");
  }

  public static void onDestroy()
  {
    Log.d("PayHelper", "onDestroy");
  }

  // 查询订单状态
  public static void queryOrderStatus()
  {
    String cpOrderId = PayHelper.getSettingNote(CarrotFantasy.mContent, "orderInfo", "cpOrderId");
    String productId = PayHelper.getSettingNote(CarrotFantasy.mContent, "orderInfo", "productId");
    Log.d("PayHelper", "productId======= " + productId);
    // Both null (never saved) and "" (cleared) mean no pending order, so no query is made.
    if (TextUtils.isEmpty(cpOrderId))
    {
      return;
    }
    MiCommplatform.getInstance().queryOrderStatus(cpOrderId, new QueryOrderResultListener(productId));
  }



}
