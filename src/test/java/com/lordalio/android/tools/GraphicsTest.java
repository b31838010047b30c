/*
 * Checks the Graphics helpers under Robolectric on tiny bitmaps: scaling of points and pictures,
 * horizontal flipping, mask recolouring, flood fill and asset loading. row builds a one-pixel-high
 * ARGB_8888 bitmap from the given colours, and pixels reads every pixel back in row-major order.
 * Together they let each assertion pick a pixel by its column.
 */
package com.lordalio.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.zalriria.android.fun4kids.abcfungamelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {

	private static Bitmap row(int... colors) {
		Bitmap bitmap = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(colors, 0, colors.length, 0, 0, colors.length, 1);
		return bitmap;
	}

	private static int[] pixels(Bitmap bitmap) {
		int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return out;
	}

	@Test
	public void scalingRoundsUp() {
		// Halves go up: 3*0.5=1.5 gives 2 and 5*0.5=2.5 gives 3, while -3*0.5=-1.5 gives -1, not
		// -2.
		assertEquals(new Point(2, 3), Graphics.scalePoint(new Point(3, 5), 0.5f));
		assertEquals(new Point(-1, 0), Graphics.scalePoint(new Point(-3, 0), 0.5f));
		// A width of 101 at 0.5 is 50.5, which must come out as 51.
		assertEquals(51, Graphics.scalePicture(Bitmap.createBitmap(101, 4, Bitmap.Config.ARGB_8888), 0.5f).getWidth());

		Context context = RuntimeEnvironment.getApplication();
		Bitmap dot = Graphics.scalePicture(context, R.drawable.first, 0.5f);
		assertEquals(20, dot.getWidth());
		// A fractional target of 10.2 comes out as 11 pixels wide, and 7 stays 7 high.
		Bitmap sized = Graphics.scalePicture(context, R.drawable.first, 10.2f, 7f);
		assertEquals(11, sized.getWidth());
		assertEquals(7, sized.getHeight());
	}

	@Test
	public void flipMirrorsTheColumns() {
		int[] flipped = pixels(Graphics.flipBitmap(row(Color.RED, Color.GREEN, Color.BLUE, Color.BLACK)));
		assertEquals(Color.BLACK, flipped[0]);
		assertEquals(Color.RED, flipped[3]);
	}

	@Test
	public void maskAndFloodFillRecolourOnlyWhatTheyShould() {
		Bitmap image = row(Color.RED, Color.RED, Color.RED).copy(Bitmap.Config.ARGB_8888, true);
		// Mask pixels in the key colour, WHITE, leave the image as it was; the BLUE mask pixel is
		// copied into the image.
		Graphics.getMaskMap(image, row(Color.WHITE, Color.BLUE, Color.WHITE), Color.WHITE);
		assertEquals(Color.RED, pixels(image)[0]);
		assertEquals(Color.BLUE, pixels(image)[1]);

		Bitmap area = row(Color.RED, Color.RED, Color.BLUE, Color.RED).copy(Bitmap.Config.ARGB_8888, true);
		// Filling RED with GREEN from (0,0) spreads along the row until the BLUE at column 2 stops
		// it, so the RED at column 3 is never reached.
		Graphics.floodFill(area, 0, 0, Color.RED, Color.GREEN);
		int[] filled = pixels(area);
		assertEquals(Color.GREEN, filled[1]);
		assertEquals(Color.BLUE, filled[2]);
		assertEquals(Color.RED, filled[3]);

		// A fresh bitmap holds pixels of value 0, so a target colour of 0 matches the whole field,
		// and the fill from the centre must cover all 90000 pixels down to the far corner.
		Bitmap field = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		Graphics.floodFill(field, 150, 150, 0, Color.GREEN);
		assertEquals(Color.GREEN, field.getPixel(0, 299));
	}

	@Test
	public void aMissingAssetGivesNull() {
		assertNull(Graphics.getImageAsset(RuntimeEnvironment.getApplication(), "none.png"));
	}
}
