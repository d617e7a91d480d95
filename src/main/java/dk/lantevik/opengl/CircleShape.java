/*
 * A line shape whose vertices are one static buffer of 20 points on the unit circle around the
 * origin, built once when the class loads.
 */
package dk.lantevik.opengl;

import app.core.BufferUtils;
import app.core.LineShape;

import java.nio.FloatBuffer;

public class CircleShape extends LineShape {
	public static FloatBuffer circleVertices;
	static {
		final int numCorners = 20;
		circleVertices = BufferUtils.newFloatBuffer(numCorners * 2);
		circleVertices.position(0);
		// Each corner advances the angle by this fixed step, and each x and y pair fills the 40
		// floats allocated above.
		final float radstep = 0.33069396f;
		final float radius = 1.0f;
		final float x0 = 0.0f;
		final float y0 = 0.0f;
		float rad = 0.0f;
		for (int i = 0; i < numCorners; i++) {
			circleVertices.put(x0 + radius * (float) Math.cos(rad));
			circleVertices.put(y0 + radius * (float) Math.sin(rad));
			rad += radstep;
		}
	}

	public CircleShape() {
		// Every instance points at the same static buffer, so a change to it alters all circles.
		vertices = circleVertices;
		vertexCount = 20;
	}
}
