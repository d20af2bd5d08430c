/*
 * Draws a source texture over the whole of an output Photo's texture by rendering a quad into an
 * offscreen framebuffer with a shader pair. setType must come before initial, which chooses the
 * sampler for the target and compiles and links the program once. updateTextureMatrix may change
 * the coordinate transform before any frame. process attaches the out texture, draws, and rebinds
 * framebuffer 0, and release deletes the program and framebuffer.
 */
package com.xiaomi.smarthome.fastvideo;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Copies one texture into a Photo through a GLSL shader, applying a texture matrix (e.g. a
 * SurfaceTexture's transform). The source is a 2D texture, or an external OES one after
 * setType(GLES11Ext.GL_TEXTURE_EXTERNAL_OES). Runs on the GL thread.
 */
public class GlslFilter extends Filter {
	/**
	 * Texture coordinates go through u_texMatrix as (s, t, 0, 1); positions pass straight through.
	 */
	private static final String VERTEX_SHADER =
			"attribute vec4 a_position;\n"
			+ "attribute vec2 a_texcoord;\n"
			+ "uniform mat4 u_texMatrix;\n"
			+ "varying vec2 v_texcoord;\n"
			+ "void main() {\n"
			+ "  gl_Position = a_position;\n"
			+ "  v_texcoord = (u_texMatrix * vec4(a_texcoord, 0.0, 1.0)).xy;\n"
			+ "}\n";
	/**
	 * Has no sampler declaration; initial prepends one that matches the target.
	 */
	private static final String FRAGMENT_BODY =
			"precision mediump float;\n"
			+ "varying vec2 v_texcoord;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(u_texture, v_texcoord);\n"
			+ "}\n";
	/** Two triangles covering the target: x, y, s, t per corner. */
	private static final float[] QUAD = { -1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f };

	private int mTarget = GLES20.GL_TEXTURE_2D;
	/**
	 * Identity until updateTextureMatrix is called, so coordinates are used unchanged.
	 */
	private final float[] mTextureMatrix = new float[16];
	private final FloatBuffer mQuad;
	private int mProgram;
	private int mFrameBuffer;

	public GlslFilter(Context context) {
		Matrix.setIdentityM(mTextureMatrix, 0);
		// Direct and native-ordered because GL reads vertex data from native memory; 16 floats
		// take 64 bytes.
		mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mQuad.put(QUAD).position(0);
	}

	/** The source texture target: GL_TEXTURE_2D or GLES11Ext.GL_TEXTURE_EXTERNAL_OES. */
	public void setType(int target) {
		mTarget = target;
	}

	public void updateTextureMatrix(float[] matrix) {
		// Needs at least 16 values; a shorter array throws ArrayIndexOutOfBoundsException.
		System.arraycopy(matrix, 0, mTextureMatrix, 0, 16);
	}

	@Override
	public void initial() {
		// External textures need the extension directive and a samplerExternalOES in place of
		// sampler2D.
		String fragment = mTarget == GLES20.GL_TEXTURE_2D
				? "uniform sampler2D u_texture;\n" + FRAGMENT_BODY
				: "#extension GL_OES_EGL_image_external : require\nuniform samplerExternalOES u_texture;\n" + FRAGMENT_BODY;
		mProgram = GLES20.glCreateProgram();
		int vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragment);
		GLES20.glAttachShader(mProgram, vertexShader);
		GLES20.glAttachShader(mProgram, fragmentShader);
		GLES20.glLinkProgram(mProgram);
		// Deleting after linking only marks the shaders; GL frees them along with the program.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		int[] status = new int[1];
		GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] != GLES20.GL_TRUE) {
			throw new RuntimeException("link: " + GLES20.glGetProgramInfoLog(mProgram));
		}
		int[] fb = new int[1];
		GLES20.glGenFramebuffers(1, fb, 0);
		mFrameBuffer = fb[0];
		RendererUtils.checkGlError("GlslFilter.initial");
	}

	@Override
	public void release() {
		GLES20.glDeleteProgram(mProgram);
		GLES20.glDeleteFramebuffers(1, new int[] { mFrameBuffer }, 0);
		mProgram = 0;
		mFrameBuffer = 0;
	}

	/** Draws in's texture over the whole of out. */
	@Override
	public void process(Photo in, Photo out) {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
		// The output is always attached as a 2D texture; only the input uses mTarget.
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, out.texture(), 0);
		GLES20.glViewport(0, 0, out.width(), out.height());
		GLES20.glUseProgram(mProgram);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(mTarget, in.texture());
		// Unit 0 matches the glActiveTexture call above.
		GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "u_texture"), 0);
		// Not transposed: android.opengl.Matrix arrays are column-major, as GL expects.
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "u_texMatrix"), 1, false, mTextureMatrix, 0);
		int position = GLES20.glGetAttribLocation(mProgram, "a_position");
		int texcoord = GLES20.glGetAttribLocation(mProgram, "a_texcoord");
		mQuad.position(0);
		// A stride of 16 bytes is the four floats x, y, s, t of one corner.
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		// An offset of two floats reads s and t.
		mQuad.position(2);
		GLES20.glVertexAttribPointer(texcoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glEnableVertexAttribArray(texcoord);
		// Strip order (-1,-1), (1,-1), (-1,1), (1,1) forms two triangles covering the viewport.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(texcoord);
		// Restores the default framebuffer so later drawing goes to the screen.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		RendererUtils.checkGlError("GlslFilter.process");
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] != GLES20.GL_TRUE) {
			throw new RuntimeException("compile: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}
}
