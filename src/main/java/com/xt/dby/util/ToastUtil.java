/*
 * Shows a short toast by default, or one with a duration chosen by the caller.
 */
package com.xt.dby.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	
	public static void showMsg(Context ctx, String message){
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}
	
	public static void showMsg(Context ctx, String message, int length){
		Toast.makeText(ctx, message, length).show();
	}
}
