/*
 * Login listener for the lost-order check. On success it sets PayHelper.m_isLogin and calls
 * PayHelper.queryOrderStatus, so an order saved before an interrupted payment is looked up. The
 * failure codes produce the same CHANNEL_DO_TIPS toasts as PayLoginListener, and unlisted codes
 * are ignored.
 */
package com.obdavex.carrot3util;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obdavex.carrot3.mi.CarrotFantasy;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

final class PayLoginQueryListener implements OnLoginProcessListener {
      public void finishLoginProcess(int code, MiAccountInfo accountInfo)
      {
        Log.d("PayHelper", "finishLoginProcess,the paramInt is " + code);
        switch (code)
        {
          case 0:
            // 登陆成功
            String uid = accountInfo.getUid();
            PayHelper.m_isLogin = true;
            Log.d("PayHelper", "登陆成功,uid is " + uid);
            // Called right here, not through a handler message; it returns at once when no order
            // id is saved.
            PayHelper.queryOrderStatus();
            break;
          case -102:
            // 登陆失败
            PayHelper.m_isLogin = false;
            Message msg1=new Message();
            msg1.what = CarrotConstants.CHANNEL_DO_TIPS;
            Bundle bundle1=new Bundle();
            bundle1.putString("tips", "登陆失败");
            msg1.setData(bundle1);
            CarrotFantasy.toastHander.sendMessage(msg1);
            break;
          // Cancelling keeps m_isLogin as it was, so a later check tries the login again.
          case -12:
            //取消登录
            Message msg2=new Message();
            msg2.what = CarrotConstants.CHANNEL_DO_TIPS;
            Bundle bundle2=new Bundle();
            bundle2.putString("tips", "取消登录");
            msg2.setData(bundle2);
            CarrotFantasy.toastHander.sendMessage(msg2);
            break;
          case -18006:
            //登陆正在执行，不要重复操作
            Message msg3=new Message();
            msg3.what = CarrotConstants.CHANNEL_DO_TIPS;
            Bundle bundle3=new Bundle();
            bundle3.putString("tips", "登陆正在执行，不要重复操作");
            msg3.setData(bundle3);
            CarrotFantasy.toastHander.sendMessage(msg3);
            break;

        }
      }
    }
