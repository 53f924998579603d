/*
 * Shows a paged guide with a row of dots that tracks the current page. onCreate registers this
 * activity as the ScrollLayout's page-change listener and disables the first dot. OnViewChange
 * then moves that single disabled dot as the page changes. The start button opens MainActivity
 * unless the launching intent sets fromMainActivity, and it finishes the guide in both cases.
 */
package com.welreren.scard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welreren.scard.utils.OnViewChangeListener;
import com.welreren.scard.utils.ScrollLayout;

/**
 * 使用指南：左右滑动的五页引导图。
 * 
 */
public class IntroActivity extends Activity implements OnViewChangeListener {

	ScrollLayout mScrollLayout;
	ImageView[] imgs;
	/**
	 * Index of the one dot that is currently disabled. OnViewChange re-enables it before disabling
	 * the new one, so exactly one dot stays disabled.
	 */
	int currentItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_introduction);

		mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayout);
		mScrollLayout.SetOnViewChangeListener(this);
		// 页面下方的圆点，当前页的圆点为白色（不可用状态）
		LinearLayout pointLLayout = (LinearLayout) findViewById(R.id.llayout);
		// The array is sized from the dot layout's children, so any position passed to
		// OnViewChange must be below that count. Otherwise the array lookup throws
		// ArrayIndexOutOfBoundsException.
		imgs = new ImageView[pointLLayout.getChildCount()];
		for (int i = 0; i < imgs.length; i++) {
			imgs[i] = (ImageView) pointLLayout.getChildAt(i);
			imgs[i].setEnabled(true);
		}
		currentItem = 0;
		imgs[currentItem].setEnabled(false);

		Button startBtn = (Button) findViewById(R.id.intro_startmain);
		startBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 从菜单进入时只关闭指南，否则进入主界面
				if (!getIntent().getBooleanExtra("fromMainActivity", false)) {
					startActivity(new Intent(IntroActivity.this, MainActivity.class));
				}
				finish();
			}
		});
	}

	@Override
	public void OnViewChange(int position) {
		imgs[currentItem].setEnabled(true);
		imgs[position].setEnabled(false);
		currentItem = position;
	}
}
