package slot.game.graphics;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Each touch end flips selected before the action runs. Shows the normal bitmap while selected and
 * the pressed one while not.
 */
public class ToggleButton extends Button {

	public boolean selected = true;

	public ToggleButton(RectF area, Bitmap on, Bitmap off, Bitmap disabled) {
		super(area, on, off, disabled);
	}

	@Override
	protected Bitmap getBitmap() {
		return isEnable() && !selected ? pressed : super.getBitmap();
	}

	@Override
	public void touchEnd() {
		selected = !selected;
		super.touchEnd();
	}
}
