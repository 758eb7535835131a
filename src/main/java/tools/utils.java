/*
 * Static helpers: a press-twice-to-exit check and dp and sp to pixel conversion.
 */
package tools;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class utils {
	/**
	 * One static flag shared by all calls: the first press sets it and a timer clears it 2 seconds
	 * later.
	 */
	private static Boolean isExit = false;//判断是否退出程序
	/**
	 * 两次点击退出程序
	 * @param context
	 */
	public static void  exitBy2Click(Activity context) {    
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // Each first press creates a new Timer whose task clears the flag, closing the exit
            // window.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            // A second press within the window finishes the activity and ends the process.
            context.finish();
            System.exit(0);
        }

    }
	/**
	 * dp to px
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int  dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero, because the int cast truncates: at density 2.75, 10 dp gives
		// 27.5+0.5 = 28, and -10 dp gives -28.
		return dpValue < 0 ? -(int) (-dpValue * scale + 0.5f) : (int) (dpValue * scale + 0.5f);
	}
	/**
	 * sp to px
	 * @param context
	 * @param spValue
	 * @return
	 */
	public static int  sp2px(Context context, float spValue) {
		// Same rounding, using scaledDensity, which includes the user's font scale.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return spValue < 0 ? -(int) (-spValue * scale + 0.5f) : (int) (spValue * scale + 0.5f);
	}
}
