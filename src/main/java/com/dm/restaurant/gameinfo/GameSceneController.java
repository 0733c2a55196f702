/*
 * Drives the scene camera from touch input: one finger pans the camera, and a two-finger pinch
 * zooms by resizing the scene. A Matrix holds the current zoom scale. On each pinch move it is
 * rebuilt from the copy saved at first touch, and the scene size becomes the base size divided by
 * that scale, clamped between 400x240 and 80% of 1604x962. After each pan or zoom the camera
 * centre is clamped to bounds that keep the view inside that 1604x962 area. The constructor
 * creates and attaches the camera, initSceneSize sets the base size used by later zooms, and mode
 * carries the gesture state between touch events.
 */
package com.dm.restaurant.gameinfo;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.util.Log;

import com.dm.restaurant.MyGameScene;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

public class GameSceneController
{
	/**
	 * Gesture states stored in mode: DRAG from the first finger down, ZOOM once a second finger
	 * lands far enough away, NONE after a second finger lifts.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	
	private Camera sceneCamera;
	private IContext context;
	private MyGameScene gameScene;
	
	/**
	 * Full extent the camera may show; the bounds below keep the view inside 0..1604 by 0..962.
	 */
	private final int MAX_SCENE_WIDTH = 1604;
	private final int MAX_SCENE_HEIGHT = 962;
	private final float SCENE_CENTER_X = MAX_SCENE_WIDTH*0.5f;
	private final float SCENE_CENTER_Y = MAX_SCENE_HEIGHT*0.5f;
	/**
	 * Base size that zoom scales divide; replaced by the fitted size in initSceneSize.
	 */
	private float sceneWidth = 800;
	private float sceneHeigh = 480;
	
	/**
	 * Current zoom transform; savedMatrix is its state at the last first-finger-down, so every
	 * pinch step scales from that state, not cumulatively.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int mode = NONE;

	PointF mid = new PointF();
	PointF start = new PointF();
	private float oldDist;
	
	/**
	 * Allowed range for the camera centre, half a view in from each edge.
	 */
	private float BOUND_LEFT, BOUND_RIGHT, BOUND_TOP, BOUND_BOTTOM;
	
    private float stX;
    private float stY;
    private float endX;
    private float endY;
    private float moveDistance;
    private float moveDx;
    private float moveDy;
    float spdx;
    float spdy;
    
	public GameSceneController(IContext context, MyGameScene gameScene) 
	{
		this.context = context;
		this.gameScene = gameScene;
		
		initGameScene();
	}
	
	private void initGameScene()
	{
		sceneCamera = new Camera(context);
		gameScene.setCamera(sceneCamera);
		
		gameScene.setSize(sceneWidth, sceneHeigh);
		sceneCamera.lookAt(722, 311);
		setCameraBound();
	}
	
	/**
	 * Picks the larger of the width and height fit ratios, so the 800x480 scene covers the window.
	 * For 1280x720: 1280/800=1.6, (720+149)/480≈1.81, giving about 1448x869.
	 */
	public void initSceneSize(float wWidth, float wHeigh)
	{
		float ratio = wWidth/800 > (wHeigh+149)/480 ?
				wWidth/800 : (wHeigh+149)/480;
		gameScene.setSize(800*ratio, 480*ratio);
		
		Debug.debug("sceneWidth: " + gameScene.getWidth() + "sceneHeight: " + gameScene.getHeight());
		
		MapInformation mapinfo = MapInformation.getInstance();
		sceneCamera.lookAt(MapInformation.firstFloorX-(mapinfo.Row-mapinfo.Col)*MapInformation.floorWidth*0.5f, MapInformation.firstFloorY+gameScene.getHeight()*0.5f-200);
		
		Debug.debug("sceneCenterX: " + (MapInformation.firstFloorX-(mapinfo.Row-mapinfo.Col)*MapInformation.floorWidth*0.5f) +
				"    sceneCenterY: " + (MapInformation.firstFloorY+gameScene.getHeight()*0.5f-240) );
		// Stores the fitted size as the zoom base; later clamps compute scale from these values.
		sceneWidth = gameScene.getWidth();
		sceneHeigh = gameScene.getHeight();
	}
	
	public void activeResources()
	{
	}
	
	/**
	 * With an 800x480 scene: left 400, right 1204, top 240, bottom 722.
	 */
	private void setCameraBound()
	{
		BOUND_LEFT = gameScene.getWidth()*0.5f;
		BOUND_RIGHT = MAX_SCENE_WIDTH-gameScene.getWidth()*0.5f;
		BOUND_TOP = gameScene.getHeight()*0.5f;
		BOUND_BOTTOM = MAX_SCENE_HEIGHT-gameScene.getHeight()*0.5f;
	}
	
	/**
	 * Applies the matrix's X scale (values[0]) to the base size, only while a pinch is active.
	 */
	public void roomScene()
	{
		if (mode == ZOOM)
		{
			matrix.getValues(values);
			gameScene.setSize((int) (sceneWidth / values[0]), (int) (sceneHeigh / values[0]));
		}
		
	}
	
	String TAG = "AINSTAIN";
	
	public void resizeScene()
	{
		if (mode == ZOOM)
		{
			matrix.getValues(values);
			gameScene.setSize((int) (sceneWidth / values[0]), (int) (sceneHeigh / values[0]));
		}
		else if(mode == DRAG)
		{
			matrix.getValues(values);
			
		}
	}
	
	private boolean DEBUG = true;
	
	float durition = 3000;
	long interval = 0;
	
	/**
	 * Mirror the Android MotionEvent action codes. The low byte is the action, and bits 8-15 are
	 * the pointer index: 0x0105 gives action 5 (second pointer down) and index 1.
	 */
	private final int ACTION_DOWN = 0;
	private final int ACTION_UP = 1;
	private final int ACTION_POINTER_DOWN = 5;
    private final int ACTION_POINTER_UP = 6;
    private final int ACTION_MOVE = 2;
    private final int ACTION_POINTER_ID_MASK  = 0xff00;
    private final int ACTION_POINTER_ID_SHIFT = 8;
	/**
	 * Only logs first-finger down and last-finger up; drives no camera change.
	 */
	public void handleSDK5TouchEvent(MotionHelper event)
	{
		int action = event.getAction();
		// 根据action来处理各种不同的事件
		switch (action & 0xff)
        {
        case ACTION_DOWN:
        	if (DEBUG)Log.w("ACTION_DOWN", "ACTION_DOWN");
        	break;
        case ACTION_UP:
        	if (DEBUG)Log.w("ACTION_UP", "ACTION_UP");
        	break;
		}
	}

	public void handleSDK9TouchEvent(MotionHelper event)
	{
		int action = event.getAction();
		// 根据action来处理各种不同的事件
		switch (action & 0xff)
		{
		case ACTION_DOWN:
			if (DEBUG)
				Log.w("ACTION_DOWN", "ACTION_DOWN");
			// Snapshot taken here is the baseline every later pinch move resets to.
			savedMatrix.set(matrix); // 复制当前缩放变换到savedMatrix记录之前状态.
			start.set(event.getX(), event.getY());
			if (DEBUG)
				Log.d(TAG, "mode=DRAG");
			mode = DRAG;
			break;
		case ACTION_UP:
			if (gameScene.mGameStatus == 1)
			{
			}
			if (DEBUG)
				Log.w("ACTION_UP", "ACTION_UP");
			break;
		case ACTION_POINTER_DOWN:
			if (DEBUG)
				Log.w("ACTION_POINTER_DOWN", "ACTION_POINTER_DOWN");
			// Distance in raw screen pixels between pointers 0 and 1; pinches under 10 pixels
			// apart stay in DRAG.
			oldDist = spacing(event); // 两点间距
			if (DEBUG)
				Log.d(TAG, "oldDist=" + oldDist);
			if (oldDist > 10f)
			{
				midPoint(mid, event); // 获得两点间的中间的点
				mode = ZOOM;
				if (DEBUG)
					Log.d(TAG, "mode=ZOOM");
			}
			break;
		case ACTION_POINTER_UP:
			if (DEBUG)
				Log.w("ACTION_POINTER_UP", "ACTION_POINTER_UP");
			mode = NONE;
			if (DEBUG)
				Log.d(TAG, "mode=NONE");
			break;
		case ACTION_MOVE:
			if (DEBUG)
				Log.w("ACTION_MOVE", "ACTION_MOVE");
			float pointX = event.getX();
			float pointY = event.getY();
			float pointX2 = event.getX((action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT);
			float pointY2 = event.getY((action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT);
			if (mode == ZOOM) //缩放
			{
				float newDist = spacing(event);
				if (DEBUG)
					Log.d(TAG, "newDist=" + newDist);
				if (newDist > 10f)
				{
					// Reset before scaling, so scale is the ratio against the starting finger
					// distance. Fingers spread from 200 to 300 give 1.5.
					matrix.set(savedMatrix);
					float scale = newDist / oldDist;
					// Truncates to three decimals: 1.23456 becomes 1.234.
					scale = (int) (scale * 1000) / 1000.0f;
					matrix.postScale(scale, scale, mid.x, mid.y);// 三个参数分别为缩放倍数和缩放的中心坐标
					matrix.getValues(values);

					// Zooming out too far caps the size at 1283.2x769.6. With base 800, a scale of
					// 0.5 would give 1600, so the scale is reset to 800/1283.2≈0.623. The lower
					// branch likewise caps at 400x240, turning a scale of 3 into 2.
					if ((int) (sceneWidth / values[0]) >= 1604*0.8f
							|| (int) (sceneHeigh / values[0]) >= 962*0.8f) //静止主场景多大
					{
						gameScene.setSize(1604*0.8f, 962*0.8f);
						// Writes the capped scale back into X and Y scale slots so the matrix
						// matches the size actually applied.
						values[0] = sceneWidth / (1604*0.8f);
						values[4] = sceneWidth / (1604*0.8f);
						}
					else if ((int) (sceneWidth / values[0]) <= 400 //主场景最小比例
							|| (int) (sceneHeigh / values[0]) <= 240)
					{
						gameScene.setSize(400, 240);
						values[0] = sceneWidth / 400;
						values[4] = sceneWidth / 400;
					}
					else
					{
						gameScene.setSize((int) (sceneWidth / values[0]),
								(int) (sceneHeigh / values[0]));
					}
					matrix.setValues(values);

					// 修改摄像机边界
					setCameraBound();
					// The scene size just changed, so bounds are recomputed first and then the
					// camera is pulled back inside them.
					if (sceneCamera.getX() <= BOUND_LEFT)
						sceneCamera.lookAt(BOUND_LEFT, sceneCamera.getY());
					else if (sceneCamera.getX() >= BOUND_RIGHT)
						sceneCamera.lookAt(BOUND_RIGHT, sceneCamera.getY());
					if (sceneCamera.getY() <= BOUND_TOP)
						sceneCamera.lookAt(sceneCamera.getX(), BOUND_TOP);
					else if (sceneCamera.getY() >= BOUND_BOTTOM)
						sceneCamera.lookAt(sceneCamera.getX(), BOUND_BOTTOM);
				}
				if (DEBUG)
					Log.w(TAG, matrix.toString());
			}
			else if (mode == DRAG) //拖动背景
			{
				// Moves the camera by start minus the current finger position; start is then
				// updated, so each move event applies only its own delta.
				sceneCamera.moveCamera(start.x - event.getX(),
						start.y - event.getY());
				start.x = event.getX();
				start.y = event.getY();
				if (sceneCamera.getX() <= BOUND_LEFT) //拖动边界
					sceneCamera.lookAt(BOUND_LEFT, sceneCamera.getY());
				else if (sceneCamera.getX() >= BOUND_RIGHT)
					sceneCamera.lookAt(BOUND_RIGHT, sceneCamera.getY());
				if (sceneCamera.getY() <= BOUND_TOP)
					sceneCamera.lookAt(sceneCamera.getX(), BOUND_TOP);
				else if (sceneCamera.getY() >= BOUND_BOTTOM)
					sceneCamera.lookAt(sceneCamera.getX(), BOUND_BOTTOM);
			}
			break;
		}
	}
	
	/**
	 * Scratch buffer for Matrix.getValues/setValues, shared by the zoom methods.
	 */
	private float[] values = new float[9];
	
	/**
	 * Euclidean distance between the first two pointers: offsets 3 and 4 give 5.
	 */
	private float spacing(MotionHelper event)
	{
		float x = event.getRawX(0) - event.getRawX(1);
		float y = event.getRawY(0) - event.getRawY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Stores the average of the two pointers' raw coordinates, used as the pivot for postScale.
	 */
	private void midPoint(PointF point, MotionHelper event)
	{
		float x = event.getRawX(0) + event.getRawX(1);
		float y = event.getRawY(0) + event.getRawY(1);
		point.set(x / 2, y / 2);
	}
}
