/*
 * A lazily created singleton shared by all drawing code. init must run with the view's pixel size
 * before scaling is meaningful or any bitmap is loaded, since it creates the BitmapManager.
 * setCanvas must run before any draw that reads getCanvas.
 */
package slot.game.graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Maps the design coordinates, a screen of WIDTH x HEIGHT, to the view's size, and holds the
 * canvas that buttons and text areas draw on.
 */
public class GraphicsManager {

	public static final float WIDTH = 640;
	public static final float HEIGHT = 720;

	private static GraphicsManager instance;

	private float scaleX = 1;
	private float scaleY = 1;
	private BitmapManager bitmapManager;
	private Canvas canvas;

	public static GraphicsManager getInstance() {
		if(instance == null)
			instance = new GraphicsManager();
		return instance;
	}

	public void init(Resources resources, int width, int height) {
		// This is float division: a 1280-pixel-wide view gives scaleX 1280 / 640 = 2, so design x
		// 110 maps to 220. Before init, both scales stay 1.
		scaleX = width / WIDTH;
		scaleY = height / HEIGHT;
		bitmapManager = new BitmapManager(resources);
	}

	/**
	 * Builds a rectangle from a corner and a size in design units; pass it to getRectScaled to get
	 * screen pixels.
	 */
	public RectF getRectWidhtHeight(float x, float y, float width, float height) {
		return new RectF(x, y, x + width, y + height);
	}

	public RectF getRectScaled(RectF rect) {
		return new RectF(transformX(rect.left), transformY(rect.top), transformX(rect.right), transformY(rect.bottom));
	}

	public float transformX(float x) {
		return x * scaleX;
	}

	public float transformY(float y) {
		return y * scaleY;
	}

	public BitmapManager getBitmapManager() {
		return bitmapManager;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
}
