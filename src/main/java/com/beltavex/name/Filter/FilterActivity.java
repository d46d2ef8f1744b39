package com.beltavex.name.Filter;

import android.app.Activity;

public class FilterActivity extends Activity {
}
