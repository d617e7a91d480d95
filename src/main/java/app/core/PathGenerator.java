package app.core;

import java.util.ArrayList;
import java.util.Random;

/**
 * Generator of the terrain path. Contains the generation algorithm
 * and its static configuration constraints.
 */
public class PathGenerator extends Entity {

    /**
     * Base length of a generated level.
     */
    public static int baseDistance = 20000;

    /**
     * Extra length added for every level generated so far.
     */
    public static int distancePerSegment = 3000;

    /**
     * Bounds on the height/length ratio of a clamped segment.
     */
    public static float maxSlopeRatio = 0.8f;
    /**
     * Example: a clamped segment 300 long rises between 60 and 240.
     */
    public static float minSlopeRatio = 0.2f;

    /**
     * Bounds on the absolute height of a clamped segment.
     */
    public static int minHeight = 50;
    public static int maxHeight = 300;

    /**
     * Bounds on the length of a clamped segment.
     */
    public static int maxX = 550;
    public static int minX = 100;

    /**
     * Level length used in fixed distance mode.
     */
    public static int fixedDistance = 5000;

    /**
     * Computed once at class load, 550 - 100 = 450; later changes to maxX or minX do not update
     * it.
     */
    public static int slideSpan = maxX - minX;

    /**
     * Weights for how frequently each of our pattern types appear, in the order of {@link #patterns}.
     */
    public static final float[] segmentWeights = {0.15f, // steps
                                                  0.2f, // curve
                                                  0.2f, // arc
                                                  0.3f, // spiral
                                                  0.2f}; // zigzag

    /**
     * Path length at which the playable path starts.
     */
    public float startLength;
    /**
     * Counts the levels built so far and sets the level length, e.g. 20000 + 3000 * 2 = 26000 for
     * the third level.
     */
    public int generationCount = 0;
    public final Point2D cursor = new Point2D();
    public final boolean tutorialMode;
    public final boolean replayMode;
    public boolean fixedDistanceMode;

    public PathPattern slopePattern = new PathPattern() {

        @Override
        public void generate(PathBuilder b, Random rand) {
            // 5 to 9 rows, each a -stepHeight point followed by a +stepHeight point, so 10 to 18
            // points.
            int numRows = 5 + rand.nextInt(5);
            for (int i = 0; i < numRows; i++) {
                float stepX = stepLength * (1 + sampleGaussian3(-0.05f, 0, 0.05f, rand));
                float stepHeight = PathGenerator.this.stepHeight * (1 + sampleGaussian3(minJitter, 0, maxJitter, rand));
                b.addPoint(new Point2D(stepX, -stepHeight));

                stepX = stepLength * (1 + sampleGaussian3(-0.05f, 0, 0.05f, rand));
                stepHeight = PathGenerator.this.stepHeight * (1 + sampleGaussian3(minJitter, 0, maxJitter, rand));
                b.addPoint(new Point2D(stepX, stepHeight));
            }

            // totalHeight counts from the last resetTotalHeight, i.e. from the end of the start
            // segment.
            float totalH = b.totalHeight;
            // the direction we need to go in
            float dir = -totalH > 0 ? 1f : -1f;

            // stretch the last points to pull the height back towards zero
            float delta = dir * Math.min(-totalH * dir, stepLength * 6 * 0.1f);
            // Six points are three rows. Example: totalHeight 500 and stepLength 300 give delta =
            // -min(500, 180) = -180, so one pattern corrects at most 0.6 * stepLength.
            b.stretchLastPoints(6, delta);
        }
    };

    public PathPattern stepPattern = new PathPattern() {

        @Override
        public void generate(PathBuilder b, Random rand) {
            int dir = 1;
            // dir is -1 three times out of four.
            if (rand.nextFloat() < 0.75f) {
                dir = -1;
            }

            float mode = dir == 1 ? 3f : 5f;
            // After rounding this gives 2 to 4 steps when dir is 1 and 3 to 7 when dir is -1.
            float totalSteps = dir == 1 ? sampleTruncatedGaussian(2, mode, 4, 2, rand) : sampleTruncatedGaussian(3f, mode, 7f, 2, rand);
            int numSteps = Math.round(totalSteps);

            // The 265-wide point always has the opposite height sign to the steps; it comes first
            // when dir is 1 and last when dir is -1.
            if (dir == 1) {
                Point2D single = new Point2D(265f, -105);
                b.addPoint(single);
            }
            for (int i = 0; i < numSteps; i++) {
                Point2D stepPoint = new Point2D(150f, dir * 50);
                b.addPoint(stepPoint);
            }
            if (dir == -1) {
                Point2D single = new Point2D(265f, 105);
                b.addPoint(single);
            }
        }
    };

    public PathPattern arcPattern = new PathPattern() {

        @Override
        public void generate(PathBuilder b, Random rand) {
            // The lower bound 450 is above the peak, so x always lies in [335, 450] and is most
            // likely near 335.
            float x = sampleTruncatedGaussian(450, 335, 450, 3f, rand);
            // Likewise y lies in [250, 290] and is most likely near 290.
            float y = sampleTruncatedGaussian(250, 290, 250, 2f, rand);

            // randomSymmetric(0.33) is uniform in [0.67, 1.33) and scales both the X and the
            // height of the first point.
            float sign = randomSymmetric(0.33f, rand);
            b.addPoint(new Point2D(x * sign, -y * sign));
            float stretch = randomSymmetric(0.15f, rand);
            b.addPoint(new Point2D(x * sign, y * sign * stretch));
        }
    };

    public PathPattern zigzagPattern = new PathPattern() {

        @Override
        public void generate(PathBuilder b, Random rand) {
            // x lies in [160, 200] and the height ratio in [0.4, 0.47], so y is at most 94.
            float x = sampleTruncatedGaussian(200, 160, 200, 3f, rand);
            float y = x * sampleTruncatedGaussian(0.4f, 0.4375f, 0.47f, 3f, rand);
            // 3 to 6 rows, each of two points.
            int numRows = 3 + rand.nextInt(4);

            for (int i = 0; i < numRows; i++) {
                float sign = randomSymmetric(0.25f, rand);
                b.addPoint(new Point2D(x * sign, -y * sign));
                sign = randomSymmetric(0.25f, rand);
                b.addPoint(new Point2D(x * sign, y * sign));
            }
        }
    };

    public PathPattern spiralPattern = new PathPattern() {

        @Override
        public void generate(PathBuilder b, Random rand) {
            // x lies in [150, 250]; before the swap top is 0.66 to 0.8 of x and bot is 1 to 1.33
            // of x.
            float x = sampleTruncatedGaussian(250, 150, 250, 3f, rand);
            float top = sampleTruncatedGaussian(0.8f, 0.66f, 0.8f, 3f, rand) * x;
            float bot = sampleTruncatedGaussian(1f, 1.33f, 1f, 3f, rand) * x;
            float sign = randomSymmetric(0.15f, rand);
            float signBot = randomSymmetric(0.15f, rand);
            // Half the time the taller rise comes first.
            if (rand.nextBoolean()) {
                float temp = bot;
                bot = top;
                top = temp;
            }
            float mul = randomSymmetric(0.15f, rand);
            float absX = sign * x * mul;
            float absY = -top * signBot * mul;
            b.addPoint(new Point2D(absX, absY));
            // this draw is unused, it only advances the random sequence
            randomSymmetric(0.15f, rand);
            sign = randomSymmetric(0.15f, rand);
            signBot = randomSymmetric(0.15f, rand);
            b.addPoint(new Point2D(x * sign * mul, bot * signBot * mul));
        }
    };

    public PathPattern curvePattern = new PathPattern() {

        @Override
        public void generate(PathBuilder b, Random rand) {
            // x is uniform in [450, 650); y = 250 * x / 650, e.g. x = 520 gives y = 200.
            float x = 450 + rand.nextFloat() * 200;
            float y = 250 * x / 650;
            b.addPoint(new Point2D(x, -y * randomSymmetric(0.2f, rand)));
            b.addPoint(new Point2D(x, y * randomSymmetric(0.2f, rand)));
        }
    };

    /**
     * Must stay in the same order as segmentWeights. Those weights sum to 1.05, which is fine
     * because pickWeightedIndex scales by the sum.
     */
    public PathPattern[] patterns = new PathPattern[]{stepPattern, curvePattern, arcPattern, spiralPattern, zigzagPattern};

    public float stepLength;
    public float stepHeight;
    public float minJitter, maxJitter;
    public int segmentIndex;

    /**
     * Tutorial mode always uses the fixed level length.
     */
    public PathGenerator(boolean isTutorialMode, boolean isReplay) {
        tutorialMode = isTutorialMode;
        fixedDistanceMode = isTutorialMode;
        replayMode = isReplay;
    }

    /**
     * fixedDistanceMode starts false here, and tutorial and replay are both off.
     */
    public PathGenerator() {
        tutorialMode = false;
        replayMode = false;
    }

    public Point2D getStartPoint() {
        return cursor;
    }

    /** How far before the island's approach the next realm is made. */
    public static float nextLevelDistance = 5000;

    public Random random;
    public Level next;

    /** Makes the next realm, after the current one; the first starts at the origin. */
    public Level createLevel() {
        if (random == null) {
            // Created on first use and shared by every later level. In replay mode equal
            // multiplayerId values give the same seed, and so the same levels, as long as levels
            // are built in the same order.
            random = replayMode ? new Random(Game.session.config.multiplayerId.hashCode()) : new Random();
        }
        Level previous = Game.level;
        // The first level starts at the origin; later ones join the previous level's ramp end X
        // and ground level.
        float x = previous == null ? 0 : previous.getRampEnd().getX();
        float y = previous == null ? 0 : previous.getGroundLevel();
        // generationCount is not yet incremented, so the settings get the 1-based number of the
        // level being built.
        return createLevel(x, y, new LevelSettings(generationCount + 1), random);
    }

    /** The dragon has crossed to the next realm. */
    public void advance() {
        // Expects update to have built next already; next is cleared so update builds the one
        // after.
        Game.levelLayer.remove(Game.level);
        Game.level = next;
        next = null;
    }

    @Override
    public void update(float dt) {
        // Builds next only once, when the ship comes within nextLevelDistance of the approach: an
        // approach at 30000 triggers past x = 25000.
        if (next == null && Game.ship.position.getX() > Game.level.getApproachX() - nextLevelDistance) {
            next = createLevel();
            Game.levelLayer.add(next);
        }
    }

    public Level createLevel(float x, float y, LevelSettings levelSettings, Random rand) {
        PathBuilder b = new PathBuilder();

        // Fixed mode gives 5000; otherwise the fifth level gives 20000 + 3000 * 4 = 32000.
        // fillPath may overshoot this by one pattern.
        float totalSize = fixedDistanceMode ? fixedDistance : baseDistance + distancePerSegment * generationCount;

        addStartSegment(b);
        fillPath(b, totalSize, rand);

        Level level = new Level(x, y, 20f, b.points, replayMode, rand, levelSettings);

        Path path = level.path;
        // startLength is set only for the first non-tutorial level; later levels reuse that value,
        // or 0 if it was never set.
        cursor.set(path.points[path.indexAt(startLength)]);

        // Incremented after the build so fillPath sees the number of earlier levels.
        generationCount++;
        return level;
    }

    /**
     * Make sure that X & Y are within range.
     */
    public final Point2D clampVector(Point2D point) {
        // check X
        float x = point.getX();
        // X is clamped first and the slope step below may reset it; with the default bounds it
        // still ends in [100, 550].
        if (x < minX) {
            point.setX(minX);
        } else if (point.getX() > maxX) {
            point.setX(maxX);
        }

        // check Y - clamp the absolute value and restore the sign afterwards
        int dir = point.getY() > 0 ? 1 : -1;

        // A Y of 0 counts as negative and becomes -50.
        float realY = point.getY() * dir;
        if (realY < minHeight) {
            realY = minHeight;
            point.setY(realY * dir);
        } else if (realY > maxHeight) {
            realY = maxHeight;
            point.setY(realY * dir);
        }
        // The slope uses the clamped |Y| and adjusts only X. Example: (236.25, -210) has slope
        // 0.889, so X becomes 210 / 0.8 = 262.5.
        float slope = realY / point.getX();
        if (slope < minSlopeRatio) {
            point.setX(realY / minSlopeRatio);
        } else if (slope > maxSlopeRatio) {
            point.setX(realY / maxSlopeRatio);
        }
        // The given point is changed in place and returned.
        return point;
    }

    /**
     * Samples a standard normal value clamped to [-sigma, sigma] and maps it linearly
     * onto [lowerBound, peak] for negative values or [peak, upperBound] otherwise.
     */
    public final float sampleTruncatedGaussian(float lowerBound, float peak, float upperBound, float sigma, Random rand) {
        // sample the normal gaussian
        float val = (float) rand.nextGaussian();
        // sigma must be positive, since it divides below.
        if (val < -sigma) {
            val = -sigma;
        }
        if (val > sigma) {
            val = sigma;
        }

        // The bounds need not straddle the peak; the result always lies between the peak and the
        // chosen bound. Example: (2, 3, 4) with sigma 2 and val -1 gives 3 - 0.5 = 2.5.
        if (val < 0) {
            return peak + (lowerBound - peak) * (-val / sigma);
        } else {
            return peak + (upperBound - peak) * (val / sigma);
        }
    }

    /**
     * The same sampling, clamped at three standard deviations.
     */
    public final float sampleGaussian3(float lower, float peak, float upper, Random rand) {
        return sampleTruncatedGaussian(lower, peak, upper, 3, rand);
    }

    public final float sampleScaledGaussian(float minFactor, float mode, float maxFactor, float sigma, float factor, Random rand) {
        // factor blends each bound toward mode: 0 always returns mode and 1 keeps the bounds.
        // Example: (200, 300, 450) with factor 0.5 gives bounds 250 and 375.
        minFactor = minFactor * factor + mode * (1 - factor);
        maxFactor = maxFactor * factor + mode * (1 - factor);

        return sampleTruncatedGaussian(minFactor, mode, maxFactor, sigma, rand);
    }

    public final void addStartSegment(PathBuilder b) {
        // override lower part of path to make sure we have a gradual speedup here
        if (generationCount == 0 && !this.tutorialMode) {
            // The first point (212.5, 425) is added unclamped, so its height exceeds maxHeight.
            float length = 425;
            b.addPoint(new Point2D(Math.abs(length) / 2, length));
            // the following points are clamped into range
            b.addClamped(new Point2D(200, -120));
            // record where the path actually starts
            startLength = b.totalLength;
            // Clamping changes this point to (262.5, -210); the points around it are already in
            // range.
            b.addClamped(new Point2D(236.25f, -210));
            b.addClamped(new Point2D(240, 105));
        } else {
            // Later levels and tutorial levels start with one (200, 200) point and leave
            // startLength unchanged.
            b.addPoint(new Point2D(Math.abs(200), 200));
        }
        // Heights are balanced from here on, and markFixedPoints keeps stretchLastPoints off the
        // start segment.
        b.resetTotalHeight();
        b.markFixedPoints();
    }

    public final void fillPath(PathBuilder b, float requiredLength, Random rand) {
        // reset the segment weights, we will present the appropriate weights next
        float[] segmentWeights = new float[this.patterns.length];
        for (int i = 0; i < segmentWeights.length; i++) {
            segmentWeights[i] = 0;
        }

        // set pattern weights based on the number of levels generated so far
        float adjust = Math.min(1, generationCount * 0.33f);

        // adjust is 0, 0.33, 0.66, 0.99 and then 1 for generations 0 to 4, so the loop makes 0, 2,
        // 3, 4 and 4 picks.
        int START_SEGMENTS = 4;
        for (int i = 0; i < START_SEGMENTS * adjust; i++) {
            // Each pick adds weight to one pattern, so early levels use fewer kinds of pattern.
            int pattern = pickWeightedIndex(PathGenerator.segmentWeights, rand);
            segmentWeights[pattern]++;
        }

        // Sets stepLength, stepHeight and the jitter before the first slope pattern uses them.
        updateStepParameters(adjust, b, rand);
        float lastDelta = b.totalLength;
        // On the first level adjust is 0, so the second weight stays 0 through every
        // multiplication and only the slope pattern is used.
        float[] patternTypePicks = {1, adjust};

        slopePattern.generate(b, rand);
        // After the opening slope pattern the other kind gets double weight.
        patternTypePicks[1] *= 2;

        // Whole patterns are added, so the final length can exceed requiredLength.
        while (b.totalLength < requiredLength) {
            // choose between the slope pattern and the other patterns;
            // each choice makes the other kind more likely next time
            int usageType = pickWeightedIndex(patternTypePicks, rand);
            if (usageType == 0) {
                patternTypePicks[0] = 1;
                patternTypePicks[1] *= 3;
                slopePattern.generate(b, rand);
            }
            else {
                patternTypePicks[0] *= 3;
                patternTypePicks[1] = 1;
                int pattern = pickWeightedIndex(segmentWeights, rand);
                PathPattern p = patterns[pattern];
                // Tutorial levels replace every pick with the slope pattern.
                if (this.tutorialMode) {
                    p = slopePattern;
                    segmentIndex = 0;
                }
                p.generate(b, rand);
            }

            // re-sample the step parameters every 20000 units of length
            float minLength = b.totalLength;
            if (lastDelta + 20000f < minLength) {
                updateStepParameters(adjust, b, rand);
                lastDelta = b.totalLength;
            }
        }
    }

    public final void updateStepParameters(float adjust, PathBuilder b, Random rand) {
        // these settings apply to the slope pattern
        float stepLength = sampleScaledGaussian(200, 300, 450, 2, adjust, rand);
        // With adjust 0 both values sit at their modes: stepLength 300 and ratio 0.55, so
        // stepHeight is 165.
        float verticalRatio = sampleScaledGaussian(0.4f, 0.55f, 0.7f, 2, adjust, rand);
        float height = stepLength * verticalRatio;
        // The jitter limits keep a jittered step's height-to-length ratio near [minSlopeRatio,
        // maxSlopeRatio]: ratio * (1 + j) = 0.2 at j = 0.2 / ratio - 1. This local maxJitter is
        // the lower limit and becomes minJitter.
        float maxJitter = Math.max(-0.7f, minSlopeRatio / (verticalRatio) - 1);
        // Maps adjust from [0, 1] to [0.5, 1], halving the jitter on the first level. Example:
        // ratio 0.55 and adjust 0 give minJitter -0.318 and maxJitter 0.2.
        adjust = adjust * 0.5f + 0.5f;
        this.stepLength = stepLength;
        this.stepHeight = height;
        minJitter = maxJitter * adjust;
        this.maxJitter = Math.min(0.4f, maxSlopeRatio / (verticalRatio) - 1) * adjust;
    }

    /**
     * Weights need not sum to 1. A negative weight or an empty array throws, and all-zero weights
     * return 0 because walk 0 >= pick 0. Example: {1, 3} returns 1 three times in four.
     */
    public final int pickWeightedIndex(float[] weights, Random rand) {
        float sum = 0;
        for (int i = 0; i < weights.length; i++) {
            if (weights[i] < 0) {
                throw new IllegalStateException("negative weight not allowed");
            }
            sum += weights[i];
        }
        float pick = rand.nextFloat() * sum;

        float walk = 0;
        for (int i = 0; i < weights.length; i++) {
            walk += weights[i];
            if (walk >= pick) {
                return i;
            }
        }
        throw new IllegalStateException("Unable to select random weigthed number, input array size: " + weights.length);
    }

    /**
     * Uniform in [1 - r, 1 + r); r 0.2 gives [0.8, 1.2).
     */
    public float randomSymmetric(float r, Random rand) {
        return rand.nextFloat() * r * 2 + 1 - r;
    }

    public static abstract class PathPattern {

        /**
         * Adds the points of this pattern to the given builder.
         *
         * @param b    the builder holding the path generated so far
         * @param rand the random instance to use
         */
        public abstract void generate(PathBuilder b, Random rand);
    }

    /**
     * An inner class, so addClamped uses the generator's clamp bounds.
     */
    public class PathBuilder {

        public ArrayList<Point2D> points = new ArrayList<Point2D>(100);
        public float totalLength;
        public float totalHeight;
        public int fixedPointCount;

        public void addClamped(Point2D point) {
            point = clampVector(point);
            addPoint(point);
        }

        /**
         * Add a point to the path, adjusting the total size.
         *
         * @param p the point to be added.
         */
        public void addPoint(Point2D p) {
            // The totals add each point's X and Y as increments, so totalLength is the sum of all
            // X values.
            points.add(p);
            totalLength += p.getX();
            totalHeight += p.getY();
        }

        public void resetTotalHeight() {
            totalHeight = 0;
        }

        /**
         * rows counts points, not pattern rows. Points before fixedPointCount are never moved; if
         * every point is fixed, nothing changes, including totalHeight.
         */
        public void stretchLastPoints(int rows, float delta) {
            int size = points.size();

            // the start index for stretching the points, fixed points are never touched
            int stretchStartIndex = Math.max(size - rows, fixedPointCount);

            // find the total length of the stretched points
            float totalX = 0;
            for (int i = stretchStartIndex; i < size; i++) {
                totalX += points.get(i).getX();
            }

            // spread the height change over the points in proportion to their length
            boolean modified = false;
            for (int i = size - 1; i >= stretchStartIndex; i--) {
                Point2D cur = points.get(i);
                // Each point gets a share of delta in proportion to its X: X values 100 and 300
                // with delta -40 move by -10 and -30.
                float move = cur.getX() / totalX * delta;
                cur.addY(move);
                modified = true;// make sure to count changes
            }
            // adjust the total height
            if (modified) {
                // The shares add up to delta, so totalHeight stays equal to the sum of the Y
                // values.
                totalHeight += delta;
            }
        }

        public void markFixedPoints() {
            // Everything added so far becomes protected from stretchLastPoints.
            this.fixedPointCount = points.size();
        }
    }
}
