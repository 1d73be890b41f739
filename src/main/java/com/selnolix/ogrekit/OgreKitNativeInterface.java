/*
 * Declares the engine calls: setup with config and log paths, cleanup, input, sensor and offset
 * forwarding, rendering at a given size, uploading a bitmap onto a named object's material,
 * animation listening, Lua scripts, string messages, and scene and focus queries. OgreKitThread
 * implements all fourteen of them as native methods, so their bodies come from a JNI library.
 */
package com.selnolix.ogrekit;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface OgreKitNativeInterface {

	public	boolean init(String ogre_config_path, String ogre_log_path); 
	public	void cleanup();
	public	boolean inputEvent(int action, float x, float y, MotionEvent event);
	public	boolean keyEvent(int action, int keycode, int repeatcount, KeyEvent event);
	public	void setOffsets(int offset_x, int offset_y);
	public	boolean render(int width, int height, boolean isgles20);
	public	void sendSensor(int sensor, float x, float y, float z);
	public	boolean setImage(Bitmap image, String blend_filename, String objectname, String materialname, int left, int top, int width, int height, boolean getdraw);
	/**
	 * Java binds by position and type, not by parameter name, so the native version in
	 * OgreKitThread can name these last two sceneName and animationName.
	 */
	public	boolean registerAnimToListen(String blendname, String animation_name, String slot_name);
	public	boolean unregisterAnimToListen(String blendname, String animation_name, String slot_name);
	public	boolean runLuaScript(String script);
	public	void sendMessage(String sender, String receiver, String message, String data);
	public	String queryCurrentScene();
	public	String queryCurrentFocusObj(String blendname);
}
