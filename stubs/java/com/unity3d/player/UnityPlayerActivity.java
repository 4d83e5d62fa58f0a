// Stand-in for Unity's UnityPlayerActivity (the host engine is not served): a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
