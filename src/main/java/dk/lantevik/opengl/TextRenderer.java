/*
 * Renders one or more lines of text into a new Bitmap, optionally over a background drawable and
 * with an outline paint. measureLayout computes a Layout: padding from the drawable plus the
 * margins, the widest line, the line height from the paint's ascent and descent, and a final size
 * raised to the given minimums. renderBitmap sizes the bitmap from that Layout, centers the text
 * block and draws each line, drawing the border paint before the fill paint.
 */
package dk.lantevik.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.core.BitmapUtils;

public class TextRenderer extends AllocGuard {
	public final Bitmap.Config config;
	/**
	 * Added to every line's measured width. The alignment offsets in renderBitmap subtract it back
	 * out.
	 */
	public final int horizontalPadding;
	
	/**
	 * When set, extraHeight leaves out the last line's descent.
	 */
	public boolean trailingDescent;
	
	public TextRenderer(Bitmap.Config config, int horizontalPadding) {
		this.config = config;
		this.horizontalPadding = horizontalPadding;
	}
	
	public static class Layout {
		public int ascent;
		public int descent;
		public int textWidth;
		/** ascent + descent */
		public int lineHeight;
		public int width;
		public int height;
		/** height of all text lines, less one descent when trailingDescent is set */
		public int extraHeight;

		public Rect padding;
		public int strokeWidth;
	}

	/**
	 * Measures text alone: no drawable, no margins and zero minimums.
	 */
	public Layout measure(Paint textPaint, String... lines) {
		return measureLayout(null, textPaint, 0, 0, null, lines);
	}
	
	public Layout measureLayout(Drawable source, Paint textPaint, int minWidth, int minHeight, Rect margins, String... lines) {
		// Text counts only when both lines and paint are given; otherwise the size comes from
		// padding and minimums alone.
		boolean expectText = lines!=null && textPaint!=null;
		float strokeWidth = textPaint != null ? textPaint.getStrokeWidth() : 0;
        Rect p = computePadding(source, margins);
		
		// The drawable's own minimum size can raise the requested minimums but never lower them.
		if (source!=null) {
        	minWidth = Math.max(minWidth, source.getMinimumWidth());
        	minHeight = Math.max(minHeight, source.getMinimumHeight());
        }
		
        int textWidth = expectText ? measureMaxWidth(textPaint, strokeWidth, lines) : 0; 

		// Paint reports ascent as negative, hence the negation. For example, ascent -11.2 and
		// descent 2.9 become 12 and 3, giving a lineHeight of 15, and two lines give 30, or 27
		// with trailingDescent.
		int ascent = expectText ? (int)Math.ceil(-textPaint.ascent()) : 0;
		int descent = expectText ? (int)Math.ceil(textPaint.descent()) : 0;
		int lineHeight = ascent+descent;
		final int extraHeight = !expectText ? 0 : (trailingDescent? lineHeight*lines.length - descent : lineHeight*lines.length);
		int paddingVertical = p.top + p.bottom;
		int paddingHorizontal = p.left + p.right;

        int height = Math.max(minHeight, paddingVertical + extraHeight);
        int width = Math.max(minWidth, paddingHorizontal + textWidth);
        
        Layout result = new Layout();
        result.ascent = ascent;
        result.descent = descent;
        result.textWidth = textWidth;
        result.lineHeight = lineHeight;
        result.extraHeight = extraHeight;
        result.width = width;
        result.height = height;
        result.padding = p;
        result.strokeWidth = (int)Math.ceil(strokeWidth);
        return result;
	}

	/**
	 * Each line's width is ceil(horizontalPadding + 2*stroke + max(bounds.right, measureText)).
	 * For example, padding 4, stroke 1.5, right 40 and measureText 41.3 give ceil(48.3) = 49. An
	 * empty array gives 0.
	 */
	public int measureMaxWidth(Paint textPaint, float strokeWidth,
			String... lines) {
		int contentWidth2;
		int textWidth = 0;
		Rect bounds = new Rect();
		for (int i = 0; i < lines.length; i++) {
			textPaint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
			contentWidth2 = (int)Math.ceil(horizontalPadding + (2*strokeWidth) + Math.max(bounds.right, textPaint.measureText(lines[i])));
			// The total can be zero only with no padding, no stroke and an empty measurement. In
			// that case the plain measureText of the line is used.
			if (contentWidth2 == 0) {
				contentWidth2 = (int)Math.ceil(textPaint.measureText(lines[i]));
			}
			textWidth = Math.max(textWidth, contentWidth2);
		}
		return textWidth;
	}

	/** For a simple text drawable, perhaps with an outline.
	 * typically: renderText(fillPaint, outlinePaint, "text"...);
     *
     * @param paint optional
     * @param borderPaint optional
	 * @return a bitmap containing the text
	 */
	public Bitmap renderText(Paint paint, Paint borderPaint, String... lines) {
		return renderTextOnDrawable(null, paint, borderPaint, lines);
	}	
	
	/** For a text drawable over a background drawable.
     *
     * @param source optional
     * @param paint optional
     * @param borderPaint optional
	 * @return a bitmap containing text inside a drawable
	 */	
	public Bitmap renderTextOnDrawable(Drawable source, Paint paint, Paint borderPaint, String... lines) {
		return renderBitmap(source, paint, borderPaint, 0, 0, null, lines);
	}

	/**
	 * 
	 * @param source optional
	 * @param borderPaint optional
	 * @param margins optional, adjusts the padding of the source drawable
	 * @param lines text to draw in bitmap
	 * @return bitmap containing source and text
	 */
	public Bitmap renderBitmap(Drawable source, Paint textPaint, Paint borderPaint, 
			int minWidth, int minHeight, Rect margins, String... lines) {
		boolean expectSource = source!=null;
		boolean expectText =lines!=null && textPaint!=null;

		// When present, the border paint is the one measured, so its stroke width and metrics
		// determine the layout.
		Paint fillPaint = borderPaint!=null ? borderPaint : textPaint;
		Layout layout = measureLayout(source, fillPaint, minWidth, minHeight, margins, lines);
		Rect p = layout.padding;
		int ascent = layout.ascent;
		int lineHeight = layout.lineHeight;		
		int paddingVertical = p.top + p.bottom;
		int paddingHorizontal = p.left + p.right;

		int width = layout.width;
        int outerHeight = layout.height;
        int stroke = layout.strokeWidth;
        // Height grows by the stroke on both sides; width does not.
        int height = outerHeight + 2*stroke;
		// Centers the text block inside the padded width. For example, width 100, horizontal
		// padding 10 and textWidth 60 give (100 - 10 - 60) / 2 = 15, plus the stroke.
		int left = (width - paddingHorizontal - layout.textWidth) / 2 + stroke;
		int top = (height - paddingVertical - layout.extraHeight) / 2 - stroke;

		Paint.Align align = textPaint!=null ? textPaint.getTextAlign() : null;
		// Canvas anchors text at x according to the paint's alignment, so center and right
		// alignment move the anchor across the text block.
		if (align == Paint.Align.CENTER) {
			left += (layout.textWidth - horizontalPadding)/2;
		} else if (align == Paint.Align.RIGHT) {
			left += layout.textWidth - horizontalPadding;
		}

		Bitmap bitmap = BitmapUtils.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap);
		BitmapUtils.prepareCanvas(canvas);
        // Clears the bitmap to fully transparent before anything is drawn.
        bitmap.eraseColor(0);
		
		if (expectSource) {
			// The background stretches over the whole bitmap, including the extra stroke height.
			source.setBounds(0, 0, width, height);
			source.draw(canvas);
		}
		
		if (expectText) {
			for (int i=0;i<lines.length;i++) {
				if (borderPaint!=null) {
					// The baseline of line i is p.top + top + ascent + lineHeight * i. The outline
					// is drawn first so the fill covers its inner half.
					canvas.drawText(lines[i], p.left + left, ascent + top + lineHeight*i + p.top, borderPaint);
				}
				canvas.drawText(lines[i], p.left + left, ascent + top + lineHeight*i + p.top, textPaint);
			}
		}
		return bitmap;
	}

	/**
	 * A fresh Rect is filled each call. The drawable's padding is written into it, and the margins
	 * are then added side by side.
	 */
	public final Rect computePadding(Drawable source, Rect margins) {
		Rect p = new Rect();
        if (source!=null) {
        	source.getPadding(p);
        }
        if (margins!=null) {
        	p.left += margins.left;
        	p.top += margins.top;
        	p.right += margins.right;
        	p.bottom += margins.bottom;
        }
		return p;
	}
}
