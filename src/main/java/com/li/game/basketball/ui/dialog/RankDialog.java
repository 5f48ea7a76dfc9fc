/*
 * Shows a ranking list through RankListViewAdapter and, below it, the player's own score and rank
 * taken from uRank. Nothing is reported back when it closes. With the two-argument constructor,
 * rankList and uRank stay null, so the own-score and own-rank fields fall back to their defaults.
 */
package com.li.game.basketball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.li.game.basketball.R;
import com.li.game.basketball.domain.UserRank;
import com.li.game.basketball.ui.list.adapter.RankListViewAdapter;

import java.util.List;

/**
 * Rank dialog
 * **/
public class RankDialog extends Dialog implements View.OnClickListener{
	
	//ui context
	private Context context;
	//dialog layout
	private int layout;
	//list body
	private ListView rankListView;
	//user score
	private TextView selfScoreText;
	//user rank
	private TextView selfRankText;
	//rank list
	private List<UserRank> rankList = null;
	//current rank
	private UserRank uRank = null;
	//close
	private ImageView closeImg;
    
	//Dialog constructor method
	public RankDialog(Context context,int layout) {
		super(context); 
		this.context = context;
		this.layout = layout;
	}
	
	//Dialog constructor method
	public RankDialog(Context context,int theme,int layout,List<UserRank> rankList,UserRank uRank) {
		super(context,theme); 
		this.context = context;
		this.layout = layout;
		this.rankList = rankList;
		this.uRank = uRank;
		//not cancelled by touching outside
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        //set layout
        setContentView(layout);
        //init listview
        rankListView = findViewById(R.id.rDialogListViewId);
        RankListViewAdapter adapter = new RankListViewAdapter(context,rankList);
        rankListView.setAdapter(adapter);
        
        //self score body
		selfScoreText = findViewById(R.id.rDialogScoreId);
		// Default shown when uRank is null; it is replaced just below when a rank record exists.
		selfScoreText.setText("0");
		//score data
		if(uRank != null){
			selfScoreText.setText(""+uRank.getRankValue());
		}
        //self rank body
		selfRankText = findViewById(R.id.rDialogRankId);
		// Placeholder rank text for a player with no rank record; a record whose rankIndex is 3
		// shows "3" instead.
		String rankText = "no";
		//score data
		if(uRank != null){
			rankText = ""+uRank.getRankIndex();
		}
		selfRankText.setText(rankText);
        //close
		closeImg = findViewById(R.id.rDialogCloseImg);
		closeImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		
		switch(vId){
    		//close dialog
		    case R.id.rDialogCloseImg:
		    	// The close image is the only view with a click listener here, so this is the only
		    	// way a click ends the dialog.
		    	this.dismiss();
		    	break;
		}
	}
	
	@Override
    public void dismiss() { 
        // No listener call follows, unlike the other dialogs, so closing passes no result to the
        // caller.
        super.dismiss();
    }
}
