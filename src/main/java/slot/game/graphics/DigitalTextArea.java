package slot.game.graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A counter display: its text is drawn right-aligned to x, on the baseline y, height tall.
 */
public class DigitalTextArea {

	private String text;
	private float x;
	private float y;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DigitalTextArea(String text, float x, float y, float height) {
		this.text = text;
		this.x = x;
		this.y = y;
		paint.setColor(Color.YELLOW);
		paint.setTextSize(height);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextAlign(Paint.Align.RIGHT);
	}

	public void draw() {
		GraphicsManager.getInstance().getCanvas().drawText(text, x, y, paint);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
