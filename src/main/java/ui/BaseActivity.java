package ui;

import android.app.Activity;

// The base of the app's plain (non-React) screens.
public class BaseActivity extends Activity {
}
