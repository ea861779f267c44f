/*
 * Edge shape that draws a right-angled peak: two lines rise from either side of the centre to a
 * tip at the centre.
 */
package com.huawei.educenter;

/**
 * 三角形edge
 */
public final class TriangleEdge extends EdgeShape {
	private final float radius;

	public TriangleEdge(float size) {
		this.radius = (size - 0.001F);
	}

	@Override
	boolean needsIntersection() {
		return true;
	}

	@Override
	public void buildPath(float length, float center, float interpolation, PathBuilder builder) {
		// With radius 10, leftPoint and y are both about 7.07. The tip sits at y ≈ -4.14 and the
		// ends at y ≈ 2.93, which gives 45° legs.
		float leftPoint = (float) (radius * Math.sqrt(2.0D) / 2.0D);
		float y = (float) Math.sqrt(Math.pow(radius, 2.0D) - Math.pow(leftPoint, 2.0D));
		builder.moveTo(center - leftPoint, (float) -(radius * Math.sqrt(2.0D) - radius) + y);
		builder.lineTo(center, (float) -(radius * Math.sqrt(2.0D) - radius));
		builder.lineTo(leftPoint + center, (float) -(radius * Math.sqrt(2.0D) - radius) + y);
	}
}
