// Stand-in for an ad service screen: an empty activity; it shows no ad.
package com.cupo.deyta;

import android.app.Activity;

public class CerAneActivity extends Activity {
}
