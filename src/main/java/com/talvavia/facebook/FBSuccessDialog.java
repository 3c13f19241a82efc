/*
 * Confirmation dialog shown after a feed post completes, with ok, cancel and a do-not-show-again
 * checkbox. Both buttons dismiss it. When the box is ticked, either button first stores true under
 * FacebookConnector.DIALOG_PREF in the default shared preferences. updateWithDialogOrGraph reads
 * that flag and, when it is set, uploads a photo directly instead of opening the feed dialog.
 */
package com.talvavia.facebook;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class FBSuccessDialog extends Dialog implements
		View.OnClickListener {
	
	private Button cancelButton;
	private Button okButton;
	private CheckBox doNotShowAgainCheckBox;

	public FBSuccessDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		setContentView(R.layout.share_success_dialog_layout);
		okButton = findViewById(R.id.success_dialog_ok);
		okButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.success_dialog_cancel);
		cancelButton.setOnClickListener(this);
		doNotShowAgainCheckBox = findViewById(R.id.success_dialog_checkbox);
	}
	

	@Override
	public void onClick(View view) {
		SharedPreferences appSharedPrefs;
		SharedPreferences.Editor prefsEditor ;
		// Any view other than the ok button takes the else branch, which does the same work, so
		// cancel differs from ok only in its id.
		if(view.getId()==R.id.success_dialog_ok)
		{
			if(doNotShowAgainCheckBox.isChecked()){
				appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext().getApplicationContext());
				prefsEditor = appSharedPrefs.edit();
		    	prefsEditor.putBoolean(FacebookConnector.DIALOG_PREF, true);
		    	prefsEditor.commit();
			}
			
				this.dismiss();
		
		}
		else
		{
			if(doNotShowAgainCheckBox.isChecked()){
				appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext().getApplicationContext());
				prefsEditor = appSharedPrefs.edit();
		    	prefsEditor.putBoolean(FacebookConnector.DIALOG_PREF, true);
		    	prefsEditor.commit();
			}
			
				this.dismiss();
		
		}
		
	}
	
}
