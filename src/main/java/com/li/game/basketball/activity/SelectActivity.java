/*
 * Runs the main menu. onCreate starts user-info loading, sets up sounds, screen size and font,
 * loads a banner ad, and wires five buttons to start, share, ranking, more-games and rename
 * actions. Start does not open the game itself: it asks InterAd to show an interstitial, and the
 * game opens from bootstrap, the InterAdListener callback, which increases a stored play count and
 * starts GameActivity. The static isLoad flag survives new instances, so the loading dialog
 * appears only on the first onCreate in the process. Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT
 * and the static gameFace are written here for other classes to read.
 */
package com.li.game.basketball.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.li.game.basketball.R;
import com.li.game.basketball.ad.InterAd;
import com.li.game.basketball.ad.InterAdListener;
import com.li.game.basketball.domain.AppConfig;
import com.li.game.basketball.domain.Constant;
import com.li.game.basketball.domain.UserRank;
import com.li.game.basketball.manager.ActivityManager;
import com.li.game.basketball.manager.EventPoolManager;
import com.li.game.basketball.manager.ResourceManager;
import com.li.game.basketball.task.ChangeNameTask;
import com.li.game.basketball.task.InitUserInfoTask;
import com.li.game.basketball.ui.dialog.ChangeNameDialog;
import com.li.game.basketball.ui.dialog.DialogListener;
import com.li.game.basketball.ui.dialog.LoadingDialog;
import com.li.game.basketball.ui.dialog.RankDialog;
import com.li.game.basketball.util.ShareFileUtils;
import com.li.game.basketball.util.SoundPoolUtils;

import java.util.List;

public class SelectActivity extends AppCompatActivity implements View.OnClickListener, InterAdListener {
    private ImageView startImg;
    private ImageView shareImg;
    private ImageView rankImg;
    private ImageView gamesImg;
    private ImageView infoImg;

    private Dialog loadingDialog;
    /**
     * Static, so once cleared it stays false for the life of the process, and later instances skip
     * the loading dialog.
     */
    private static boolean isLoad = true;

    private PublisherAdView mAdView;
    private InterAd interAd;//插屏广告

    private String modifyName;
    private Dialog nameDialog;//更改名称dialog
    private TextView nameText;
    private static boolean isFirst = true;

    private long mExitTime;


    /**
     * Raw sound resources handed to SoundPoolUtils in onCreate.
     */
    private int[] soundArr = new int[]{R.raw.collision, R.raw.over, R.raw.whistling};

    private RelativeLayout layout;

    private Handler handler = new Handler();
    private Runnable loadingTask = new Runnable() {//设置加载结束后关闭进度框
        @Override
        public void run() {
            // This instance may never have created the dialog, or it may already be closed, hence
            // both checks before dismiss.
            if(loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Public and static, so other classes can use the font; it is reloaded on every onCreate.
     */
    public static Typeface gameFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventPoolManager.getInstance().executeTask(new InitUserInfoTask(this));

        ActivityManager.getInstance().addActivity(this);

        ShareFileUtils.setContext(this);

        SoundPoolUtils.setContent(this, soundArr);

        // Pixel screen size goes into shared static fields of Constant each time this screen is
        // created.
        Constant.SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        Constant.SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;

        gameFace = Typeface.createFromAsset(getAssets(),"fonts/kmurka.ttf");
        setContentView(R.layout.activity_select);

        layout = findViewById(R.id.activity_select);

        startImg = findViewById(R.id.mStartId);
        startImg.setOnClickListener(this);

        shareImg = findViewById(R.id.mShareId);
        shareImg.setOnClickListener(this);

        rankImg = findViewById(R.id.mRankId);
        rankImg.setOnClickListener(this);

        gamesImg = findViewById(R.id.mGamesId);
        gamesImg.setOnClickListener(this);

        infoImg = findViewById(R.id.mInfoImg);
        infoImg.setOnClickListener(this);//名称更改

        // The adIndex from ResourceManager goes to InterAd together with the interstitial unit id
        // and a second app id string, with this activity as the listener.
        int adIndex = ResourceManager.getInstance().getAdIndex();
        interAd = new InterAd(this, adIndex, getString(R.string.inters_ad_unit_id), getString(R.string.startApp_app_id));

        mAdView = findViewById(R.id.ad_banner_view);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Shown only on the first creation in the process; loadingTask, posted below, closes it if
        // it is still open.
        if(isLoad){
            isLoad = false;
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            handler.postDelayed(loadingTask, 5 * 1000);//五秒后取消对话框显示
        }
    }

    @Override
    public Activity acquireActivity() {
        return this;
    }

    @Override
    public void bootstrap() {
        startGame();
    }

    /**
     * Reads the stored count with default 0, adds one and writes it back before launching, so a
     * stored 4 becomes 5.
     */
    private void startGame() {
        int gameIndex = ShareFileUtils.getInt(Constant.GAME_INDEX_FLAG, 0);
        gameIndex ++;
        ShareFileUtils.setInt(Constant.GAME_INDEX_FLAG, gameIndex);
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        Dialog rankDialog;
        switch (view.getId()) {
            case R.id.mRankId:
                List<UserRank> list = ResourceManager.getInstance().getUserRankList();
                // An empty ranking shows nothing. Otherwise the dialog gets the list and the
                // current user's entry, which is null when the user is not in it.
                if(list.size() > 0) {
                    UserRank uRank = getRankIndex(list);
                    rankDialog = new RankDialog(this,R.style.dialog, R.layout.rank_dialog, list, uRank);
                    rankDialog.show();
                }
                break;
            case R.id.mShareId:
                AppConfig appConfig = ResourceManager.getInstance().getThisAppConfig();
                if(appConfig != null){
                    String appName = appConfig.getAppName();
                    String appUrl = appConfig.getAppUrl();
                    String shareContent = getString(R.string.shareContent);
                    // #1 and #2 in the share text are replaced by this app's name and URL; nothing
                    // is shared when this app's config is null.
                    shareContent = shareContent.replaceAll("#1", appName);
                    shareContent = shareContent.replaceAll("#2", appUrl);
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent);
                    intent.setType("text/plain");
                    startActivity(intent);
                }

                break;
            case R.id.mStartId:
                // Only requests the interstitial; the game opens later from bootstrap.
                interAd.showAd();
                break;
            case R.id.mGamesId:
                // The button stays clickable but does nothing when ResourceManager reports that
                // more games are off.
                boolean isShowMoreGame = ResourceManager.getInstance().isShowMoreGame();
                if (isShowMoreGame) {
                    Intent intent = new Intent(this, MoreGameActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mInfoImg:
                // Opens with the name and rank value from ResourceManager's static fields; the
                // result arrives in nameDialogListener.
                nameDialog = new ChangeNameDialog(this,R.style.dialog, R.layout.change_name_dialog, ResourceManager.NAME, ResourceManager.RANK_VALUE, nameDialogListener);
                nameDialog.show();
                break;

        }
    }

    private DialogListener nameDialogListener = new DialogListener() {
        @Override
        public void handlerResult(String msg) {
            // A null or empty result leaves the name unchanged; any other text is stored in
            // modifyName and sent to a ChangeNameTask.
            if(msg != null && msg.length() > 0){
                modifyName = msg;
                EventPoolManager.getInstance().executeTask(new ChangeNameTask(modifyName));
            }
        }
    };

    /**
     * Returns the first entry whose user id, as a string, equals ResourceManager.IMEI, after
     * writing its 1-based position into that entry; a match as the third element gets rank index
     * 3. Returns null when nothing matches.
     */
    private UserRank getRankIndex(List<UserRank> list){
        int index = 1;
        UserRank rank = null;
        for(UserRank uRank : list){
            if(ResourceManager.IMEI.equals("" + uRank.getUserId())){
                rank = uRank;
                rank.setRankIndex(index);
                break;
            }
            index ++;
        }
        return rank;
    }

    /**
     * 覆写此方法可以便捷的实现捕捉用户按下【返回键】时的操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same two-press rule as the game screen: a second press within 2000 ms calls
            // System.exit(0).
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getResources().getString(R.string.sureExitGame), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
                ActivityManager.getInstance().finishAllActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
