/*
 * Lists other apps taken from ResourceManager and opens the tapped entry's URL. The same list
 * object feeds the adapter and onItemClick, so a click position is used directly as an index into
 * it. The list uses the adapter both as its adapter and as its scroll listener, together with a
 * pinned header view inflated here. Back opens SelectActivity instead of finishing.
 */
package com.li.game.basketball.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.li.game.basketball.R;
import com.li.game.basketball.domain.AppConfig;
import com.li.game.basketball.manager.ActivityManager;
import com.li.game.basketball.manager.ResourceManager;
import com.li.game.basketball.ui.list.PinnedHeaderListView;
import com.li.game.basketball.ui.list.adapter.CustomPinnedHeaderAdapter;

import java.util.List;

public class MoreGameActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private PinnedHeaderListView gameListView;

    /**
     * Shared with the adapter; onItemClick indexes it by click position.
     */
    List<AppConfig> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_game);
        ActivityManager.getInstance().addActivity(this);

        gameListView = findViewById(R.id.decorateListView);
        dataList = getGameList();

        // Inflated with the list as parent but not attached (false), so its layout params are
        // resolved against the list without adding it as a child.
        View headerView = getLayoutInflater().inflate(R.layout.pinned_item_header, gameListView, false);
        gameListView.setPinnedHeader(headerView);
        CustomPinnedHeaderAdapter customAdapter = new CustomPinnedHeaderAdapter(getApplication(), dataList);
        gameListView.setAdapter(customAdapter);
        gameListView.setOnScrollListener(customAdapter);
        gameListView.setOnItemClickListener(this);
    }

    private List<AppConfig> getGameList() {
        return ResourceManager.getInstance().getAppInfoList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppConfig config = dataList.get(position);
        String path = config.getAppUrl();
        // The stored URL is opened with ACTION_VIEW, so whichever installed app handles that URI
        // shows it.
        Uri uri = Uri.parse(path);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,uri);
        // When no app can handle the URI, startActivity throws, the exception is ignored, and the
        // click does nothing.
        try {
            startActivity(marketIntent);
        } catch (Exception e) {
        }
    }

    /**
     * 覆写此方法可以便捷的实现捕捉用户按下【返回键】时的操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens SelectActivity; this activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, SelectActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
