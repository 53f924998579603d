/*
 * Shows a static about screen: onCreate removes the title bar, then sets the activity_about layout
 * as the window's content.
 */
package com.welreren.scard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * "关于"窗口。
 * 
 */
public class AboutActivity extends Activity {
	
	/** 建立窗口、创建动作 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 去除标题栏
		// 在setContentView之前调用
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 为本窗口设定layout文件
		setContentView(R.layout.activity_about);
	}
}
