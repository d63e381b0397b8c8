/*
 * Holds a single loading dialog in static fields. show builds an AlertDialog, swaps in the
 * common_dialog layout, hides both buttons and fills in the title and message. dismiss closes it,
 * and the getters hand out the first button and the progress bar so callers can reveal or drive
 * them.
 */
package com.dornetia.mojodroid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornetia.mojodroid.sg.R;

public class LoadingDialog {
    
    private static AlertDialog progressDialog;
    private static ProgressBar progressBar;
    private static TextView titleView;
    private static TextView messageView;
    private static Button firstButton;
    private static Button secondButton; 
    
    
    public static void show(Activity activity, String title, String message){
        // Each call replaces every static reference, so dismiss and the getters only reach the
        // most recent dialog.
        progressDialog = new AlertDialog.Builder(activity).create();
        progressDialog.show();
        
        Window window = progressDialog.getWindow();
        // The layout is set after show and the views are looked up from that window afterwards, so
        // the getters return views from this layout.
        window.setContentView(R.layout.common_dialog);
        
        firstButton = (Button) window.findViewById(R.id.confirm);
        firstButton.setVisibility(View.GONE);
        
        secondButton = (Button) window.findViewById(R.id.cancel);
        secondButton.setVisibility(View.GONE);
        
        titleView = (TextView) window.findViewById(R.id.title);
        titleView.setText(title);
        
        messageView = (TextView) window.findViewById(R.id.message);
        messageView.setText(message);

        progressBar = (ProgressBar) window.findViewById(R.id.progress);
        
        progressDialog.setCancelable(false);
    }
    
    /**
     * Does nothing if show was never called; the field keeps referring to the dismissed dialog.
     */
    public static void dismiss(){
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }
    
    public static Button getFirstButton(){
        return firstButton;
    }
    
    public static ProgressBar getProgressBar(){
        return progressBar;
    }
}
