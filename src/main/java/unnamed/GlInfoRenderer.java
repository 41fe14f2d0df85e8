/*
 * A GL renderer used to read GPU details. When the surface is created, it stores the device's GLES
 * version and the driver's vendor, renderer and version strings in AppSettings, then posts a
 * runnable to the UI thread. Drawing and resizing do nothing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GlInfoRenderer implements GLSurfaceView.Renderer {

	final AndroIDentiyMainActivity activity;

	public GlInfoRenderer(AndroIDentiyMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onDrawFrame(GL10 gl) {
    }

	@Override
    public final void onSurfaceChanged(GL10 gl, int w, int h) {
    }

	@Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// get the openGL driver information
		ActivityManager activityManager = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
		String glESversion = info.getGlEsVersion();
		// glGetString needs a current GL context, which exists on the GL thread during
		// onSurfaceCreated.
		String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
		String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
		String version = GLES20.glGetString(GLES20.GL_VERSION);
		AppSettings.setGpuVendor(vendor);
		AppSettings.setGpuRenderer(renderer);
		AppSettings.setGlEsVersion(glESversion);
		AppSettings.setGlVersion(version);
		// Posted after all four values are stored, because the runnable saves the settings.
		activity.runOnUiThread(new RendererReadyRunnable(this));
    }
}
