/*
 * Shows the language preferences from langconfigurations with confirm and cancel buttons, each
 * wired to its own listener. On pause, if languageChanged is true, the stored "language" value is
 * applied through the languages library call.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Button;

import app.fastpro.com.R;

import im.delight.android.languages.CustomLanguage;

public class LanguageSelection extends PreferenceActivity  {

	
	/**
	 * Boxed Boolean: onPause unboxes it, so it depends on onCreate having set it to false.
	 */
	Boolean languageChanged;

	@Override
	public void onCreate(Bundle bundle) {
		
		
		super.onCreate(bundle);

		addPreferencesFromResource(R.xml.langconfigurations);

		setContentView(R.layout.languageselection);
		
	    this.languageChanged = false;
	    
	    // If either button is missing from the layout, the exception closes the screen.
	    try {
	    	Button button = (Button) findViewById(R.id.button1);

	    	Button cancel = (Button) findViewById(R.id.cancel);
	    	
	    	cancel.setOnClickListener(new CancelClickListener(this));
	    	
	    	button.setOnClickListener(new ConfirmClickListener(this));

	    }

	    catch (Exception e) {

	    	finish();
	    }

	  }
	  
	  protected void onPause()
	  {
	    super.onPause();
	    if (this.languageChanged.booleanValue()) {
	    	
	 	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	 	    
	     // An empty string is passed when no language is stored.
	     CustomLanguage.set(this, prefs.getString("language", ""), true);
	    }

	  }
	}
