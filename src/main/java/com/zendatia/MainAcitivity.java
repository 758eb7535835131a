/*
 * Shows one WebView under a row of bottom tabs built from the StaticContent arrays. onCreate
 * builds the tabs, highlights the first and loads its URL. A tab click loads that tab's URL and
 * records it in oldMainUrl. The back key walks WebView history, but reloads the current tab's page
 * when history runs out or when the truncated URL repeats. Tab view ids, child indexes and array
 * positions must all match, because onClick and selectBottom index the arrays with them.
 */
package com.zendatia;

import ActivityPack.BaseActivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import tools.StaticContent;

public class MainAcitivity extends BaseActivity implements OnClickListener {
	private WebView webView;
	private String TAG = "MainAcitivity";
	private int screenWidth;
	/**
	 * First 60 characters of the URL seen at the previous back press, used to spot a back press
	 * that left the page unchanged.
	 */
	private String oldUrl = "";
	/**
	 * URL of the tab chosen last; the back key falls back to it.
	 */
	private String oldMainUrl = ""; 
	private LinearLayout main_bottom_layout;//底部布局
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
		setContentView(R.layout.activity_main);
		// Display width in pixels, split evenly among the tabs in selectBottom, e.g. 1080 px / 4
		// tabs = 270 px each.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();     // 屏幕的宽度  
		initActivity();
		initWeb(StaticContent.main_bottom_url_array[0]);//初始化网页
		oldMainUrl = StaticContent.main_bottom_url_array[0];
	}
	/**
	 * 初始化控件
	 */
	public void initActivity(){
		 webView = findViewById(R.id.main_webview);
		 main_bottom_layout = findViewById(R.id.main_bottom_layout);
		 for (int i = 0; i < StaticContent.main_bottom_name_array.length; i++) {
			TextView tv = new TextView(this);
			tv.setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.dp_1), 0, 0);
			tv.setTextSize(10);
			// The id equals the array index, so onClick can index the URL array directly with
			// v.getId().
			tv.setId(i);//设置id
			tv.setOnClickListener(this);
			tv.setGravity(Gravity.CENTER);
			main_bottom_layout.addView(tv);
		}
		 // Must run after all tabs are added, because selectBottom reads children by index.
		 selectBottom(0);
	}
	/**
	 * 初始化WEB网页
	 * @param url
	 */
	private void initWeb(String url){
		// Runs on every tab switch and every back fallback, enabling JavaScript and installing a
		// new client each time.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
	    webView.loadUrl(url);
		// Returning true after loading in the same view keeps links inside this WebView, so they
		// build the history that canGoBack reads.
		webView.setWebViewClient(new WebViewClient(){
			@Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	            // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器  
	            view.loadUrl(url);  
	            return true;  
	        }  
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//得到当前webView的geturl，每次跳转都会产生一个新的URl
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			if(webView.canGoBack()){
				String newurl = webView.getUrl();
				// At a tab's root URL the key goes to the superclass handler instead of stepping
				// back through history.
				for (int i = 0; i < StaticContent.main_bottom_url_array.length; i++) {
					if(newurl.equals(StaticContent.main_bottom_url_array[i])){
						return super.onKeyDown(keyCode, event);  
					}
				}
				// Only the first 60 characters are compared, so two URLs that differ after
				// character 60 count as the same page.
				if(newurl.length()>60){
					newurl = newurl.substring(0, 60);//切割字符串
				}
				// The same truncated URL as at the last press means the previous goBack did not
				// change the page, so the tab's page is reloaded instead.
				if(oldUrl.equals(newurl)){
					initWeb(oldMainUrl);
					return true;
				}else{
					oldUrl = newurl;
					webView.goBack();
					return true;
				}
			}else{
				// With no history the tab page is reloaded, and there is no return here, so the
				// key still reaches the superclass handler below.
				initWeb(oldMainUrl);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 底部按钮监听器
	 */
	@Override
	public void onClick(View v) {
		initWeb(StaticContent.main_bottom_url_array[v.getId()]);
		oldMainUrl = StaticContent.main_bottom_url_array[v.getId()];
		selectBottom(v.getId());
	}
	/**
	 * 选中底部按钮
	 * @param position
	 */
	public void selectBottom(int position){
		for (int i = 0; i < StaticContent.main_bottom_name_array.length; i++) {
				if(i == position){//选中当前立即图标
					TextView tv = (TextView)main_bottom_layout.getChildAt(i);
					// The drawable array holds two entries per tab: 2i is the selected icon and
					// 2i+1 the normal one, e.g. tab 1 uses entries 2 and 3.
					Drawable img = getResources().getDrawable(StaticContent.main_bottom_drawable_array[(i*2)]);
					// setCompoundDrawables draws nothing without bounds, so the icon gets a dp_11
					// square.
					img.setBounds(0, 0,this.getResources().getDimensionPixelSize(R.dimen.dp_11),
							this.getResources().getDimensionPixelSize(R.dimen.dp_11)); //这里必须进行设置
					tv.setCompoundDrawables(null, img, null, null);
					tv.setText(StaticContent.main_bottom_name_array[i]);//设置图片和文字
					// Red marks the selected tab; the others are drawn in gray.
					tv.setTextColor(0xffff0000);
					tv.setWidth(screenWidth/StaticContent.main_bottom_name_array.length);
					tv.setGravity(Gravity.CENTER);
				}else{
					TextView tv = (TextView)main_bottom_layout.getChildAt(i);
					Drawable img = getResources().getDrawable(StaticContent.main_bottom_drawable_array[i*2+1]);
					img.setBounds(0, 0,this.getResources().getDimensionPixelSize(R.dimen.dp_11),
							this.getResources().getDimensionPixelSize(R.dimen.dp_11)); //这里必须进行设置
					tv.setCompoundDrawables(null, img, null, null);
					tv.setText(StaticContent.main_bottom_name_array[i]);//设置图片和文字
					tv.setTextColor(0xff888888);
					tv.setWidth(screenWidth/StaticContent.main_bottom_name_array.length);
					tv.setGravity(Gravity.CENTER);
				}
		}
	}
}
