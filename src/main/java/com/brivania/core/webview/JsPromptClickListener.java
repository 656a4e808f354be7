package com.brivania.core.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptClickListener implements DialogInterface.OnClickListener {

	final EditText input;
	final JsPromptResult result;
	final JsDialogChromeClient owner;
	JsPromptClickListener(JsDialogChromeClient owner, JsPromptResult result, EditText input) {
		this.owner = owner;
		this.result = result;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		if(this.owner.webView.active) {
			// The positive button confirms with the typed text. Other buttons cancel. An
			// inactive view answers neither way.
			if(which == DialogInterface.BUTTON_POSITIVE) {
				this.result.confirm(this.input.getText().toString());
			}else{
                this.result.cancel();
			}
		}
	}
}
