/*
 * Downloads the new APK named by CommonFunction.updateInfo and opens the system installer on it,
 * showing progress in a dialog. showUpdateDialog prepares the upgrade folder on external storage,
 * shows a horizontal ProgressDialog and starts a worker thread that calls downloadApk. downloadApk
 * streams the response into a ".tmp" file while updating that dialog, checks the length, then
 * renames the file to the APK name that getUpgradeFile looks for. The cancelled flag is shared by
 * the dialog button, the worker thread and the download loop, so a cancel stops reading at the
 * next buffer. A failed download shows a dialog whose retry button runs the whole flow again.
 */
package com.dornetia.mojodroid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.dornetia.mojodroid.sg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ApkUpdater {
	static final String TAG = ApkUpdater.class.getSimpleName();
	
	/**
	 * Created on the first getInstance call; progressDialog and cancelled live on this object and
	 * are shared by everything it starts.
	 */
	public static ApkUpdater instance = null;
	
	public static ApkUpdater getInstance(){
		if (instance == null){
			instance = new ApkUpdater();
		}
		return instance;
	}
	
	/**
	 * The path ends with a separator so a file name can be appended directly, e.g. package "a.b"
	 * gives "<external storage>/Android/data/a.b/upgrade/".
	 */
	public static String getUpgradeDir(String pkgName){
		return Environment.getExternalStorageDirectory() + "/Android/data/" + pkgName
				+ File.separator + "upgrade" + File.separator;
	}
	
	/**
	 * Returns null rather than a File while the APK for the current version is not in the folder.
	 */
	public static File getUpgradeFile(String pkgName){
		String upgradeFolder = getUpgradeDir(pkgName);
		File upgradeFile = new File(upgradeFolder, getApkName());
		
		if (!upgradeFile.exists()){
			return null;
		}
		return upgradeFile;
	}
	
	/**
	 * Depends on the "version" entry of updateInfo, so updateInfo must be filled before any
	 * upgrade path is built; version "2.1" gives "sanguolaile_v2.1.apk".
	 */
	public static String getApkName(){
		return "sanguolaile_v" + CommonFunction.updateInfo.get("version") + ".apk";
	}
	
	/**
	 * Either creates the folder or runs clearUpgradeDir on the existing one before a download
	 * starts.
	 */
	public static void prepareUpgradeDir(String pkgName){
		File upgradeDir = new File(getUpgradeDir(pkgName));
		if (!upgradeDir.exists()){
			upgradeDir.mkdirs();
		}else{
			clearUpgradeDir(pkgName);
		}
	}
	
	public static void clearUpgradeDir(String pkgName){
		ArrayList<String> ignoreList = new ArrayList<String>();
		ignoreList.add("upgrade");
		
		CommonFunction.clearDirectory(getUpgradeDir(pkgName), ignoreList);
	}
	
	/**
	 * downloadApk calls setMax and setProgress on this, so showUpdateDialog must create it before
	 * downloadApk runs.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Set to true by the dialog button and polled by the worker thread and the read loop.
	 */
	boolean cancelled = false;
	
	public void showUpdateDialog(final Activity activity){
		// A "type" containing "must" marks a forced update: the button reads exit instead of
		// cancel, and pressing it kills the process.
		final boolean exitOnClose = (CommonFunction.updateInfo.get("type")).contains("must");
		
		prepareUpgradeDir(activity.getPackageName());

		progressDialog = new ProgressDialog(activity);
		progressDialog.setIcon(R.drawable.sgllicon);
		progressDialog.setTitle(activity.getString(R.string.upgrade));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage(activity.getString(R.string.downloading));
		// Back and outside touches are turned off, so the button is the only way to stop the
		// download from this dialog.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		progressDialog.setButton(exitOnClose ? activity.getString(R.string.exit)  : activity.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						cancelled = true;
						clearUpgradeDir(activity.getPackageName());
						dialog.cancel();
						if (exitOnClose){
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}
				});
		
		progressDialog.show();
		
		new Thread() {
			public void run() {
				// The worker thread gets its own Looper before it may build the error AlertDialog;
				// the finally block then enters Looper.loop so that thread keeps processing
				// messages.
				Looper.prepare();
				try {
					// Checked before and after the download, so a cancel during either step skips
					// the installer launch.
					if (cancelled) return;
					downloadApk(activity);
					if (cancelled) return;

					// installing ...
					File upgradeFile = getUpgradeFile(activity.getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(upgradeFile), "application/vnd.android.package-archive");
					// Hands the downloaded file to the package installer through a file Uri, with
					// request code 1.
					activity.startActivityForResult(intent, 1);
					progressDialog.cancel();
				} catch (IOException e) {
					Log.w(TAG, e.getMessage());
					progressDialog.cancel();
					
					AlertDialog.Builder admDialog = new AlertDialog.Builder(activity);
					admDialog.setIcon(R.drawable.sgllicon);
					admDialog.setTitle(activity.getString(R.string.upgrade_error));
					admDialog.setMessage(e.getMessage());

					admDialog.setPositiveButton(activity.getString(R.string.retry), new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Retry calls showUpdateDialog again, which clears the upgrade folder
							// and starts a new progress dialog and thread.
							showUpdateDialog(activity);
						}
					});
					
					admDialog.setNegativeButton(exitOnClose ? activity.getString(R.string.exit)  : activity.getString(R.string.cancel),  new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
						    dialog.cancel();
						    if (exitOnClose){
						    	android.os.Process.killProcess(android.os.Process.myPid());
							}
						}
					});
					
					admDialog.create();
					admDialog.show();
				} finally {
					Looper.loop();
					Looper.myLooper().quit();
				}
			}
		}.start();
	}

	// download
	public void downloadApk(final Context context) throws IOException {		
	    HttpURLConnection connection;

	    // Loops while the response code is 302, opening a new connection to the first Location
	    // header value each time.
	    for (connection = (HttpURLConnection)new URL(CommonFunction.updateInfo.get("downloadUrl")).openConnection(); 
	    		    connection.getResponseCode() == 302;
	    		    connection = (HttpURLConnection)new URL(connection.getHeaderFields().get("Location").get(0)).openConnection()){
	    }

	    InputStream is = connection.getInputStream();
	    int size = connection.getContentLength();

	    // A missing or zero length is rejected because both the progress maximum and the final
	    // length check need it.
	    if (size <= 0){
	    	connection.disconnect();
	    	throw new IOException("file size unknown");
	    }

	    if (is == null) {
	    	throw new RuntimeException("stream is null");
	    }

	    progressDialog.setMax(size);

	    // Writing to a ".tmp" name keeps getUpgradeFile from seeing a partial APK; only a checked
	    // file is renamed.
	    FileOutputStream fos = new FileOutputStream(getUpgradeDir(context.getPackageName())+ getApkName() + ".tmp");

	    byte[] buf = new byte[1024];
	    try {
	    	int downloadedSize = 0;

	    	try {
	    		// Checked before every read, so a cancel takes effect within one 1024-byte buffer.
	    		while (!cancelled) {
	    			int numread = is.read(buf);

	    			if (numread == -1) {
	    				break;
	    			}

	    			fos.write(buf, 0, numread);
	    			downloadedSize += numread;

	    			progressDialog.setProgress(downloadedSize);
	    		}
	    	} catch (IOException ex) {
	    		Log.w(TAG, "error: " + ex.getMessage(), ex);
	    		clearUpgradeDir(context.getPackageName());
	    		throw ex;
	    	}
	    } catch (Throwable t) {
	    	if (is != null) {
	    		is.close();
	    	}
          
	    	if (fos != null) {
	    		fos.close();
	    	}

	    	// a failure after the user cancelled is ignored
	    	if (!cancelled) {
	    		throw t;
	    	}
	    	return;
	    }

	    if (is != null) {
	    	is.close();
	    }

	    if (fos != null) {
	    	fos.close();
	    }

	    // After a cancel the method returns without checking or renaming the ".tmp" file.
	    if (!cancelled){
		    // check tmp file
		    File file = new File(getUpgradeDir(context.getPackageName()) + getApkName() + ".tmp");
	    	    
		    if (!file.exists()) {
		    	throw new IOException(context.getString(R.string.downloaded_file_does_not_exist));
		    }
		    
		    // For example, a length header of 5000000 with 4999000 bytes written deletes the file
		    // and fails as an incomplete download.
		    if (file.length() != size) {
		    	file.delete();
		    	throw new IOException(context.getString(R.string.incomplete_download));
		    } 
		    
		    // The rename gives the file the final name that getUpgradeFile checks for.
		    if (!file.renameTo(new File(getUpgradeDir(context.getPackageName())+ getApkName()))){
		    	file.delete();
		    	throw new IOException(context.getString(R.string.failed_to_rename));
		    }
	    }
	}
}
