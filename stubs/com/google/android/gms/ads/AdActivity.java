/* Stand-in for Google Mobile Ads (AdMob): only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad activity; the stand-in never starts it. */
public class AdActivity extends Activity {
}
