/*
 * Turns the SDK's pay result into game messages. Success posts a delayed product-specific success
 * message to ShareHelper, and failure and cancel post the failed one. ShareHelper forwards either
 * with PayHelper.posType to native code, and each of these three codes then resets
 * PayHelper.productCode. The saved order is wiped on every code except -18006, which keeps it so
 * queryOrderStatus can check it later. Toasts go to toastHander as message 59 with a "tips" text.
 */
package com.obdavex.carrot3util;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obdavex.carrot3.mi.CarrotFantasy;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

final class PayProcessListener implements OnPayProcessListener
    {
      public void finishPayProcess(int paramInt)
      {
        Log.d("PayHelper", "xiaomi finishPayProcess code is " + paramInt);
        switch (paramInt)
        {
          case 0:
            // 发放应用内道具
            Log.d("PayHelper", "支付成功");
            // The message id is looked up from productCode before productCode is cleared below;
            // swapping these lines would look up "".
            CarrotFantasy.shareHelper.sendEmptyMessageDelayed(
                DeviceOrChannelHelper.getPaySuccessMessageWhatByProductId(PayHelper.productCode), 500);
            //清除支付信息
            PayHelper.productCode = "";
            PayHelper.saveMessage("", "");
            break;
          case -18006:
            //支付正在执行中，请稍后再查询确认
            Message msg1=new Message();
            msg1.what = 59;
            Bundle bundle1=new Bundle();
            bundle1.putString("tips", "支付操作正在执行");
            msg1.setData(bundle1);
            CarrotFantasy.toastHander.sendMessage(msg1);
            break;
          case -18003:
            //支付失败
            PayHelper.saveMessage("", "");
            Message msg2=new Message();
            msg2.what = 59;
            Bundle bundle2=new Bundle();
            bundle2.putString("tips", "支付失败");
            msg2.setData(bundle2);
            CarrotFantasy.toastHander.sendMessage(msg2);
            CarrotFantasy.shareHelper.sendEmptyMessageDelayed(
                DeviceOrChannelHelper.getPayFailedMessageWhatByProductId(PayHelper.productCode), 500);
            //清除支付信息
            PayHelper.productCode = "";
            break;
          case -18004:
            //取消购买
            PayHelper.saveMessage("", "");
            Message msg3=new Message();
            msg3.what = 59;
            Bundle bundle3=new Bundle();
            bundle3.putString("tips", "取消购买");
            msg3.setData(bundle3);
            CarrotFantasy.toastHander.sendMessage(msg3);
            CarrotFantasy.shareHelper.sendEmptyMessageDelayed(
                DeviceOrChannelHelper.getPayFailedMessageWhatByProductId(PayHelper.productCode), 500);
            //清除支付信息
            PayHelper.productCode = "";
            break;
          // Unknown codes drop the saved order but keep productCode and send the game no callback.
          default:
            PayHelper.saveMessage("", "");
            break;
        }
      }
    };
