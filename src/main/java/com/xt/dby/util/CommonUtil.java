/*
 * Static helpers for the app: reading and writing string values in one private SharedPreferences
 * file named by DEFAULT_FILE, choosing a storage root, formatting the current time, and reading
 * the package version name. The three domain methods all parse that version name, and isLogin
 * reads back a flag stored through put. Each call opens the preferences file again, so nothing is
 * cached between calls.
 */
package com.xt.dby.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共工具类
 */
public class CommonUtil {

	/**
	 * Name of the single preferences file shared by put, get, remove, clear and isLogin.
	 */
	private static final String DEFAULT_FILE = "config";
	
	/**
	 * 向默认的SharedPreferences中保存一个字符串类型的数据
	 * @param cxt
	 * @param key
	 * @param value
	 */
	public static void put(Context cxt, String key, String value){
		SharedPreferences spf = cxt.getSharedPreferences(DEFAULT_FILE,
				Activity.MODE_PRIVATE);
		Editor edit = spf.edit();
		edit.putString(key, value);
		// commit writes synchronously, so a get called right after sees the new value.
		edit.commit();
	}

	/**
	 * 向默认的SharedPreferences中获取一个字符串类型的数据
	 * @param cxt
	 * @param key
	 * @return
	 */
	public static String get(Context cxt, String key) {
		SharedPreferences spf = cxt.getSharedPreferences(DEFAULT_FILE,
				Activity.MODE_PRIVATE);
		// A missing key yields an empty string, not null, which isLogin and other callers can
		// compare safely.
		return spf.getString(key, "");
	}
	
	/**
	 * 从默认的SharedPreferences中删除指定的key值
	 * @param cxt
	 * @param key
	 */
	public static void remove(Context cxt, String key){
		SharedPreferences spf = cxt.getSharedPreferences(DEFAULT_FILE,
				Activity.MODE_PRIVATE);
		Editor edit = spf.edit();
		edit.remove(key);
		// Removing a key that is absent still commits and changes nothing.
		edit.commit();
	}

	/**
	 * 清除默认的SharedPreferences中的所有值
	 * @param cxt
	 */
	public static void clear(Context cxt) {
		SharedPreferences spf = cxt.getSharedPreferences(DEFAULT_FILE,
				Activity.MODE_PRIVATE);
		Editor edit = spf.edit();
		// Wipes every key in the file, including the login flag that isLogin reads.
		edit.clear();
		edit.commit();
	}
	
	/**
	 * 获取文件根目录
	 * @param context
	 * @return
	 */
	public static String getFileRoot(Context context) {
        // External app storage is used only when media is mounted and getExternalFilesDir returns
        // a non-null directory; otherwise internal storage is the fallback.
        File external = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? context.getExternalFilesDir(null)
                : null;
        if (external != null) {
            return external.getAbsolutePath();
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }
	
	/**
	 * 返回系统日期
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDate(){
		// 当前系统时间
		String pattern = "yyyy'-'MM'-'dd";
		// A new formatter on each call keeps no formatter state between callers; the quoted dashes
		// are literal separators, giving year-month-day.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(false);
		String date = sdf.format(new Date());
		return date;
	}
	
	/**
	 * 返回当前时间，精确到秒
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime(){
		String pattern = "yyyy-MM-dd HH:mm:ss";
		// Same approach as getCurrentDate, with 24-hour hours down to the second.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(false);
		String time = sdf.format(new Date());
		return time;
	}
	
	/**
	 * 获取应用的版本号
	 * @param ctx
	 * @return
	 */
	public static String getVersion(Context ctx){
        String version = "";
        try {
            // ---get the package info---
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            // If the package lookup throws, version stays as the empty string.
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
	}
	
	/**
	 * 获取当前环境的地址（版本号第三位为偶数时为正式环境，否则为测试环境）
	 * @return
	 */
	public static String getDomain(Context ctx){
		String version = getVersion(ctx);
		// A version name needs at least three dot-separated parts, or split[2] throws; an empty
		// result from getVersion throws the same way. For "1.2.4", 4 is even, so the first host is
		// returned.
		String[] split = version.split("\\.");
		Integer ver = Integer.parseInt(split[2]);
		if(ver % 2 == 0){
			return "http://www.portal.example";
		}else{
			return "http://testn.portal.example";
		}
	}
	
	/**
	 * 获取Xt服务的地址
	 * @param ctx
	 * @return
	 */
	public static String getXtDomain(Context ctx){
		String version = getVersion(ctx);
		String[] split = version.split("\\.");
		// Same parity rule as getDomain: for "1.2.5", 5 is odd, so the second host is chosen.
		Integer ver = Integer.parseInt(split[2]);
		if(ver % 2 == 0){
			return "http://www.filehub.example";
		}else{
			return "http://test.filehub.example";
		}
	}
	
	/**
	 * 获取Uad服务的地址
	 * @param ctx
	 * @return
	 */
	public static String getUadDomain(Context ctx){
		String version = getVersion(ctx);
		String[] split = version.split("\\.");
		Integer ver = Integer.parseInt(split[2]);
		// Same parity rule again; all three domain methods must read the same third part to stay
		// consistent.
		if(ver % 2 == 0){
			return "http://vuad.portal.example";
		}else{
			return "http://tuad.portal.example";
		}
	}
	
	/**
	 * md5摘要，返回大写十六进制字符串
	 * @param s
	 * @return
	 */
	public static String MD5(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			// getBytes uses the platform default charset, so non-ASCII input depends on that
			// setting.
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			// An MD5 digest is 16 bytes, so the result is 32 hex characters.
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int, so masking with 0xf after the shift keeps only
				// the high nibble; byte 0xAB gives 'A' here and 'B' on the next line.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			// The caller gets null instead of a hex string when hashing fails.
			return null;
		}
	}
	
	/**
	 * 判断是否登录
	 * @param cxt
	 * @return
	 */
	public static boolean isLogin(Context cxt){
		boolean isLogin = false;
		String isLoginStr = get(cxt, Contants.IS_LOGIN);
		// Only the exact value "Y" counts as logged in; a missing key gives an empty string and so
		// false.
		if(Contants.BOOLEAN_Y.equals(isLoginStr)){
			isLogin = true;
		}
		return isLogin;
	}
}
