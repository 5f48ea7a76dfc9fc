package com.li.game.basketball.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured triangles drawn from vertex and texture-coordinate buffers
 * **/
class Mesh {
	//texture coordinates of a whole image on a quad
	static final float[] WHOLE = {0, 0, 0, 1, 1, 0, 1, 0, 0, 1, 1, 1};
	//quad corners left-top, left-bottom, right-top, right-bottom as two triangles
	private static final int[] ORDER = {0, 1, 2, 2, 1, 3};

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private int count;
	private int texId;

	//constructor
	Mesh(int texId) {
		this.texId = texId;
	}

	void set(float[] vertices, float[] texCoords) {
		vertexBuffer = buffer(vertices);
		textureBuffer = buffer(texCoords);
		count = vertices.length / 3;
	}

	//six vertices from the corners left-top, left-bottom, right-top, right-bottom (x, y, z each)
	static float[] quad(float... c) {
		float[] v = new float[18];
		for (int i = 0; i < 6; i++)
			System.arraycopy(c, ORDER[i] * 3, v, i * 3, 3);
		return v;
	}

	private static FloatBuffer buffer(float[] a) {
		FloatBuffer b = ByteBuffer.allocateDirect(a.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(a);
		b.position(0);
		return b;
	}

	public void drawSelf(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, count);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
