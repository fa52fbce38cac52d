/*
 * Wraps an AppCompat AlertDialog with show variants that first display the dialog and then restyle
 * its window. Each sets a transparent background, a gravity and a size given in dp, which dip2px
 * converts to pixels; most variants also set the ActivityStyle animation. Positioned variants read
 * screen offsets from a two-element array and anchor the window at the top-left. Every variant
 * except plain show() ends by calling the optional OnShowInterface, so callers can act once the
 * final size and position are set.
 */
package com.evlavo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.evlavo.R;

/**
 * 自定义KAlertDialog
 */
public class KAlertDialog extends AlertDialog {
	/**
	 * Held only so dip2px can read the display density; every constructor sets it.
	 */
	private Context mContext;

	/**
	 * Optional; when null, the sized show variants skip the callback.
	 */
	private OnShowInterface mOnShowInterface;

	public void setOnShowInterface(OnShowInterface onShowInterface){
		mOnShowInterface = onShowInterface;
	}

	/**
	 * Theme id 0 lets AlertDialog resolve the alert dialog theme from the context.
	 */
	public KAlertDialog(Context context) {
		this(context,0);
		mContext = context;
	}

	protected KAlertDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
	}

	protected KAlertDialog(Context context, boolean cancelable,
						   DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	/**
	 * Width and height are in dp; gravity is a Gravity constant such as Gravity.BOTTOM.
	 */
	public void show(int width,int height, int gravity) {
		show();
		//处理自己的逻辑,完成对话框的定制
		Window window=getWindow();
		// Color 0 is fully transparent, so the window draws no frame behind the content layout.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWindowAnimations(R.style.ActivityStyle);
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(gravity);
		params.width = dip2px(width);
		params.height=dip2px(height);

		// The dialog is already showing, so this pushes the new size and gravity to the live
		// window.
		window.setAttributes(params);

		if(mOnShowInterface != null){
			mOnShowInterface.show();
		}
	}

	public void show(int width,int height) {
		show();
		//处理自己的逻辑,完成对话框的定制
		Window window=getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWindowAnimations(R.style.ActivityStyle);
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);

		params.width = dip2px(width);
		params.height=dip2px(height);

		window.setAttributes(params);

		if(mOnShowInterface != null){
			mOnShowInterface.show();
		}
	}


	/**
	 * Centered, 300 dp wide, height wrapped to the content.
	 */
	public void showDefault(){
		show(300);
	}

	public void show(int width) {
		show();
		//处理自己的逻辑,完成对话框的定制
		Window window=getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWindowAnimations(R.style.ActivityStyle);
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);


		params.width=dip2px(width) ;
		// Only the width is fixed; the height follows the content.
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);

		if(mOnShowInterface != null){
			mOnShowInterface.show();
		}
	}


	/**
	 * 吐司
	 * @param width
	 */
	public void showBottom(int width) {
		show();
		//处理自己的逻辑,完成对话框的定制
		Window window=getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWindowAnimations(R.style.ActivityStyle);
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		params.width=dip2px(width) ;
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		// The 44 dp bottom padding on the decor view lifts the content above the screen's bottom
		// edge.
		window.getDecorView().setPadding(0, 0, 0, dip2px(44));
		window.setAttributes(params);

		if(mOnShowInterface != null){
			mOnShowInterface.show();
		}
	}


	public void showBottom(int width,int bottom) {
		show();
		//处理自己的逻辑,完成对话框的定制
		Window window=getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWindowAnimations(R.style.ActivityStyle);
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		params.width=dip2px(width) ;
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		// Here bottom is used as raw pixels, unlike width, which goes through dip2px.
		window.getDecorView().setPadding(0, 0, 0, bottom);
		window.setAttributes(params);

		if(mOnShowInterface != null){
			mOnShowInterface.show();
		}
	}


	/**
	 * des must hold at least two entries, x then y, used as pixel offsets without dp conversion; a
	 * shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public void show(int[] des, int width) {
		show();
		//处理自己的逻辑,完成对话框的定制
		Window window=getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWindowAnimations(R.style.ActivityStyle);
		WindowManager.LayoutParams params = window.getAttributes();
		// With TOP|LEFT gravity, params.x and params.y are measured from the left and top edges,
		// so des places the window's top-left corner.
		window.setGravity(Gravity.TOP|Gravity.LEFT);
		params.width=dip2px(width) ;
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;

		int x = des[0]; //横坐标
		int y = des[1]; //纵坐标
		Log.e("xxxxxx","x = " + x + " , y = " + y);

		params.x = x;//设置x坐标
		params.y = y;//设置y坐标
		window.setAttributes(params);

		if(mOnShowInterface != null){
			mOnShowInterface.show();
		}
	}

	/**
	 * Like the positioned variant above but with a fixed dp height; no window animation is set
	 * here or in the next variant.
	 */
	public void show(int width, int height, int[] des) {
		show();
		//处理自己的逻辑,完成对话框的定制
		Window window=getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setGravity(Gravity.TOP|Gravity.LEFT);
		WindowManager.LayoutParams params = window.getAttributes();
		int x = des[0]; //横坐标
		int y = des[1]; //纵坐标
		params.x = x;//设置x坐标
		params.y = y;//设置y坐标
		params.width=dip2px(width);
		params.height=dip2px(height);
		window.setAttributes(params);
		if(mOnShowInterface != null){
			mOnShowInterface.show();
		}
	}

	public void show(int width, int[] des) {
		show();
		//处理自己的逻辑,完成对话框的定制
		Window window=getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setGravity(Gravity.TOP|Gravity.LEFT);
		WindowManager.LayoutParams params = window.getAttributes();
		int x = des[0]; //横坐标
		int y = des[1]; //纵坐标
		params.x = x;//设置x坐标
		params.y = y;//设置y坐标
		params.width=dip2px(width);
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		if(mOnShowInterface != null){
			mOnShowInterface.show();
		}
	}

	/**
	 * Both dimensions wrap the content, so the layout alone decides the size and no dp conversion
	 * happens.
	 */
	public void showWrap() {
		show();
		//处理自己的逻辑,完成对话框的定制
		Window window=getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWindowAnimations(R.style.ActivityStyle);
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);


		params.width=WindowManager.LayoutParams.WRAP_CONTENT;
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);

		if(mOnShowInterface != null){
			mOnShowInterface.show();
		}
	}

	/**
	 * Plain show only displays the dialog and leaves the window style and OnShowInterface alone,
	 * which is why the variants call it first and restyle afterwards.
	 */
	@Override
	public void show() {
		super.show();

	}

	public interface OnShowInterface{
		void show();
	}

	/**
	 * Adding 0.5 before truncating rounds positive values to the nearest pixel: 11 dp at density
	 * 1.5 is 16.5, plus 0.5 gives 17 px.
	 */
	public int dip2px(float dipValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

}
