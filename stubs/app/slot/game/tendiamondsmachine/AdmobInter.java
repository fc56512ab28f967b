// Stand-in for the interstitial ad service: no ad SDK is used, show() only makes the call visible.
package slot.game.tendiamondsmachine;

import android.app.Activity;
import android.widget.Toast;

public class AdmobInter {

	private Activity activity;

	public AdmobInter(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		Toast.makeText(activity, "Interstitial ad", Toast.LENGTH_SHORT).show();
	}
}
