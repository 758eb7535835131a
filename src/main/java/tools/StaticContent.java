/*
 * Shared constant tables read by both screens: guide images, and the tab URLs, titles and icons.
 * The three tab arrays are parallel by index, and the drawable array holds two entries per tab.
 */
package tools;

import com.zendatia.R;

public class StaticContent {
	public static int welcome = 0;
	/**
	 * Each entry is one guide page, so this length sets both the number of pages and the number of
	 * indicator dots.
	 */
	public static int[] loc_list = new int[]{R.drawable.shouye1,R.drawable.shouye2,R.drawable.shouye3,R.drawable.shouye4};
	/**
	 * Its place first in main_bottom_url_array makes it the start page that onCreate loads.
	 */
	public static String zhuye = "http://www.tmall.com/wh/tpl/tm-food-m-wh/index";//ios版的天猫 淘宝首页地址
	public static String jiudianjiu = "http://temai.m.taobao.com/cheap.htm?pt=1&pid=YOUR_PID_CHEAP";//9.9包邮
	public static String chuanyidapei = "http://ai.m.taobao.com/bu.html?id=1&pid=YOUR_PID_AI";//天天特价
	public static String myHome = "https://m.taobao.com/my_taobao.htm?spm=a21bo.7724922.1997525045.1.uGi5qF";//个人中心
	//网址列表
	public static String[] main_bottom_url_array = new String[]{zhuye,jiudianjiu,chuanyidapei,myHome};
	//底部tabview的title
	public static String[] main_bottom_name_array = new String[]{"主   页","9.9包邮","天天特价","个人中心"};
	//底部tabview的drawable
	public static int[] main_bottom_drawable_array = new int[]{R.drawable.home_sel,R.drawable.home_nor,R.drawable.baoyou_sel,
																						R.drawable.baoyou_nor,R.drawable.chuanyi_sel,R.drawable.chuanyi_nor,
																						R.drawable.myhome_sel,R.drawable.myhome_nor};
	

}
