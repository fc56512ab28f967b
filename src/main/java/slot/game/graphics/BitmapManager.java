/*
 * Decodes drawable resources with the Resources given at construction; nothing is cached, so each
 * call decodes afresh.
 */
package slot.game.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapManager {

	private Resources resources;

	public BitmapManager(Resources resources) {
		this.resources = resources;
	}

	public Bitmap loadBitmap(int resId) {
		return BitmapFactory.decodeResource(resources, resId);
	}
}
