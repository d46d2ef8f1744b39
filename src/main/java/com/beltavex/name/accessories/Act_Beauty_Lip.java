package com.beltavex.name.accessories;

import android.app.Activity;

public class Act_Beauty_Lip extends Activity {
}
