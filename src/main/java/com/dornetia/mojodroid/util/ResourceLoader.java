/*
 * Requests a list of page, CSS and JS resources from a server on localhost at the given port,
 * reading and discarding each body. It advances a TextProgressBar after each request and then runs
 * the callback. Keys ending in "Css" or "Js" use the minified serve path with the map's version
 * value; any other key uses the mobile page path.
 */
package com.dornetia.mojodroid.util;

import android.annotation.SuppressLint;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

@SuppressLint("NewApi")
public class ResourceLoader {
	/**
	 * Set by loadResources and read by each helper when it creates its client, so it must be
	 * assigned before the first request.
	 */
	public static String userAgent;
	
	@SuppressLint("NewApi")
	public static void loadResources(TextProgressBar tpb, HashMap<String, String> resources, int port, String ua, Runnable callback) {
		// A null map skips everything, including the callback.
		if (resources != null){
			userAgent = ua;
			
			// The maximum is the key count; e.g. with 8 keys the label after 3 requests shows
			// round(37.5) = 38%.
			int max = resources.keySet().size();

			if (tpb != null)
				tpb.setMax(max);
			
			// 10K read buffer, shared by all requests.
		    byte buffer[] = new byte[10240];
			
		    try {
				// Waits two seconds before the first request; an interrupt is printed and the
				// loading continues.
				Thread.sleep(2 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			int progress = 0;
			
			// Requests run one after another on the calling thread; the helpers catch their own
			// failures, so the loop and the progress always reach the end.
			for (String key : resources.keySet()){
				String version = resources.get(key);
				
				if (key.endsWith("Css")){				
					downloadCss(key, version, port, buffer);
				} else if (key.endsWith("Js")){					
					downloadJs(key, version, port, buffer);
				} else{					
					downloadPage(key, version, port, buffer);
				}
				
				if (tpb != null){
					progress++;
					tpb.setProgress(progress);
					tpb.setText("正在加载资源 ... " + Math.round(((float) progress / (float) max) * 100) + "%");
				}
			}
			
			// Runs on the same thread, after every request has been attempted.
			if (callback != null)
				callback.run();
		}
	}

	private static void downloadCss(String key, String version, int port, byte[] buffer) {
		AndroidHttpClient client = AndroidHttpClient.newInstance(userAgent);
		String url = "http://localhost:"+ port +"/mojo/min/serve/g/" + key + "/lm/" + version + "?v=0.1";

		try {
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			InputStream is = response.getEntity().getContent();
			
			// Only drains the body into the shared buffer; nothing read is kept.
			while (true){
				int read = is.read(buffer);
				if (read == -1) break;
			}
		} catch (Exception e) {
			Log.e("", e.getMessage(), e); 
		}finally{
			// Each resource gets a fresh client, closed here whether or not the request succeeded.
			client.close();
		}
	}
	
	private static void downloadJs(String key, String version, int port, byte[] buffer){
		AndroidHttpClient client = AndroidHttpClient.newInstance(userAgent);
		String url = "http://localhost:"+ port +"/mojo/min/serve/g/" + key + "/lm/" + version + "?v=0.1";
		try {
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			InputStream is = response.getEntity().getContent();
			while (true){
				int read = is.read(buffer);
				if (read == -1) break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			client.close();
		}
	}
	
	private static void downloadPage(String key, String version, int port, byte[] buffer){
		AndroidHttpClient client = AndroidHttpClient.newInstance(userAgent);
		String url = "http://localhost:"+ port +"/mojo/mobile/" + key ;
		try {
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			InputStream is = response.getEntity().getContent();
			while (true){
				int read = is.read(buffer);
				if (read == -1) break;
			}
		} catch (Exception e) {
			Log.e("", e.getMessage(), e);
		}finally{
			client.close();
		}
	}
}
