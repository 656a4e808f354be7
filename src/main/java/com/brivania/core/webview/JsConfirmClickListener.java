package com.brivania.core.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {

	final JsResult result;
	final FYDWebView$6 owner;
	JsConfirmClickListener(FYDWebView$6 owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		if(this.owner.webView.active) {
			// -1 is DialogInterface.BUTTON_POSITIVE; any other button cancels. Once the view is
			// inactive, the result is answered neither way.
			if(which == -1) {
				this.result.confirm();
			}else{
                this.result.cancel();
			}
		}
	}
}
