/*
 * Compound row view that inflates item_my into itself and offers three tappable sections: two show
 * a count with a label, and the third shows a label with an image. Labels and the image name are
 * read once from XML attributes at construction. The owner sets counts later through setFirstNum
 * and setTwoNum, and getViewSection hands out the sections for outside click listeners.
 */
package com.xt.dby.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xt.dby.R;

@SuppressLint("NewApi")
public class MyItemView extends LinearLayout {
	
	//一级标题区域
	private LinearLayout ll_first;
	//二级标题区域
	private LinearLayout ll_two;
	//三级标题区域
	private RelativeLayout rl_three;

	private TextView tv_first_num;
	private TextView tv_first_text;

	private TextView tv_two_num;
	private TextView tv_two_text;

	private TextView tv_three_text;

	private ImageView iv_img;

	/**
	 * Attributes are read by this namespace URI, so the layout XML must declare exactly this URI
	 * for firsttext, twotext, threetext and imglogo to be found.
	 */
	private static final String NAMESPACE = "http://schemas.android.com/apk/res/com.xt.dby";

	public MyItemView(Context context) {
		this(context, null);
	}

	public MyItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		//加载布局
		View.inflate(context, R.layout.item_my, this);
		
		tv_first_num = (TextView) findViewById(R.id.tv_first_num);
		tv_first_text = (TextView) findViewById(R.id.tv_first_text);
		
		tv_two_num = (TextView) findViewById(R.id.tv_two_num);
		tv_two_text = (TextView) findViewById(R.id.tv_two_text);
		
		tv_three_text = (TextView) findViewById(R.id.tv_three_text);
		
		iv_img = (ImageView) findViewById(R.id.iv_img);
		
		ll_first = (LinearLayout) findViewById(R.id.ll_first);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		rl_three = (RelativeLayout) findViewById(R.id.rl_three);
		
		initAttr(attrs);
	}
	
	/**
	 * 从属性集合中获取属性
	 * 
	 * @param attrs
	 */
	public void initAttr(AttributeSet attrs) {
		// A view built in code has no attribute set to read.
		if (attrs == null) {
			return;
		}
		String firsttext = attrs.getAttributeValue(NAMESPACE, "firsttext");
		String twotext = attrs.getAttributeValue(NAMESPACE, "twotext");
		String threetext = attrs.getAttributeValue(NAMESPACE, "threetext");
		String imglogo = attrs.getAttributeValue(NAMESPACE, "imglogo");
		
		tv_first_text.setText(firsttext);
		tv_two_text.setText(twotext);
		tv_three_text.setText(threetext);
		
		iv_img.setBackgroundResource(getResource(imglogo));
	}
	
	public void setFirstNum(String firstNum){
		tv_first_num.setText(firstNum);
	}

	public void setTwoNum(String twoNum){
		tv_two_num.setText(twoNum);
	}
	
	/**
	 * 获取onClick事件所要监听的区域
	 * @param num  1代表第一段，2代表第二段，3代表第三段
	 * @return
	 */
	public ViewGroup getViewSection(int num){
		// Any number other than 1, 2 or 3 returns null, so callers must pass 1 to 3 before setting
		// a listener on the result.
		ViewGroup vg = null;
		switch (num) {
		case 1:
			vg = ll_first;
			break;
		case 2:
			vg = ll_two;
			break;
		case 3:
			vg = rl_three;
			break;
		default:
			break;
		}
		return vg;
	}

	public int getResource(String imageName) {  
	    Context ctx = getContext(); 
	    // Looks the drawable up by name at run time in this app's package. getIdentifier returns 0
	    // when no drawable has that name, and setBackgroundResource(0) then leaves no background.
	    int resId = getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());  
	    return resId;  
	}
}
