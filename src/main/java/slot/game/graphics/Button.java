package slot.game.graphics;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A bitmap button: shows its normal, pressed or disabled bitmap and runs its action when a touch
 * ends on it.
 */
public class Button {

	private RectF area;
	protected Bitmap normal;
	protected Bitmap pressed;
	protected Bitmap disabled;
	private boolean enable = true;
	private boolean isPressed;
	private ButtonAction action;

	public Button(RectF area, Bitmap normal, Bitmap pressed, Bitmap disabled) {
		this.area = area;
		this.normal = normal;
		this.pressed = pressed;
		this.disabled = disabled;
	}

	public void draw() {
		GraphicsManager.getInstance().getCanvas().drawBitmap(getBitmap(), null, area, null);
	}

	protected Bitmap getBitmap() {
		return !enable ? disabled : isPressed ? pressed : normal;
	}

	public RectF getArea() {
		return area;
	}

	public boolean isEnable() {
		return enable;
	}

	public void enable() {
		enable = true;
	}

	public void disable() {
		enable = false;
	}

	public void press() {
		isPressed = true;
	}

	public void unpress() {
		isPressed = false;
	}

	/**
	 * Pressing only changes the bitmap; the action runs in touchEnd.
	 */
	public void touchStart() {
	}

	public void touchEnd() {
		action.execute();
	}

	public void setAction(ButtonAction action) {
		this.action = action;
	}
}
