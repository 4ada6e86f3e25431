/*
 * Builds and shows two kinds of alert dialog, both with the app launcher icon: an exit-style one
 * with positive and negative buttons, and a purchase one with a single positive button and a
 * cancel callback. Each kind has three layers. The create method builds the AlertDialog, the
 * MessageBox method shows it on the calling thread, and the PostMessageBox method posts that show
 * call through a Handler so it runs on the Handler's thread. That lets code off the UI thread ask
 * for a dialog.
 */
package com.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.openfeint.api.R;

public class DialogTool {
	/*	Function Purpose : showMessageBox
	 *********************************************************/
	public static void MessageBoxExit(Context ctx, String title, String text,
			String yes, DialogInterface.OnClickListener yesListner, String no,
			DialogInterface.OnClickListener noListner) {
		// Shows the dialog at once on the current thread, so the caller must already be on the
		// thread that owns the Context's UI.
		DialogTool.createAlertDialogExit(ctx, title,
				text, yes, yesListner, no, noListner).show();
	}
	
	/****************************************************
	 * Function Purpose : PostMessageBox
	 ****************************************************/
	public static void PostMessageBoxExit(final Context ctx, 
			Handler handler,final String title
			,final String message, final String yes, 
			final DialogInterface.OnClickListener yesListner
			,final String no, final DialogInterface.OnClickListener noListner){
		// The parameters are final so the anonymous Runnable can capture them; the dialog appears
		// only when the Handler's looper runs the posted task.
		handler.post(new Runnable(){
			public void run(){
				MessageBoxExit(ctx,title,message,yes,yesListner,no,noListner);
			}
		});
	}
	
	/****************************************************
	 * Function Purpose : createAlertDialog
	 ****************************************************/
	public static AlertDialog createAlertDialogExit(Context ctx, String title,
			String message, String yes,
			DialogInterface.OnClickListener yesListner, 
			String no,
			DialogInterface.OnClickListener noListner) {
		
		// Button labels and listeners go straight to the builder; a null listener leaves the
		// button simply dismissing the dialog.
		return new AlertDialog.Builder(ctx)
		.setIcon(R.drawable.ic_launcher)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(yes, yesListner)
		.setNegativeButton(no, noListner)
		.create();
	}

	/*	Function Purpose : showMessageBox
	 *********************************************************/
	public static void MessageBoxCashPurchase(Context ctx, String title, String text,
			String yes, DialogInterface.OnClickListener yesListner, 
			DialogInterface.OnCancelListener cancelListner) {
		DialogTool.createAlertDialogCashPurchase(ctx, title,
				text, yes, yesListner, cancelListner).show();
	}
	
	/****************************************************
	 * Function Purpose : PostMessageBox
	 ****************************************************/
	public static void PostMessageBoxCashPurchase(final Context ctx, 
			Handler handler,final String title
			,final String message, final String yes, 
			final DialogInterface.OnClickListener yesListner
			,final DialogInterface.OnCancelListener cancelListener){
		handler.post(new Runnable(){
			public void run(){
				MessageBoxCashPurchase(ctx,title,message,yes,yesListner,cancelListener);
			}
		});
	}
	
	/****************************************************
	 * Function Purpose : createAlertDialog
	 ****************************************************/
	public static AlertDialog createAlertDialogCashPurchase(Context ctx, String title,
			String message, String yes,
			DialogInterface.OnClickListener yesListner, 
			DialogInterface.OnCancelListener cancelListener) {
		
		// There is no negative button here, so a back-key cancel reaches cancelListener instead of
		// a button listener.
		return new AlertDialog.Builder(ctx)
		.setIcon(R.drawable.ic_launcher)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(yes, yesListner)
		.setOnCancelListener(cancelListener)
		.create();
	}
}
