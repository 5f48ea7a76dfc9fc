/*
 * Hosts one game run around the Shiwan view and turns its win and lose calls into dialogs.
 * handleNextLevel and handleGameOver only post a message, and the handler builds the matching
 * dialog later on its own thread. A win shows a next-level dialog that touches outside cannot
 * dismiss, and hands it to a CloseDialogTask scheduled with the value 3. A loss shows the
 * game-over dialog, and every result from it opens SelectActivity. Background music and the view's
 * pause and resume follow the activity lifecycle, and Back needs two presses within 2000 ms to
 * leave.
 */
package com.li.game.basketball.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.li.game.basketball.R;
import com.li.game.basketball.data.Shiwan;
import com.li.game.basketball.domain.Constant;
import com.li.game.basketball.manager.ActivityManager;
import com.li.game.basketball.manager.EventPoolManager;
import com.li.game.basketball.task.CloseDialogTask;
import com.li.game.basketball.ui.dialog.DialogListener;
import com.li.game.basketball.ui.dialog.GameDialog;
import com.li.game.basketball.ui.dialog.NextLevelDialog;
import com.li.game.basketball.util.ShareFileUtils;
import com.li.game.basketball.util.SoundPoolUtils;

/**
 * Hosts the Shiwan game view. Message GAME_WIN shows the next-level dialog and GAME_LOSE the
 * game-over dialog.
 */
public class GameActivity extends AppCompatActivity {
    private Shiwan gameView;
    private Dialog gameDialog;

    /**
     * Time in ms of the last Back press that showed the warning toast; it starts at 0, so the
     * first press always warns.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareFileUtils.setContext(this);
        ActivityManager.getInstance().addActivity(this);

        setContentView(R.layout.activity_game);
        gameView = findViewById(R.id.gameViewId);

        gameView.requestFocus();//获取焦点
        gameView.setFocusableInTouchMode(true);//设置为可触控
    }

    /**
     * Only posts GAME_LOSE and returns at once; the dialog is created inside handleMessage.
     */
    public void handleGameOver() {
        handler.sendEmptyMessage(Constant.GAME_LOSE);
    }

    public void handleNextLevel() {
        handler.sendEmptyMessage(Constant.GAME_WIN);
    }

    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the activity and
     * runs handleMessage there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constant.GAME_WIN:
                    //next level
                    Dialog dialog = new NextLevelDialog(GameActivity.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // CloseDialogTask gets both the dialog and gameView and is scheduled through
                    // EventPoolManager with a delay of 3, so the dialog stays until that task
                    // runs.
                    EventPoolManager.getInstance().executeScheduleTaskForSecond("", new CloseDialogTask(dialog, gameView), 3);
                    break;
                case Constant.GAME_LOSE:
                    //play game over
                    gameDialog = new GameDialog(GameActivity.this, R.style.dialog, R.layout.game_dialog, gameDialogListener, Constant.GAME_UI, Constant.GAME_LOSE);
                    // Kept in a field, unlike the win dialog; the user's choice comes back through
                    // gameDialogListener.
                    gameDialog.show();
                    break;
            }
        }
    };

    private DialogListener gameDialogListener = new DialogListener() {
        @Override
        public void handlerResult(String msg) {
            // Every branch, null or blank included, ends in turnActivity, so any choice in the
            // game-over dialog returns to SelectActivity.
            if (msg == null || "".equals(msg.trim())) {
                turnActivity();
            } else if (Constant.OP_AGAIN_GAME.equals(msg)) {
                turnActivity();
            } else if (Constant.OP_START_GAME.equals(msg)) {
                turnActivity();
            } else {
                turnActivity();
            }
        }
    };

    /**
     * Starts SelectActivity without calling finish, so this activity stays in the back stack.
     */
    private void turnActivity() {
        Intent intent = new Intent(this, SelectActivity.class);
        startActivity(intent);
    }

    private void startGame() {
        gameView.startGame();
    }

    protected void onResume() {    //  ---------------------------------------- 窗口resume了
        super.onResume();
        // Music starts on each resume and stops on each pause, so it plays only while this screen
        // is in front.
        SoundPoolUtils.playMedia(R.raw.gameback);
        if(gameView != null) {
            gameView.onResume();
        }
    }

    protected void onPause()      //  ---------------------------------------- 窗口pause了
    {
        super.onPause();
        SoundPoolUtils.stopMedia(R.raw.gameback);
        // Every pause calls gameOver on the view before the view's own onPause.
        gameView.gameOver();
        gameView.onPause();
    }

    /**
     * 覆写此方法可以便捷的实现捕捉用户按下【返回键】时的操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last warning only warns again and records the
            // time. Example: presses at t=10000 and t=11500 differ by 1500, which is not over
            // 2000, so the second press opens SelectActivity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getResources().getString(R.string.sureFinishGame), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(this, SelectActivity.class);
                startActivity(intent);
            }
            // Back is always consumed here, so the default finish on Back never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
