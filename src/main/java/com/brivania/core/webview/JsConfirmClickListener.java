package com.brivania.core.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {

	final JsResult result;
	final JsDialogChromeClient owner;
	JsConfirmClickListener(JsDialogChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		if(this.owner.webView.active) {
			// Any button but the positive one cancels. Once the view is inactive, the result is
			// answered neither way.
			if(which == DialogInterface.BUTTON_POSITIVE) {
				this.result.confirm();
			}else{
                this.result.cancel();
			}
		}
	}
}
