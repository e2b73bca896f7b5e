/*
 * Opens the code scanner as soon as it is created and turns a scanned code into an order detail
 * lookup. The scan text is Base64-decoded, split on "#" into three parts and passed on as compId,
 * singleNo and fireNo. The page finishes when the detail page returns 200 or the scan does not
 * return RESULT_OK.
 */
package com.xt.dby.ui;

import android.content.Intent;
import android.os.Bundle;

import com.xt.dby.base.BaseActivity;
import com.xt.dby.util.ToastUtil;

import org.apache.commons.codec.binary.Base64;

/**
 * 订单页面
 *
 */
public class OrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this,
				MipcaActivityCapture.class);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			String codedContent = data.getStringExtra("codedContent");
			
			byte[] result = Base64.decodeBase64(codedContent.getBytes());
			String newStr = new String(result);
			// Exactly three parts are needed. "A#B#C" passes, while "A#B" or "A#B#" does not,
			// since split drops trailing empty strings.
			String[] arr = newStr.split("#");
			if(arr.length != 3){
				ToastUtil.showMsg(this, "扫瞄的二维码格式不对！");
				finish();
				return;
			}
			
			// 跳转订单详情页面
			Intent intent = new Intent(this, OrderInfoActivity.class);
			intent.putExtra("compId", arr[0]);
			intent.putExtra("singleNo", arr[1]);
			intent.putExtra("fireNo", arr[2]);
			startActivityForResult(intent, 200);
		}
		
		// OrderInfoActivity returns 200 on back, and the scanner closed without a code returns no
		// RESULT_OK, so this page closes too instead of showing an empty screen.
		if(requestCode == 200 && resultCode == 200 || requestCode == 100 && resultCode != RESULT_OK){
			finish();
		}
	}
}
