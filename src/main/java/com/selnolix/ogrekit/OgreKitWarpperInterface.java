/*
 * Declares the Java-side control of the engine thread. It has handle methods for EGL setup and
 * teardown, frame rendering, input, scripts, images, animation listening, messages, sensors, blend
 * files and posted Runnables. It also has accessors for render size, state flags, the
 * SurfaceHolder and listeners. OgreKitThread implements it together with OgreKitNativeInterface,
 * so one object carries both the handle methods and the native calls.
 */
package com.selnolix.ogrekit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public interface OgreKitWarpperInterface {
	public void handleRenderEnable(boolean flag);
	public void handleExit();
	public void handleRenderOneFrame();
	public void handleCreateEGLSurface(SurfaceHolder suf);
	public void handleDestroyEGLSurface();
	public boolean handleSetOffsets(int x,int y);
	public void handleCleanupResource();
	public void handleDestroyEGL();
	public void handleInitEGL();
	public void handleInitEGLContext();
	public boolean handleRunLuaScript(String script);
	public boolean handleKeyEvent(int action,int keyCode,int repeatCount,KeyEvent keyEvent);
	public boolean handleInputEvent(int action, float x, float y,MotionEvent motionEvent);
	/**
	 * The parameters line up one for one with OgreKitNativeInterface.setImage, with isForeground
	 * in the last place.
	 */
	public boolean handleSetImage(Bitmap image, String targetScene, String targetObj, String targetMaterial, int left, int top, int width, int height, boolean isForeground);
	/**
	 * The types match OgreKitNativeInterface.registerAnimToListen, whose parameter names differ;
	 * only position counts.
	 */
	public boolean handleRegisterAnimToListen(String blendname, String sceneName, String animationName);
	public boolean handleUnregisterAnimToListen(String blendname, String sceneName, String animationName);
	public boolean handleSendMessage(String sender, String receiver, String message, String data);
	public String handleQueryCurrentScene();
	public String handleQueryCurrentFocusObj(String blendname);
	public void handleInitBlendFile(String blendFile, String title);
	public void handleRunnable(final Runnable run);
	public boolean handleSendSensor(int sensor, float x, float y, float z);
	/**
	 * Unlike Handler.handleMessage, this is an ordinary interface method, so implementing it does
	 * not hook it into any Looper.
	 */
	public void handleMessage(Message msg);
	
	public Handler getHandler();
	public void setRenderWidth(int width);
	public void setRenderHeight(int height);
	public boolean isInitialized();
	public boolean isRenderEnable();
	public boolean isLoadBlenderFile();
	public SurfaceHolder getOgreKitSurfaceHolder();
	public void setOgreKitSurfaceHolder(SurfaceHolder surfaceHolder);
	/**
	 * Together with removeOgreKitListener and clearOgreKitListener, this manages which
	 * OgreKitListener objects the implementation holds.
	 */
	public void addOgreKitListener(OgreKitListener ogreKitListener);
	public void removeOgreKitListener(OgreKitListener ogreKitListener);
	public void clearOgreKitListener();
}
