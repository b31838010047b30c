package com.lordalio.android.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Static bitmap helpers for masking, scaling, flipping, flood filling and loading images from the
 * asset folder.
 */
public class Graphics {
	/**
	 * Overwrites input in place and returns it, so input must be a mutable bitmap. Pixel i of the
	 * mask lands on pixel i of the image, so the mask is expected to match the input's size.
	 */
	public static Bitmap getMaskMap(Bitmap input, Bitmap mask, int maskColor)
	{
		int width = input.getWidth();
		int height = input.getHeight();
		int widthMask = mask.getWidth();
		int heightMask = mask.getHeight();
		
		int[] imagePixels = new int[height * width];
		int[] maskPixels = new int[height * width];
		
		//Read the image and the masking pixels
		input.getPixels(imagePixels, 0, width, 0, 0, width, height);
		mask.getPixels(maskPixels, 0, widthMask, 0, 0, widthMask, heightMask);
		
		for(int i = 0; i < imagePixels.length; i++) {

			//Copy every mask pixel that is not the mask color onto the image
			if(maskPixels[i] != maskColor) {
				imagePixels[i] = maskPixels[i];
			}
		}
		
		//Apply the masked pixels
		input.setPixels(imagePixels, 0, width, 0, 0, width, height);
		
		return input;
	}
	
	public static Bitmap scalePicture(Context context, int idRes, float scale){
		Resources source = context.getResources();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeResource(source, idRes, options);
		
		int h = options.outWidth;
		int v = options.outHeight;
		
		Bitmap pic = BitmapFactory.decodeResource(source, idRes);		
		// Sizes round up: a width of 101 with scale 0.5 gives ceil(50.5) = 51.
		Bitmap newPic = Bitmap.createScaledBitmap(pic, (int)Math.ceil(h*scale), (int) Math.ceil(v*scale), false);
		
		return newPic;
	}
	
	public static Bitmap scalePicture(Context context, int idRes, float h, float v){
		Resources source = context.getResources();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 4;
		
		BitmapFactory.decodeResource(source, idRes, options);
		
		int width = options.outWidth;
		int height = options.outHeight;
		
		Bitmap pic = BitmapFactory.decodeResource(source, idRes);		
		// h and v are the target size in pixels, rounded up: 10.2 becomes 11.
		Bitmap newPic = Bitmap.createScaledBitmap(pic, (int)Math.ceil(h), (int) Math.ceil(v), false);
		
		return newPic;
	}
	
	public static Bitmap scalePicture(Bitmap source, float scale){
		int h = source.getWidth();
		int v = source.getHeight();
				
		Bitmap newPic = Bitmap.createScaledBitmap(source, (int)Math.ceil(h*scale), (int) Math.ceil(v*scale), false);
		
		return newPic;
	}
	
	public static Drawable scaleDrawable(Context context, String filename, float scale){
		Bitmap source = getImageAssetAsBitmap(context, filename);
		Bitmap output = scalePicture(source, scale);
		return new BitmapDrawable(output);
	}
	
	public static Point scalePoint(Point in, float scale) {
		// Rounds up, so (3,5) at 0.5 gives (2,3), and a negative -1.5 moves toward zero to -1.
		return new Point((int)Math.ceil(in.x * scale), (int)Math.ceil(in.y * scale));
	}
	
	/**
	 * targetColor must differ from replacementColor. Otherwise a filled pixel still matches and
	 * the loop never ends. The pixels still to visit wait on a stack on the heap, so a large area
	 * does not overflow the call stack.
	 */
	public static void floodFill(Bitmap bmp, int ptX, int ptY, int targetColor, int replacementColor) {
		ArrayDeque<Point> pending = new ArrayDeque<Point>();
		pending.push(new Point(ptX, ptY));
		while (!pending.isEmpty()) {
			Point pt = pending.pop();
			//Stop at the bitmap borders
			if (pt.x < 0 || pt.y < 0 || pt.x >= bmp.getWidth() || pt.y >= bmp.getHeight()) {
				continue;
			}
			if (bmp.getPixel(pt.x, pt.y) == targetColor) {
				// Recolor before visiting the neighbours so they do not come back to this pixel.
				bmp.setPixel(pt.x, pt.y, replacementColor);
				pending.push(new Point(pt.x - 1, pt.y));
				pending.push(new Point(pt.x + 1, pt.y));
				pending.push(new Point(pt.x, pt.y - 1));
				pending.push(new Point(pt.x, pt.y + 1));
			}
		}
	}
	
	private static boolean isInColorRange(int indexColor, int replacmentColor) {
		if (indexColor == replacmentColor) {
			return true;
		}
		else {
			return false;
		}
				
	}
	
	/**
	 * Returns null when the asset cannot be opened.
	 */
	public static Drawable getImageAsset(Context context, String filename) {
		Drawable output = null;
		try {
			AssetManager mngr = context.getAssets();
			InputStream inStream = mngr.open(filename);
			output = Drawable.createFromStream(inStream, null);
			inStream.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return output;
	}
	
	/**
	 * The asset must decode to a BitmapDrawable, and a null from getImageAsset fails here.
	 */
	public static Bitmap getImageAssetAsBitmap(Context context, String filename) {
		return ((BitmapDrawable) Graphics.getImageAsset(context, filename)).getBitmap();
	}
	
	public static Bitmap flipBitmap(Bitmap input) {
		
		//Create a matrix to flip horizontal
		Matrix flipHorizontalMatrix = new Matrix();
		// Scale -1 mirrors x into negative values, and the translate shifts them back. With width
		// 100, x = 10 goes to -10 and then to 90.
		flipHorizontalMatrix.setScale(-1,1);
		flipHorizontalMatrix.postTranslate(input.getWidth(), 0);
		
		//Make the filped image based of the matrix
		Bitmap output = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), flipHorizontalMatrix, true);
		
		return output;
	}
}
