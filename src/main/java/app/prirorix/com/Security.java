/*
 * Collects one digit per button tap into enteredCode and acts once four are in. In setting mode it
 * saves them as the new code; otherwise it compares them with the stored one. Preferences are read
 * and written through a StringPreferences wrapper over the private "ff" file, and clearing and
 * logging out are left to their own listeners.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.fastpro.com.R;

/**
 * PIN lock screen. Started by the start screen when "security" is on and a "code" is stored: the
 * right code opens the main screen, a wrong one is refused. With the extra "settings"="yes" the
 * code entered becomes the new "code" and the lock is switched on.
 */
public class Security extends Activity {
	/**
	 * Each tap appends one digit, and onDigit acts as soon as enteredCode reaches this length.
	 */
	static final int CODE_LENGTH = 4;
	static final int[] DIGIT_BUTTONS = { R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4,
			R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9 };

	Vibrator vibrator;
	TextView pinInput;
	String enteredCode = "";
	SharedPreferences preferences;
	boolean settingCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security);
		preferences = new StringPreferences(this, getSharedPreferences("ff", Context.MODE_PRIVATE));
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// equals is called on the literal, so a missing extra is simply false and check mode is
		// used.
		settingCode = "yes".equals(getIntent().getStringExtra("settings"));
		pinInput = (TextView) findViewById(R.id.pinInput);
		if (settingCode)
			((TextView) findViewById(R.id.securityTitle)).setText(R.string.security_new);
		View.OnClickListener digitListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button's own label is the digit appended, so the ten ids need no mapping to
				// values.
				onDigit(((Button) view).getText().toString());
			}
		};
		for (int id : DIGIT_BUTTONS)
			findViewById(id).setOnClickListener(digitListener);
		findViewById(R.id.pinClear).setOnClickListener(new ClearPinClickListener(this));
		findViewById(R.id.pinLogout).setOnClickListener(new LogoutClickListener(this));
	}

	final void onDigit(String digit) {
		try {
			// Vibration errors are swallowed so a device without a usable vibrator can still enter
			// codes.
			vibrator.vibrate(40);
		} catch (Exception exception) {
		}
		enteredCode += digit;
		pinInput.setText(enteredCode);
		if (enteredCode.length() < CODE_LENGTH)
			return;
		// In check mode, a missing "code" preference yields null, which never equals the digits,
		// so every attempt is refused.
		if (settingCode) {
			// The code is committed before the flag, so the lock is switched on only after a code
			// has been saved.
			preferences.edit().putString("code", enteredCode).commit();
			preferences.edit().putBoolean("security", true).commit();
			finish();
		} else if (enteredCode.equals(preferences.getString("code", null))) {
			finish();
			Intent intent = new Intent(this, Hackbook.class);
			// If the main screen is already in the task, the screens above it are cleared instead
			// of a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
		} else {
			try {
				vibrator.vibrate(300);
			} catch (Exception exception) {
			}
			Toast.makeText(this, R.string.security_wrong, Toast.LENGTH_SHORT).show();
			pinInput.setText("");
			// Reset so the next four taps start a fresh attempt.
			enteredCode = "";
		}
	}
}
