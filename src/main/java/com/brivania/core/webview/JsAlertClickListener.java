/*
 * Button handler for a JavaScript alert dialog: it always dismisses the dialog, but confirms the
 * page's JsResult only while the owning web view is active.
 */
package com.brivania.core.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {

	final JsResult result;
	final JsDialogChromeClient owner;
	JsAlertClickListener(JsDialogChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(this.owner.webView.active) {
			this.result.confirm();
		}
	}
}
