/*
 * Shows the user ranking held by ResourceManager in a list through RankListViewAdapter. The
 * ranking list is read once in onCreate and passed to the adapter. Back opens SelectActivity
 * instead of finishing this screen.
 */
package com.li.game.basketball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ListView;

import com.li.game.basketball.R;
import com.li.game.basketball.domain.UserRank;
import com.li.game.basketball.manager.ActivityManager;
import com.li.game.basketball.manager.ResourceManager;
import com.li.game.basketball.ui.list.adapter.RankListViewAdapter;

import java.util.List;

public class RankActivity extends AppCompatActivity {
    private ListView rankListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);

        setContentView(R.layout.activity_rank);

        rankListView = findViewById(R.id.rListViewId);
        List<UserRank> rankList = ResourceManager.getInstance().getUserRankList();
        RankListViewAdapter adapter = new RankListViewAdapter(this, rankList);
        rankListView.setAdapter(adapter);
    }

    /**
     * 覆写此方法可以便捷的实现捕捉用户按下【返回键】时的操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default finish never runs, and SelectActivity is started
        // on top instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, SelectActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
