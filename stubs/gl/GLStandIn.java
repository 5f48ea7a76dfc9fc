package gl;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for OpenGL ES, which doesn't run under Robolectric: a GL10 that does nothing and
 * returns defaults (glGenTextures hands out new ids), and drive(), which plays the GL thread's
 * part on a GLSurfaceView's renderer.
 * **/
public class GLStandIn {
	private static int nextTexture = 1;

	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[]{GL10.class}, (proxy, method, args) -> {
				if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
					int[] ids = (int[]) args[1];
					for (int i = 0; i < (int) args[0]; i++)
						ids[(int) args[2] + i] = nextTexture++;
				}
				Class<?> type = method.getReturnType();
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			});

	//the renderer given to the view's setRenderer
	private static GLSurfaceView.Renderer renderer(GLSurfaceView view) {
		try {
			Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
			f.setAccessible(true);
			return (GLSurfaceView.Renderer) f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	//surface created and sized, then one frame
	public static GLSurfaceView.Renderer drive(GLSurfaceView view, int width, int height) {
		GLSurfaceView.Renderer r = renderer(view);
		r.onSurfaceCreated(GL, null);
		r.onSurfaceChanged(GL, width, height);
		r.onDrawFrame(GL);
		return r;
	}
}
