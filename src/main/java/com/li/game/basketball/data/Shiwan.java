/*
 * Runs a 3D basketball shooting game on an OpenGL view. When the GL surface is created, the
 * renderer loads textures, builds the room, hoop, score panel and three balls, restores score,
 * time and level through ShareFileUtils, and starts the countdown and ball-move tasks. Each frame
 * draws the scene from the camera at cx..tz, then the panel and digits in eye space. Touches pick
 * a resting ball and launch it with a velocity taken from the swipe. The outer view's public
 * methods forward to the inner renderer, which owns the game objects and the level state.
 */
package com.li.game.basketball.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.li.game.basketball.R;
import com.li.game.basketball.activity.GameActivity;
import com.li.game.basketball.domain.Constant;
import com.li.game.basketball.manager.EventPoolManager;
import com.li.game.basketball.task.BallMoveTask;
import com.li.game.basketball.task.CountDownTask;
import com.li.game.basketball.task.SubmitScoreTask;
import com.li.game.basketball.util.ShareFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Shiwan extends GLSurfaceView {
    /**
     * Game states; gameState is volatile because the touch handler on the UI thread reads it while
     * renderer methods, which can run on other threads, write it.
     */
    private static int STATE_READY = 0;
    private static int STATE_START = 1;
    private static int STATE_NEXT = 2;
    private static int STATE_OVER = 3;
    private volatile int gameState = STATE_READY;
    /**
     * Restored from storage in onSurfaceCreated, raised by one on a win and reset to 1 on a loss.
     */
    private int curLevel = 1;
    private SceneRenderer mRenderer;//场景渲染器
    private GameActivity activity;

    public int backwallTexId;//背面墙
    public int sidewallTexId1;//左侧面墙
    public int sidewallTexId2;//右侧面墙
    public int roofTexId;//顶面
    public int floorTexId;//底面
    public int balltextureid;//篮球
    public int lhTextureid;//篮环
    public int lzjTextureid;//篮支架
    public int lbTextureid;//篮板
    public int scorebankid;//计分板
    public int numberid;//数字0-9
    public int timeNumberId;//时间
    public int targetNumberId;//目标数字
    public int shadowid; //篮球阴影
    //屏幕宽度和高度
    public int screenWidth;
    public int screenHeight;
    //触屏时手指的位置
    public float touchStartX ;
    public float touchStartY;

    public float cx = changL.CAMERA_INI_X;//摄像机位置--观察者位置 x坐标
    public float cy = changL.CAMERA_INI_Y;//摄像机位置--观察者位置 y坐标
    public float cz = changL.CAMERA_INI_Z;//摄像机位置--观察者位置 z坐标

    public float tx = 0;//观察目标点 x坐标 视线
    public float ty = changL.CAMERA_INI_Y;//观察目标点 y坐标
    public float tz = 0;//观察目标点 z坐标

    public Shiwan(Context context) {
        super(context);
        init();
    }

    public Shiwan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The renderer must be set before setRenderMode, which relies on the GL thread that
     * setRenderer creates; the cast means this view only works inside a GameActivity.
     */
    private void init() {
        mRenderer = new SceneRenderer();    //创建场景渲染器
        setRenderer(mRenderer);				//设置渲染器
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        activity = (GameActivity) getContext();
    }

    //触屏事件回调方法
    public boolean onTouchEvent(MotionEvent e) {

        // Touches outside STATE_START are ignored, but true is still returned so the gesture's
        // later events keep arriving.
        if(gameState == STATE_START)
        {
            float y = e.getY();
            float x = e.getX();
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = y;
                    touchStartX = x;
                    // Maps pixels to scene units: x spans -WIDTH/2..WIDTH/2 and y is flipped so
                    // the screen bottom is 0 and the top is 0.9*HEIGHT; with screenWidth 1080 and
                    // WIDTH 2, x=810 gives 810*2/1080 - 1 = 0.5.
                    float xs = x * changL.WIDTH / screenWidth - 0.5f * changL.WIDTH;//触点映射到场景坐标
                    float ys = changL.HEIGHT * 0.9f * (screenHeight - y) / screenHeight;

                    // Only balls in state 0 can be picked; the first whose centre lies within 0.3
                    // of the touch on both axes is taken, which matches the 0.3 radius the ball
                    // mesh is built with.
                    for (YundongBall movingBall : mRenderer.balls) {
                        if (movingBall.state != 0) {
                            continue;
                        }
                        if (xs < movingBall.currentX + 0.3f && xs > movingBall.currentX - 0.3f &&
                                ys < movingBall.currentY + 0.3f && ys > movingBall.currentY - 0.3f) {
                            currentTouchBall = movingBall;
                            break;
                        }
                    }
                    break;
                // Drag positions are not tracked; only the release point matters.
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // An upward swipe gives a negative dy, so the minus signs below turn it into
                    // positive vy and vz.
                    float dx = x - touchStartX;
                    float dy = y - touchStartY;

                    // If the down event hit no ball, the release does nothing.
                    if(currentTouchBall != null){
                        // Speeds are scaled by screen size so the same swipe fraction gives the
                        // same throw; e.g. a 960 px upward swipe on a 1920 px screen gives
                        // popSpeedY0 1.5 (vy 6) and popSpeedZ0 1 (vz 2).
                        float popSpeedY0 = - 3 * dy / screenHeight;
                        float popSpeedZ0 = - 2 * dy / screenHeight;
                        float popSpeedX0 = 0.6f * dx / screenWidth;
                        currentTouchBall.vx = popSpeedX0 * 3;
                        currentTouchBall.vy = popSpeedY0 * 4;
                        currentTouchBall.vz = popSpeedZ0 * 2;

                        // Leaving state 0 removes the ball from the pickable set until its state
                        // is set back to 0.
                        currentTouchBall.state = 2;
                        currentTouchBall = null;
                    }

                    break;
            }
        }

        return true;
    }

    public boolean isPassLevel(){
        return mRenderer.isPassLevel();
    }

    public void handleNextLevel(boolean isWin) {
        mRenderer.handleNextLevel(isWin);
    }

    public void startGame() {
        mRenderer.startGame();
    }

    /**
     * Exceptions thrown while saving state or cancelling tasks are dropped, so the caller carries
     * on either way.
     */
    public void gameOver() {
        try {
            mRenderer.gameOver();
        } catch (Exception e) {
        }
    }

    /**
     * Ball grabbed on ACTION_DOWN and held until ACTION_UP launches it.
     */
    YundongBall currentTouchBall;

    /**
     * Its scene fields stay null until onSurfaceCreated runs on the GL thread, so the forwarding
     * methods need the surface to exist first.
     */
    private class SceneRenderer implements GLSurfaceView.Renderer {
        private Floor floor;//地板
        private Back backwall;//屋底
        private Left leftwall;//屋左面
        private Right rightwall;//屋右面
        private Roof roof;//屋盖
        private Lanban basketball_stands;//篮柱、篮筒、篮板

        private Score score;
        private Panel scoreBoard;//平面计分牌
        BallForDraw ball;//绘制的篮球
        Floor shadow;//篮球阴影

        private CountDown countDown;//倒数
        private TargetScore targetScore;//目标分数

        // Replaced, not cleared, when the surface is created again, so a task or touch still
        // going through the old list is never disturbed.
        volatile List<YundongBall> balls = new ArrayList<>();

        //为本场景中的各个元素分配内容
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            System.out.println("onSurfaceCreated---------------------------" + changL.WIDTH + "|" + changL.HEIGHT);
            gl.glDisable(GL10.GL_DITHER);
            gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
            //设置屏幕背景色RGBA
            gl.glClearColor(0, 0, 0, 0);
            gl.glEnable(GL10.GL_DEPTH_TEST);

            // The parity of the stored game index chooses the texture set: even uses floor and
            // swall1-3, odd uses floor1 and swall11-13.
            int gameIndex = ShareFileUtils.getInt(Constant.GAME_INDEX_FLAG, 0);
            int floorId = R.drawable.floor1, sidewall1 = R.drawable.swall11,
                    sidewall2 = R.drawable.swall13, backwallId = R.drawable.swall12;
            if(gameIndex % 2 == 0) {
                floorId = R.drawable.floor;
                sidewall1 = R.drawable.swall1;
                sidewall2 = R.drawable.swall3;
                backwallId = R.drawable.swall2;
            }

            /**
             * 加载场景中四面墙、地面
             * */
            floorTexId = initTexture(gl, floorId);
            sidewallTexId1 = initTexture(gl, sidewall1);
            sidewallTexId2 = initTexture(gl, sidewall2);
            backwallTexId = initTexture(gl, backwallId);
            roofTexId = initTexture(gl,R.drawable.black);


            /**
             * 加载篮球、篮筒、篮板、篮球阴影
             */
            balltextureid = initTexture(gl, R.drawable.basketball);
            lzjTextureid = initTexture(gl, R.drawable.icon);//初始化篮支架表面的纹理ID
            lhTextureid = initTexture(gl, R.drawable.red);//初始化篮环表面的纹理ID
            lbTextureid = initTexture(gl, R.drawable.lanban2);//初始化篮板表面的纹理ID

            /**
             * 计分牌
             */
            scorebankid = initTexture(gl,R.drawable.yibiaoban);//初始化仪表板表面的纹理ID
            numberid = initTexture(gl,R.drawable.number);//初始化数字0-9的纹理ID
            targetNumberId = initTexture(gl,R.drawable.target_num);//初始化目标数字0-9的纹理ID
            timeNumberId = initTexture(gl,R.drawable.time_num);//初始化倒计时数字0-9的纹理ID
            shadowid = initTexture(gl,R.drawable.shadow);//初始化篮球阴影的纹理ID

            //初始化计分牌
            scoreBoard = new Panel(changL.WIDTH, 0.3f, scorebankid,
                    new float[]{//矩形的各个顶点坐标（纹理）
                            0f, 0f, 0f, 1f,
                            1.0f, 0f, 1.0f, 0f,
                            0f, 1f, 1f, 1f
                    });

            /**
             * 计分初始化
             * */
            int mScore = ShareFileUtils.getInt(Constant.SCORE_FLAG, 0);
            // Score, remaining time and level are read back from storage, with defaults 0,
            // changL.deadtimes and 1.
            score = new Score(numberid, mScore, Shiwan.this);

            int mTime = ShareFileUtils.getInt(Constant.COUNT_TIME_FLAG, changL.deadtimes);
            countDown = new CountDown(timeNumberId, mTime, Shiwan.this);
            //目标数字
            int mLevel = ShareFileUtils.getInt(Constant.TARGET_LEVEL_FLAG, 1);
            // Keeps curLevel in step with the stored level so handleNextLevel counts up from it.
            curLevel = mLevel;
            targetScore = new TargetScore(targetNumberId, mLevel, Shiwan.this);

            backwall = new Back(backwallTexId, changL.WIDTH, changL.HEIGHT,changL.LENGTH);
            floor = new Floor(changL.WIDTH, changL.HEIGHT, changL.LENGTH, floorTexId);
            leftwall = new Left(sidewallTexId1, changL.WIDTH, changL.HEIGHT,changL.LENGTH);
            rightwall = new Right(sidewallTexId2, changL.WIDTH, changL.HEIGHT,changL.LENGTH);
            roof = new Roof(roofTexId,changL.WIDTH, changL.HEIGHT,changL.LENGTH);
            // One ball mesh and one shadow are shared by all three YundongBall objects, which
            // differ only in the third argument (0, -0.6, 0.6).
            ball = new BallForDraw(15, 0.3f, balltextureid);//创建篮球对象
            shadow = new Floor(changL.SHADOW_X,0,changL.SHADOW_Z ,shadowid);
            //创建篮柱、篮筒、篮板对象（一体式）
            basketball_stands = new Lanban(0.08f, 0.0f, 5.0f,-1.65f, Shiwan.this,
                    lzjTextureid, lhTextureid, lbTextureid);
            // The ring centre and radius are copied into changL once the stand is built, before
            // the move task is started.
            changL.ringCenter = basketball_stands.getRingCentre();
            changL.ringR = basketball_stands.getRingRadius();
            balls = new ArrayList<>();
            balls.add(new YundongBall(ball, shadow,0, activity, score));
            balls.add(new YundongBall(ball, shadow,-0.6f, activity, score));
            balls.add(new YundongBall(ball, shadow,0.6f, activity, score));
            // The tasks start on every surface creation, and gameState becomes STATE_START last,
            // so touches are only accepted once the balls exist.
            startCountDownTask();
            startBallMoveTask();
            gameState = STATE_START;
        }

        /**
         * Ticks every 1000 ms from the start; the tag lets cancelTask stop it later.
         */
        public void startCountDownTask() {
            EventPoolManager.getInstance().executeScheduleTask(changL.COUNT_DOWN_TAG,
                    new CountDownTask(Shiwan.this, countDown), 0L, 1000L, TimeUnit.MILLISECONDS);
        }
        private void startBallMoveTask(){
            // Reschedules every 50 ms with the list held in balls at this moment, so a list built
            // by a later surface creation needs a new task.
            EventPoolManager.getInstance().executeScheduleTask(changL.BALL_MOVE_TAG,
                    new BallMoveTask(balls), 0L, 50L, TimeUnit.MILLISECONDS);
        }

        public void cancelTask(String tag) {
            EventPoolManager.getInstance().cancelTask(tag);
        }

        //进行后续绘制
        public void onDrawFrame(GL10 gl) {
            // Draw order: clear, set the camera, draw the room and stand, then the balls, then the
            // panel and digits in eye space.
            gl.glShadeModel(GL10.GL_SMOOTH);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();

            GLU.gluLookAt(gl, cx, cy, cz, tx, ty, tz, 0, 1, 0);

            gl.glPushMatrix();
                floor.drawSelf(gl);
                backwall.drawSelf(gl);
                leftwall.drawSelf(gl);
                rightwall.drawSelf(gl);
                roof.drawSelf(gl);
                basketball_stands.drawSelf(gl);
            gl.glPopMatrix();

            for(YundongBall movingBall : balls) {
                movingBall.drawSelf(gl);
            }

            // Reloading the identity drops the camera transform, so the panel at z=-3 stays fixed
            // in front of the viewer, inside the near plane of 2 set in onSurfaceChanged.
            gl.glMatrixMode(GL10.GL_MODELVIEW);//设置模式为模型变换
            gl.glLoadIdentity();//设置当前矩阵为单位阵

            gl.glPushMatrix();
            gl.glTranslatef(0f, 1.2f, -3);//平移
            scoreBoard.drawSelf(gl);//计分牌
            gl.glPopMatrix();

            // Blending is turned on after the opaque panel so the digit textures' alpha shows the
            // panel through; it is not turned off here, so it stays on into the next frame's
            // scene.
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            gl.glPushMatrix();
            //目标分数
            gl.glTranslatef(0f, 1.12f, -2.8f);//平移
            targetScore.drawSelf(gl);
            gl.glPopMatrix();
            //当前分数
            gl.glPushMatrix();
            gl.glTranslatef(-0.6f, 1.12f, -2.8f);
            score.drawSelf(gl);
            gl.glPopMatrix();
            //倒计时
            gl.glPushMatrix();
            gl.glTranslatef(0.5f, 1.12f, -2.8f);
            countDown.drawSelf(gl);
            gl.glPopMatrix();
        }
        //控制窗口的大小和透视投影的参数
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            screenWidth = width;
            screenHeight = height;
            // Keeps HEIGHT in the surface's aspect ratio, e.g. a 1080x1920 surface gives HEIGHT =
            // WIDTH*1920/1080, which the touch mapping also relies on.
            changL.HEIGHT = changL.WIDTH * screenHeight / screenWidth;
            System.out.println("onSurfaceChanged---------------------------" + changL.WIDTH + "|" + changL.HEIGHT + "|" + width + "|" + height);
            //设置视口的位置和大小
            gl.glViewport(0, 0, width, height);
            //对投影矩阵应用随后的矩阵操作
            gl.glMatrixMode(GL10.GL_PROJECTION);
            //重置投影矩阵
            gl.glLoadIdentity();
            //计算视景体的宽、高比
            float ratio = (float) width / height;
            //调用此方法计算产生透视投影矩阵
            gl.glFrustumf(-ratio, ratio, -1.1f, 0.9f, 2f, 100);
        }

        public boolean isPassLevel(){
            // Reaching the target exactly also passes.
            return score.getScore() >= targetScore.getScore();
        }

        public void handleNextLevel(boolean isWin){
            // The countdown stops first so time cannot run out while the level changes; the
            // ball-move task keeps running.
            cancelTask(changL.COUNT_DOWN_TAG);
            countDown.setCurCountDown();

            // The score is captured before a loss resets it, so the submitted score is the one
            // reached.
            int acScore = score.getScore();
            if(isWin){
                curLevel++;
                // Leaving STATE_START blocks touches until startGame runs.
                gameState = STATE_NEXT;
                activity.handleNextLevel();
            } else {
                curLevel = 1;
                gameState = STATE_OVER;
                score.resetScore();
                activity.handleGameOver();
            }

            // Runs for both outcomes, so a loss sets the target back to level 1.
            targetScore.setTargetScoreByLevel(curLevel);
            EventPoolManager.getInstance().executeTask(new SubmitScoreTask(acScore));
        }

        public void startGame() {
            // Both tasks are scheduled again and touches are re-enabled.
            startCountDownTask();
            startBallMoveTask();
            gameState = STATE_START;
        }

        public void gameOver(){
            // After a loss the stored values go back to their defaults so the next surface
            // creation starts fresh; otherwise score, remaining time and level are saved so play
            // resumes where it stopped.
            if(gameState == STATE_OVER) {
                ShareFileUtils.setInt(Constant.SCORE_FLAG, 0);
                ShareFileUtils.setInt(Constant.COUNT_TIME_FLAG, changL.deadtimes);
                ShareFileUtils.setInt(Constant.TARGET_LEVEL_FLAG, 1);
            } else {
                ShareFileUtils.setInt(Constant.SCORE_FLAG, score.getScore());
                ShareFileUtils.setInt(Constant.COUNT_TIME_FLAG, countDown.getCurCountDown());
                ShareFileUtils.setInt(Constant.TARGET_LEVEL_FLAG, targetScore.getLevel());
            }

            // Both tasks are cancelled after saving, whichever branch ran.
            cancelTask(changL.COUNT_DOWN_TAG);
            cancelTask(changL.BALL_MOVE_TAG);
        }
    }

    /*
    根据指定的图片创建纹理对象并返回它的Id
    */
    public int initTexture(GL10 gl, int drawableId) {
        //生成贴图Id
        int[] textures = new int[1];
        // Needs the current GL context, so this is only called from onSurfaceCreated on the GL
        // thread.
        gl.glGenTextures
                (
                        1, 				//产生的纹理id的数量
                        textures, 		//纹理id的数组
                        0				//偏移量
                );

        int currTextureId = textures[0];
        // Binding first makes the parameter calls and the upload below apply to this texture.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, currTextureId);//绑定纹理Id

        //设置环绕和过滤方式
        gl.glTexParameterf
                (
                        GL10.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_MIN_FILTER,
                        GL10.GL_NEAREST//每个像素的颜色，通过选择最接近的纹理元素进行设定，通常情况下从texture中选择一个表面。
                );
        gl.glTexParameterf
                (
                        GL10.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_MAG_FILTER,
                        GL10.GL_LINEAR //像素的颜色因此通过各种底层纹理元素表面的线性插值运算得到。
                );

        gl.glTexParameterf
                (
                        GL10.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_WRAP_S,
                        GL10.GL_CLAMP_TO_EDGE); //设置水平方向按整形边界复制像素（即重复边缘像素）

        gl.glTexParameterf
                (
                        GL10.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_WRAP_T,
                        GL10.GL_CLAMP_TO_EDGE); //设置竖直方向按整形边界复制像素（即重复边缘像素）


        //通过输入流加载图片===============begin===================
        InputStream is = this.getResources().openRawResource(drawableId);
        Bitmap bitmapTmp;
        // The stream is closed in finally even if decoding throws.
        try {
            bitmapTmp = BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //通过输入流加载图片===============end=====================

        //实际加载纹理
        GLUtils.texImage2D
                (
                        GL10.GL_TEXTURE_2D,   //纹理类型，在OpenGL ES中必须为GL10.GL_TEXTURE_2D
                        0, 					  //纹理的层次，0表示基本图像层，可以理解为直接贴图
                        bitmapTmp, 			  //纹理图像
                        0					  //纹理边框尺寸
                );

        // GLUtils.texImage2D has uploaded the pixels to GL, so the bitmap's memory can be freed at
        // once.
        bitmapTmp.recycle(); 		  //纹理加载成功后释放图片

        return currTextureId;
    }
}
