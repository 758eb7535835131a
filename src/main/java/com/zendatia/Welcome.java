/*
 * Splash and guide screen. When the stored flag is empty it shows the page dots, saves the flag as
 * "1" and lets the user swipe through the loc_list images. Otherwise it shows a single image and
 * opens MainAcitivity after 2 seconds. dispatchTouchEvent turns each horizontal drag into a
 * selecter call. selecter moves current_Loc and refreshes the dots through initLocLayout, and a
 * forward swipe on the last image opens the main screen.
 */
package com.zendatia;

import ActivityPack.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tools.FilesManager;
import tools.StaticContent;

public class Welcome extends BaseActivity {
	/**
	 * Stored first-launch flag; an empty value sends onCreate into the guide path.
	 */
	private String isFirst = ""; 
	private LinearLayout loc_layout;
	private ImageView wel_iv;
	private float downX;
	/**
	 * Reset to 0 after each gesture, so 0 means no move was seen.
	 */
	private float currentX = 0;
	private float currentY = 0;
	private float downY;
	/**
	 * Index into loc_list of the image shown, kept between 0 and length-1.
	 */
	private int current_Loc = 0;//当前动图为第几个
	private String TAG = "Welcome";	//当前的activity的标识
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
		setContentView(R.layout.activity_welcome);
		initActivity();
		isFirst = (String)FilesManager.loadShared(this, "isFirst", "First");
		if(isFirst.equals("")){
			loc_layout.setVisibility(View.VISIBLE);
			// Saving "1" sends the next launch into the timed splash branch.
			FilesManager.saveShared(this, "isFirst", "First", "1");  
		}else{
			wel_iv.setImageResource(R.drawable.wel_iv);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(Welcome.this,MainAcitivity.class);
					startActivity(intent);
					finish();
				}
			}, 2000);
		}
		
	}
	@Override
	protected void onDestroy() {
		// Drops the pending splash jump, so a screen that is gone opens no main screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void initActivity() {
		wel_iv = this.findViewById(R.id.wel_image);
		// The first guide image shows at start; the splash branch then replaces it with wel_iv.
		wel_iv.setImageResource(StaticContent.loc_list[0]);
		loc_layout = this.findViewById(R.id.pager_loc);
		for (int i = 0; i < StaticContent.loc_list.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.wel_nor);
			// Indicator ids equal the page index that initLocLayout highlights.
			imageView.setId(i);//给每个imageview设置id
			imageView.setPadding(10, 0, 10, 0);
			loc_layout.addView(imageView);
		}
		initLocLayout(0);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE://滑动过程中的当前坐标
			currentY = event.getY();
			currentX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// The threshold is 10 px: down at 300 and last move at 100 gives -200, so selecter(1)
			// shows the next image. The currentX!=0 check stops a tap with no move from counting
			// as a forward swipe.
			if(currentX - downX > 10){//向右滑动
					selecter(-1);
			}else if(currentX - downX < -10 && currentX!=0){
				selecter(1); 
			}else{
				selecter(0);
			}
			currentX = 0;
			break;
		default:
			break;
		}
		// Returning true consumes every touch, so child views get none.
		return true;
	}
	/**
	 * 1 moves to the next image, -1 to the previous one, and 0 does nothing.
	 */
	public void selecter(int i){
		if(i!=0){
			if(i==1){//向左滑动
				// With 4 images and current_Loc at 3, 3+1 >= 4, so the main screen opens instead
				// of an out-of-range image.
				if(current_Loc+1 >= StaticContent.loc_list.length){//最后一张直接跳转
					Intent intent = new Intent(Welcome.this,MainAcitivity.class);
					startActivity(intent);
					finish();
				}else{
					current_Loc++;//地址+1，获取下一张图片的地址
					wel_iv.setImageResource(StaticContent.loc_list[current_Loc]);
					initLocLayout(current_Loc);
				}
			}
			if(i==-1){//向右滑动
					// At the first image a backward swipe is ignored.
					if(current_Loc-1 >= 0 ){
						current_Loc--;
						wel_iv.setImageResource(StaticContent.loc_list[current_Loc]);
						initLocLayout(current_Loc);
					}
			}
		}
	}
	/**
	 * 初始化locLayout
	 * @param selectLoc
	 */
	public void initLocLayout(int selectLoc) {
		// Relies on the dot order matching loc_list, set by the ids given in initActivity.
		for (int i = 0; i < loc_layout.getChildCount(); i++) {
			if(i==selectLoc){
				ImageView iv = (ImageView)loc_layout.getChildAt(i);
				iv.setImageResource(R.drawable.wel_sel);
			}else{
				ImageView iv = (ImageView)loc_layout.getChildAt(i);
				iv.setImageResource(R.drawable.wel_nor);
			}
		}
	}
}
