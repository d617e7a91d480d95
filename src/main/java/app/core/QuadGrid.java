/*
 * Builds a rectangular mesh of textured quads, each drawn as two triangles, and lets callers set
 * each quad's four corner positions and texture coordinates by grid cell. In a true grid,
 * neighbouring quads share corner vertices, (across+1)×(down+1) in all. Otherwise each quad gets
 * its own 2×2 block of vertices in a (2·across)×(2·down) layout, so quads can be placed and
 * textured separately. The constructors pass the counts to Mesh, check that vertex numbers fit in
 * 16 bits, create the buffers and fill the index buffer. The setters map cell (quadX, quadY) to
 * its top-left vertex and write that vertex, its right neighbour and the two below them.
 */
package app.core;

import javax.microedition.khronos.opengles.GL10;

import dk.lantevik.opengl.GLTexture;

public class QuadGrid extends Mesh {
    /**
     * Number of quad cells per row and per column; the setters' bounds checks use these.
     */
    public final int quadsAcross;
    public final int quadsDown;
    /**
     * Chooses the shared-corner layout (true) or separate 2×2 vertex blocks per quad (false).
     */
    public final boolean isTrueGrid;
    /**
     * Vertices per row: quadsAcross + 1 in a true grid, otherwise quadsAcross * 2; also the stride
     * from a vertex to the one below it.
     */
    public final int vertsAcross;
    public final int vertsDown;
    /**
     * Six indices per quad: two triangles of three.
     */
    public final int indexCount;

    /**
     * Delegates to the nine-argument constructor with no ResourceSet and with residentInMemory,
     * indicesShared2 and retainBuffers false, so the indices are still built there.
     */
    public QuadGrid(int quadsAcross, int quadsDown, boolean isTrueGrid, boolean indicesForCurrentFrame, boolean indicesShared) {
        this(quadsAcross, quadsDown, isTrueGrid, indicesForCurrentFrame, indicesShared, null, false, false, false);
    }

    /**
     * Always a true grid, with residentInMemory, indicesShared2 and retainBuffers set.
     */
    public static QuadGrid create(int quadsAcross, int quadsDown, boolean verticesForCurrentFrame, boolean indicesShared, ResourceSet allocator) {
        return new QuadGrid(quadsAcross, quadsDown, true, verticesForCurrentFrame, indicesShared, allocator, true, true, true);
    }

    /** One quad over the unit square that shows the whole texture, stretched by its sprite to the sprite's size. */
    public static QuadGrid createUnitQuad(boolean verticesForCurrentFrame, boolean indicesShared, ResourceSet allocator) {
        final QuadGrid quad = create(1, 1, verticesForCurrentFrame, indicesShared, allocator);
        // Positions and texture coordinates use the same 0..1 rectangle; a 1×1 true grid has four
        // vertices, numbered 0 to 3.
        quad.setQuadFloats(0, 0, 0.0f, 0.0f, 1.0f, 1.0f);
        quad.setQuadRect(0, 0, 0.0f, 0.0f, 1.0f, 1.0f);
        return quad;
    }

    /**
     * Fills the index buffer after the main constructor runs: prepareIndices first, only when
     * indicesShared is true, then buildIndices every time.
     */
    public QuadGrid(int quadsAcross, int quadsDown, boolean isTrueGrid, boolean verticesForCurrentFrame, boolean indicesShared, ResourceSet allocator, boolean residentInMemory, boolean indicesShared2, boolean retainBuffers) {
        this(quadsAcross, quadsDown, isTrueGrid, verticesForCurrentFrame, indicesShared, null, null, allocator, residentInMemory, indicesShared2, retainBuffers);
        if (indicesShared) {
            prepareIndices();
        }
        buildIndices();
    }

    public QuadGrid(int quadsAcross, int quadsDown, boolean isTrueGrid, boolean verticesForCurrentFrame, boolean indicesShared, IndexBuffer indices, BufferCopier copier) {
        this(quadsAcross, quadsDown, isTrueGrid, verticesForCurrentFrame, indicesShared, indices, copier, null, false, false, false);
    }

    /**
     * Mesh receives the vertex count and quadsAcross * quadsDown * 2 triangles. Example: 3 by 2
     * quads give 12 vertices as a true grid, 24 otherwise, and 12 triangles either way.
     */
    public QuadGrid(int quadsAcross, int quadsDown, boolean isTrueGrid, boolean verticesForCurrentFrame, boolean indicesShared, IndexBuffer indices, BufferCopier copier, ResourceSet allocator, boolean residentInMemory, boolean indicesShared2, boolean retainBuffers) {
        // a true grid shares corner vertices between neighbouring quads, otherwise every quad has its own four
        super(false,
                isTrueGrid ? (quadsAcross + 1) * (quadsDown + 1) : (quadsAcross * 2) * (quadsDown * 2),
                quadsAcross * quadsDown * 2,
                verticesForCurrentFrame,
                indicesShared,
                allocator,
                residentInMemory, indicesShared2,
                residentInMemory, retainBuffers);
        boolean trace = DebugFlags.traceQuads;

        this.quadsAcross = quadsAcross;
        this.quadsDown = quadsDown;
        this.isTrueGrid = isTrueGrid;
        this.vertsAcross = isTrueGrid ? quadsAcross + 1 : quadsAcross * 2;
        this.vertsDown = isTrueGrid ? quadsDown + 1 : quadsDown * 2;
        // Indices are stored as 16-bit chars, so each dimension and the total vertex count must
        // stay below 65536. Example: a separate-block grid of 128 by 128 quads has 256 × 256 =
        // 65536 vertices and is rejected.
        if (this.vertsAcross >= 0 && this.vertsAcross < 65536) {
            if (this.vertsDown < 0 || this.vertsDown >= 65536) {
                throw new IllegalArgumentException("mVertsDown");
            } else if (this.vertsAcross * this.vertsDown >= 65536) {
                throw new IllegalArgumentException("mVertsAcross * mVertsDown >= 65536");
            } else {
                if (indices != null) {
                    setIndexBuffer(indices);
                }

                if (copier != null) {
                    setCopier(copier);
                }

                createVertexBuffer();
                createTexCoordBuffer();
                // Example: 3 by 2 quads need 36 indices.
                indexCount = 6 * quadsAcross * quadsDown;
                if (trace) {
                    int marker = TraceMarker.value;
                }
            }
        } else {
            throw new IllegalArgumentException("mVertsAcross");
        }
    }

    /**
     * Mesh counts in triangles, so quad numbers are doubled: firstQuad 2 with quadCount 3 becomes
     * 6 triangles starting at triangle 4.
     */
    public void draw(GL10 gl, boolean textured, int firstQuad, int quadCount) {
        super.drawElements(gl, textured, firstQuad * 2, quadCount * 2);
    }

    public void setQuadRegion(int quadX, int quadY, GLTexture region) {
        if (Logging.enabled) {
            boolean loaded = region.loaded;
        }
        setQuadRect(quadX, quadY, 0.0F, 0.0F, region.cropX, region.cropY);
    }

    /**
     * sts holds four (s, t) pairs in the corner order top-left, top-right, bottom-left,
     * bottom-right; bounds and length are checked only when Logging.enabled.
     */
    public void setQuadTexCoords(int quadX, int quadY, float[] sts) {
        if (Logging.enabled) {
            if (quadX < 0 || quadX >= quadsAcross) {
                throw new IllegalArgumentException("quadX:" + quadX);
            }

            if (quadY < 0 || quadY >= quadsDown) {
                throw new IllegalArgumentException("quadY: " + quadY);
            }

            if (sts.length < 8) {
                throw new IllegalArgumentException("sts");
            }
        }

        // In the separate-block layout each quad's block starts at doubled cell coordinates: quad
        // (1, 2) in a 3-wide grid has vertsAcross 6 and starts at vertex 2 + 6 × 4 = 26.
        quadX = !isTrueGrid ? quadX * 2 : quadX;
        quadY = !isTrueGrid ? quadY * 2 : quadY;
        int index = quadX + vertsAcross * quadY;
        super.setTexCoord(index, sts[0], sts[1]);
        super.setTexCoord(index + 1, sts[2], sts[3]);
        super.setTexCoord(index + vertsAcross, sts[4], sts[5]);
        super.setTexCoord(index + vertsAcross + 1, sts[6], sts[7]);
    }

    /**
     * Bounds are checked only when Logging.enabled; otherwise an out-of-range cell is not caught
     * here.
     */
    public void setQuadRect(int quadX, int quadY, float left, float top, float right, float bottom) {
        boolean trace = DebugFlags.traceQuads;
        if (Logging.enabled) {
            if (quadX >= 0 && quadX < quadsAcross) {
                if (quadY < 0 || quadY >= quadsDown) {
                    throw new IllegalArgumentException("quadY: " + quadY);
                }
            } else {
                throw new IllegalArgumentException("quadX:" + quadX);
            }
        }

        quadX = !isTrueGrid ? quadX * 2 : quadX;
        quadY = !isTrueGrid ? quadY * 2 : quadY;
        // In a true 3-wide grid (vertsAcross 4), quad (1, 2) starts at vertex 1 + 4 × 2 = 9, and
        // its lower corners are 13 and 14.
        int index = quadX + vertsAcross * quadY;
        // The top edge takes top and the bottom edge takes bottom, both left to right. In a true
        // grid these writes also change the shared corners of neighbouring quads.
        super.setTexCoord(index, left, top);
        super.setTexCoord(index + 1, right, top);
        super.setTexCoord(index + vertsAcross, left, bottom);
        super.setTexCoord(index + vertsAcross + 1, right, bottom);
        if (trace) {
            int marker = TraceMarker.value;
        }
    }

    public IndexBuffer buildIndices() {
        IndexBuffer indices = getIndexBuffer();
        int index = 0;
        int vertexCount = vertsAcross;
        int rows = quadsDown;
        int cols = quadsAcross;

        // two triangles per quad
        for (int row = 0; row < rows; ++row) {
            int vertexRow = isTrueGrid ? row : row * 2;
            for (int col = 0; col < cols; ++col) {
                int vertexCol = isTrueGrid ? col : col * 2;
                // Example, separate blocks with quadsAcross 2 (vertsAcross 4): quad (1, 0) has
                // corners 2, 3, 6 and 7.
                int topLeft = vertexCol + vertexRow * vertexCount;
                int topRight = topLeft + 1;
                int bottomLeft = vertexCol + (vertexRow + 1) * vertexCount;
                int bottomRight = bottomLeft + 1;
                // The char casts keep the values exact because the constructor limits the vertex
                // count to below 65536.
                indices.putTriangle(index, (char) topLeft, (char) topRight, (char) bottomLeft);
                indices.putTriangle(index + 3, (char) topRight, (char) bottomLeft, (char) bottomRight);
                // Six index slots per quad, so quad k starts at slot 6k.
                index += 6;
            }
        }

        return indices;
    }

    public int getQuadCount() {
        // Derived from Mesh's triangle count, at two triangles per quad.
        return getTriangleCount() / 2;
    }

    public int getQuadsAcross() {
        return quadsAcross;
    }

    /**
     * positions must hold exactly 16 floats, four per corner, in the same corner order as the
     * other setters; the checks run only when Logging.enabled.
     */
    public void setQuadPositions(int quadX, int quadY, float[] positions) {
        if (Logging.enabled) {
            if (quadX < 0 || quadX >= quadsAcross) {
                throw new IllegalArgumentException("quadX:" + quadX);
            }

            if (quadY < 0 || quadY >= quadsDown) {
                throw new IllegalArgumentException("quadY: " + quadY);
            }

            if (positions.length != 16) {
                throw new IllegalArgumentException("positions");
            }
        }

        quadX = !isTrueGrid ? quadX * 2 : quadX;
        quadY = !isTrueGrid ? quadY * 2 : quadY;
        int index = quadX + vertsAcross * quadY;
        super.setPosition4(index, positions[0], positions[1], positions[2], positions[3]);
        super.setPosition4(index + 1, positions[4], positions[5], positions[6], positions[7]);
        super.setPosition4(index + vertsAcross, positions[8], positions[9], positions[10], positions[11]);
        super.setPosition4(index + vertsAcross + 1, positions[12], positions[13], positions[14], positions[15]);
    }

    /**
     * Sets the quad's corner positions from 8 floats, given as x, y pairs in the order top-left,
     * top-right, bottom-left, bottom-right.
     */
    public void setQuadArray(int quadX, int quadY, float[] positions) {
        boolean trace = DebugFlags.traceQuads;
        if (Logging.enabled) {
            if (quadX < 0 || quadX >= quadsAcross) {
                throw new IllegalArgumentException("quadX:" + quadX);
            }

            if (quadY < 0 || quadY >= quadsDown) {
                throw new IllegalArgumentException("quadY: " + quadY);
            }

            if (positions.length < 8) {
                throw new IllegalArgumentException("positions.length=" + positions.length);
            }
        }

        quadX = !isTrueGrid ? quadX * 2 : quadX;
        quadY = !isTrueGrid ? quadY * 2 : quadY;
        int position = quadX + vertsAcross * quadY;
        super.setPosition(position, positions[0], positions[1]);
        super.setPosition(position + 1, positions[2], positions[3]);
        super.setPosition(position + vertsAcross, positions[4], positions[5]);
        super.setPosition(position + vertsAcross + 1, positions[6], positions[7]);
        if (trace) {
            int marker = TraceMarker.value;
        }
    }

    /**
     * Axis-aligned form of setQuadArray: left and right give the x values and top and bottom give
     * the y values of the four corners.
     */
    public void setQuadFloats(int quadX, int quadY, float left, float top, float right, float bottom) {
        boolean trace = DebugFlags.traceQuads;
        if (Logging.enabled) {
            if (quadX >= 0 && quadX < quadsAcross) {
                if (quadY < 0 || quadY >= quadsDown) {
                    throw new IllegalArgumentException("quadY: " + quadY);
                }
            } else {
                throw new IllegalArgumentException("quadX:" + quadX);
            }
        }

        quadX = !isTrueGrid ? quadX * 2 : quadX;
        quadY = !isTrueGrid ? quadY * 2 : quadY;
        int index = quadX + vertsAcross * quadY;
        super.setPosition(index, left, top);
        super.setPosition(index + 1, right, top);
        super.setPosition(index + vertsAcross, left, bottom);
        super.setPosition(index + vertsAcross + 1, right, bottom);
        if (trace) {
            int marker = TraceMarker.value;
        }
    }
}
