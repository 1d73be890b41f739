/*
 * Runs the OgreKit engine on its own HandlerThread. It holds EGL state (display, config, context
 * and window surface) next to the native engine calls of OgreKitNativeInterface and the handle
 * methods of OgreKitWarpperInterface. The MSG_GK constants give twenty distinct codes, 1 to 20, in
 * the form Message.what uses. The callBack methods take the same parameters as the matching
 * OgreKitListener callbacks, and listeners are kept through the add, remove and clear methods.
 */
package com.selnolix.ogrekit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Extends HandlerThread, so start() launches a thread that runs its own Looper, and implements
 * both engine interfaces in one object.
 */
public class OgreKitThread extends HandlerThread implements OgreKitNativeInterface,OgreKitWarpperInterface
{
	/** 创建EGL上下文       消息代号*/
	public static final int MSG_GK_INIT_EGLCONTEXT = 20;
	/** 创建EGL            消息代号*/
	public final static int MSG_GK_INIT_EGL = 1;
	/** 向OgreKit发送一帧     消息代号*/
	public final static int MSG_GK_RENDER = 2;
	/** 退出OgreKit         消息代号*/
	public final static int MSG_GK_EXIT = 3;
	/** 执行脚本代码         消息代号*/
	public final static int MSG_GK_RUN_LUA_SCRIPT = 4;
	/** 键盘事件           消息代号*/
	public final static int MSG_GK_KEYEVENT = 5;
	/** 触摸事件           消息代号*/
	public final static int MSG_GK_INPUTEVENT = 6;
	/** 发送图像到 OgreKit    消息代号*/
	public final static int MSG_GK_SETIMAGE = 7;
	/** 注册动画           消息代号*/
	public final static int MSG_GK_REGANIM = 8;
	/** 取消注册动画         消息代号*/
	public final static int MSG_GK_UNREGANIM = 9;
	/** 设置字体           消息代号*/
	public final static int MSG_GK_SETFONT = 10;
	/** 加载blend文件       消息代号*/
	public final static int MSG_GK_LOAD_BLEND_FILE = 11;
	/** 卸载blend文件       消息代号*/
	public static final int MSG_GK_UNLOAD_BLEND_FILE = 12;
	/** 销毁EGL           消息代号*/

	public static final int MSG_GK_DESTORY_EGL = 13;
	/**
	 * The codes run from 1 to 20 with no repeats, and MSG_GK_INIT_EGLCONTEXT takes 20, so a new
	 * code must use 21 or higher to stay unique.
	 */
	public static final int MSG_GK_SET_OFFSETS = 14;

	public static final int MSG_GK_RENDERONEFRAME = 15;
	public static final int MSG_GK_CREATE_EGL_SURFACE = 16;
	public static final int MSG_GK_DESTROY_EGL_SURFACE = 17;
	public static final int MSG_GK_SEND_MESSAGE_DATA = 18;
	public static final int MSG_GK_SEND_SENSOR_DATA = 19;
	/**
	 * Static, so a change made through one OgreKitThread is seen by all of them; the native render
	 * call gets its GLES mode through its own isgles20 argument.
	 */
	public static boolean IsGLES20 = false;

	/**
	 * In EGL, a window surface and a context are both created from a display and a config, so
	 * eglDisplay and eglConfig must be set before eglSurface or eglContext. A context is current
	 * on only one thread at a time, so GL work runs on the thread that made it current.
	 */
	protected EGLContext eglContext;
	protected EGLSurface eglSurface;
	protected EGLConfig eglConfig;
	protected EGLDisplay eglDisplay;

	/**
	 * Protected and not final, so subclasses and classes in this package can change these values.
	 */
	protected int depthSize;
	protected int stencilSize;
	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	/**
	 * Held by reference, so changes to the elements of the arrays are seen through these fields.
	 */
	protected int[] contextAttrs;
	protected int[] configAttrs;

	@Override
	public void addOgreKitListener(OgreKitListener ogreKitListener) {throw new RuntimeException("stub");	}

	@Override
	public void removeOgreKitListener(OgreKitListener ogreKitListener) {throw new RuntimeException("stub");	}

	@Override
	public void clearOgreKitListener() {throw new RuntimeException("stub");	}

	/**
	 * A HandlerThread's Looper exists only once the thread has started; HandlerThread.getLooper
	 * waits for it and returns null if the thread is not alive.
	 */
	public Handler getHandler(){throw new RuntimeException("stub");}

	@Override
	public void setRenderWidth(int width)
	{throw new RuntimeException("stub");}

	@Override
	public void setRenderHeight(int height)
	{throw new RuntimeException("stub");}

	
	public boolean isInitialized() {throw new RuntimeException("stub");}
    
	public boolean isRenderEnable() {throw new RuntimeException("stub");}
	
	public boolean isLoadBlenderFile() {throw new RuntimeException("stub");}
	
	public SurfaceHolder getOgreKitSurfaceHolder() {throw new RuntimeException("stub");	}
	
	/**
	 * A SurfaceHolder's surface can back an EGL window surface only between the holder's
	 * surfaceCreated and surfaceDestroyed callbacks.
	 */
	public void setOgreKitSurfaceHolder(SurfaceHolder surfaceHolder) {throw new RuntimeException("stub");	}
	
	/**
	 * The callBack methods take the same arguments, in the same order, as OgreKitListener's
	 * onOgreAnimationDone, onOgreObjFocusLost, onOgreObjClickDown, onOgreObjFocusObtained,
	 * onOgreObjClickUp and onOgreMessageHandled.
	 */
	public void callBackAnimDone(String blendName, String animationName, String objectName) {throw new RuntimeException("stub");	}

	public void callBackFocusLost(String blendName, String objectName) {throw new RuntimeException("stub");	}

	public void callBackObjClickDown(String blendName, String objectName) {throw new RuntimeException("stub");	}

	public void callBackFocusObtained(String blendName, String objectName) {throw new RuntimeException("stub");	}

	public void callBackObjClickUp(String blendName, String objectName) {throw new RuntimeException("stub");	}

	public void callBackStringMessage(String sender, String receiver, String message, String data) {throw new RuntimeException("stub");	}

	@Override
	public void handleRenderEnable(boolean flag) {throw new RuntimeException("stub");	}

	@Override
	public void handleExit(){throw new RuntimeException("stub");	}

	@Override
	public void handleRenderOneFrame(){throw new RuntimeException("stub");	}

	/**
	 * EGL allows only one window surface per native window at a time, so creating a new surface
	 * for the same holder needs the old one destroyed first.
	 */
	@Override
	public void handleCreateEGLSurface(SurfaceHolder suf){throw new RuntimeException("stub");	}

	@Override
	public boolean handleSetOffsets(int x, int y){throw new RuntimeException("stub");}

	@Override
	public void handleDestroyEGLSurface(){throw new RuntimeException("stub");	}

	@Override
	public void handleCleanupResource(){throw new RuntimeException("stub");	}

	@Override
	public void handleDestroyEGL(){throw new RuntimeException("stub");	}

	@Override
	public void handleInitEGL(){throw new RuntimeException("stub");	}

	@Override
	public void handleInitEGLContext(){throw new RuntimeException("stub");	}

	@Override
	public boolean handleRunLuaScript(String script){throw new RuntimeException("stub");}

	@Override
	public boolean handleKeyEvent(int action, int keyCode, int repeatCount,
			android.view.KeyEvent keyEvent){throw new RuntimeException("stub");}

	@Override
	public boolean handleInputEvent(int action, float x, float y,
			android.view.MotionEvent motionEvent){throw new RuntimeException("stub");}
	
	/**
	 * The parameters match the native setImage one for one, with isForeground in the place of
	 * getdraw.
	 */
	@Override
	public boolean handleSetImage(Bitmap image, String targetScene, String targetObj, String targetMaterial, int left, int top, int width, int height, boolean isForeground){throw new RuntimeException("stub");}
	
	/**
	 * Has the same parameter list as the native registerAnimToListen below.
	 */
	@Override
	public boolean handleRegisterAnimToListen(String blendname, String sceneName, String animationName){throw new RuntimeException("stub");}
	
	@Override
	public boolean handleUnregisterAnimToListen(String blendname, String sceneName, String animationName){throw new RuntimeException("stub");}
	
	@Override
	public boolean handleSendMessage(String sender, String receiver, String message, String data){throw new RuntimeException("stub");}
	
	@Override
	public String handleQueryCurrentScene(){throw new RuntimeException("stub");}
	
	@Override
	public String handleQueryCurrentFocusObj(String blendname){throw new RuntimeException("stub");}

	@Override
	public void handleInitBlendFile(String blendFile, String title){throw new RuntimeException("stub");		}

	/**
	 * Marking the parameter final stops reassignment and lets an anonymous class in the body
	 * capture it.
	 */
	@Override
	public void handleRunnable(final Runnable run){throw new RuntimeException("stub");		}
	

	@Override
	public boolean handleSendSensor(int sensor, float x, float y, float z){throw new RuntimeException("stub");		}
	

	protected boolean initEGL(){throw new RuntimeException("stub");}

	protected void cleanupEGLContext(){throw new RuntimeException("stub");}

	protected boolean createEGLSurface(SurfaceHolder suf){throw new RuntimeException("stub");}

	protected void swap()
	{throw new RuntimeException("stub");}

	protected void destroyEGLSurface(){throw new RuntimeException("stub");}

	public OgreKitThread(){super(null); throw new RuntimeException("stub");}

	public OgreKitThread(SurfaceHolder holder){super(null); throw new RuntimeException("stub");}

    /**
     * HandlerThread has no handleMessage to override, so the Looper does not call this by itself;
     * it runs only when other code calls it. It satisfies OgreKitWarpperInterface.
     */
    public void handleMessage(Message msg){throw new RuntimeException("stub");}
    
	/**
	 * Each native method below has its body in a JNI library. That library must be loaded before
	 * the first call, or the call throws UnsatisfiedLinkError.
	 */
	@Override
	public native	boolean init(String ogre_config_path, String ogre_log_path);

	@Override
	public native	void cleanup();

	@Override
	public native	boolean inputEvent(int action, float x, float y,
			MotionEvent event);

	@Override
	public native	boolean keyEvent(int action, int keycode, int repeatcount,
			KeyEvent event);

	@Override
	public native	void setOffsets(int offset_x, int offset_y);

	@Override
	public native	boolean render(int width, int height, boolean isgles20);
	
	@Override
	public native	void sendSensor(int sensor, float x, float y, float z);
	
	/**
	 * Implements the interface method by position and type; the parameter names differ from the
	 * interface's.
	 */
	@Override
	public native	boolean registerAnimToListen(String blendname, String sceneName, String animationName);
	
	@Override
	public native	boolean unregisterAnimToListen(String blendname, String sceneName, String animationName);

	@Override
	public native	boolean setImage(Bitmap image, String targetScene, String targetObj, String targetMaterial, int left, int top, int width, int height, boolean getdraw);

	@Override
	public native	boolean runLuaScript(String script);
	
	@Override
	public native	void sendMessage(String sender, String receiver, String message, String data);
	
	@Override
	public native	String queryCurrentScene();
	
	@Override
	public native	String queryCurrentFocusObj(String blendname);
}
