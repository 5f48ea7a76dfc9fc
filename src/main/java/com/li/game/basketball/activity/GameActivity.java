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
import com.li.game.basketball.manager.ActivityManager;
import com.li.game.basketball.manager.EventPoolManager;
import com.li.game.basketball.task.CloseDialogTask;
import com.li.game.basketball.ui.dialog.DialogListener;
import com.li.game.basketball.ui.dialog.GameDialog;
import com.li.game.basketball.ui.dialog.NextLevelDialog;
import com.li.game.basketball.util.ShareFileUtils;
import com.li.game.basketball.util.SoundPoolUtils;

/**
 * Hosts the Shiwan game view. Message 1 shows the next-level dialog and message 2 the game-over
 * dialog.
 */
public class GameActivity extends AppCompatActivity {
    private Shiwan gameView;
    private Dialog gameDialog;

    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareFileUtils.setContext(this);
        ActivityManager.getInstance().addActivity(this);

        setContentView(R.layout.activity_game);
        gameView = (Shiwan) findViewById(R.id.gameViewId);

        gameView.requestFocus();//获取焦点
        gameView.setFocusableInTouchMode(true);//设置为可触控
    }

    /**
     * Goes through the handler so the dialog is built on the handler's thread, whichever thread
     * calls this.
     */
    public void handleGameOver() {
        handler.sendEmptyMessage(2);
    }

    public void handleNextLevel() {
        handler.sendEmptyMessage(1);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, which is
     * the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //next level
                    Dialog dialog = new NextLevelDialog(GameActivity.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // The dialog and the game view go to CloseDialogTask, scheduled 3 seconds
                    // later; the dialog cannot be closed by touching outside it.
                    EventPoolManager.getInstance().executeScheduleTaskForSecond("", new CloseDialogTask(dialog, gameView), 3);
                    break;
                case 2:
                    //play game over
                    int gameType = 2;//游戏结束
                    // The game-over type is 2, and it is passed together with the other 2.
                    gameDialog = new GameDialog(GameActivity.this, R.style.dialog, R.layout.game_dialog, gameDialogListener, 2, gameType);
                    gameDialog.show();
                    break;
            }
        }
    };

    private DialogListener gameDialogListener = new DialogListener() {
        @Override
        public void handlerResult(String msg) {
            // Every result, including null or blank, leads back to SelectActivity.
            if (msg == null || "".equals(msg.trim())) {
                turnActivity();
            } else if ("again_game".equals(msg)) {
                turnActivity();
            } else if ("start_game".equals(msg)) {
                turnActivity();
            } else {
                turnActivity();
            }
        }
    };

    private void turnActivity() {
        Intent intent = new Intent(this, SelectActivity.class);
        startActivity(intent);
    }

    private void startGame() {
        gameView.startGame();
    }

    protected void onResume() {    //  ---------------------------------------- 窗口resume了
        super.onResume();
        SoundPoolUtils.playMedia(R.raw.gameback);
        if(gameView != null) {
            gameView.onResume();
        }
    }

    protected void onPause()      //  ---------------------------------------- 窗口pause了
    {
        super.onPause();
        SoundPoolUtils.stopMedia(R.raw.gameback);
        // The running game is ended before the view pauses, so leaving the screen ends the current
        // game.
        gameView.gameOver();
        gameView.onPause();
    }

    /**
     * 覆写此方法可以便捷的实现捕捉用户按下【返回键】时的操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first Back only shows the toast. A second press within
            // 2000 ms opens SelectActivity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getResources().getString(R.string.sureFinishGame), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(this, SelectActivity.class);
                startActivity(intent);
            }
            // Back is always consumed, so the default handling never finishes this activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
