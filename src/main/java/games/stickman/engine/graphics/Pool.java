/*
 * Collects sprite quads for one texture in a float array and draws them all with one
 * glDrawElements call. begin binds the texture and empties the batch, and each draw adds four
 * vertices of x, y, u, v. end copies them into a direct buffer and draws numSprites quads through
 * an index buffer that the constructor builds once. At most maxSprites draws fit between begin and
 * end.
 */
package games.stickman.engine.graphics;

import games.stickman.engine.app.Graphics;
import games.stickman.engine.gl.Texture;
import games.stickman.engine.gl.TextureRegion;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Batches sprites of one texture into a single draw call between begin and end. A sprite is given
 * by its centre and size; a negative width mirrors it.
 */
public class Pool {
    private final Graphics graphics;
    private final float[] verticesBuffer;
    private final FloatBuffer vertices;
    private final ShortBuffer indices;
    private int bufferIndex;
    private int numSprites;

    public Pool(Graphics graphics, int maxSprites) {
        this.graphics = graphics;
        // Four vertices per sprite and four floats per vertex, so 1000 sprites need 16,000 floats.
        verticesBuffer = new float[maxSprites * 4 * 4];
        // GL reads from direct buffers in the device's byte order, at four bytes per float.
        vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();

        short[] quads = new short[maxSprites * 6];
        // Sprite k uses vertices 4k to 4k+3 as two triangles, (0,1,2) and (2,3,0); for sprite 1
        // that is 4, 5, 6, 6, 7, 4.
        for (int i = 0, j = 0; i < quads.length; i += 6, j += 4) {
            quads[i] = (short) j;
            quads[i + 1] = (short) (j + 1);
            quads[i + 2] = (short) (j + 2);
            quads[i + 3] = (short) (j + 2);
            quads[i + 4] = (short) (j + 3);
            quads[i + 5] = (short) j;
        }
        indices.put(quads).flip();
    }

    public void begin(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void end() {
        GL10 gl = graphics.getGL();
        vertices.clear();
        vertices.put(verticesBuffer, 0, bufferIndex).flip();

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Both pointers share one buffer with a 16-byte stride: positions start at float 0 and
        // texture coordinates at float 2.
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        indices.position(0);
        // Six indices per sprite; with no draw since begin, the count is zero and nothing is
        // drawn.
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    public void draw(float x, float y, float width, float height, TextureRegion region) {
        float x1 = x - width / 2;
        float y1 = y - height / 2;
        float x2 = x1 + width;
        float y2 = y1 + height;
        // v grows downward in the atlas, so v2, the region's bottom edge, goes on the lower
        // vertices. A negative width swaps x1 and x2, which mirrors the image.
        vertex(x1, y1, region.u1, region.v2);
        vertex(x2, y1, region.u2, region.v2);
        vertex(x2, y2, region.u2, region.v1);
        vertex(x1, y2, region.u1, region.v1);
        numSprites++;
    }

    /**
     * Draws the sprite turned by angle degrees, counter-clockwise, about its centre.
     */
    public void draw(float x, float y, float width, float height, float angle, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        float rad = (float) Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);

        // Each corner (±halfWidth, ±halfHeight) turns to (x cos − y sin, x sin + y cos); at 90
        // degrees the lower-left corner lands at (x + halfHeight, y − halfWidth).
        vertex(x + -halfWidth * cos + halfHeight * sin, y + -halfWidth * sin - halfHeight * cos, region.u1, region.v2);
        vertex(x + halfWidth * cos + halfHeight * sin, y + halfWidth * sin - halfHeight * cos, region.u2, region.v2);
        vertex(x + halfWidth * cos - halfHeight * sin, y + halfWidth * sin + halfHeight * cos, region.u2, region.v1);
        vertex(x + -halfWidth * cos - halfHeight * sin, y + -halfWidth * sin + halfHeight * cos, region.u1, region.v1);
        numSprites++;
    }

    private void vertex(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
