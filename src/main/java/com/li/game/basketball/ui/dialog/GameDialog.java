package com.li.game.basketball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.li.game.basketball.R;
import com.li.game.basketball.domain.Constant;

/**
 * Game start dialog(start the game)
 * **/
public class GameDialog extends Dialog implements View.OnClickListener{
	
	//ui context
	private Context context;
	//dialog layout
	private int layout;
	//close dialog
	private ImageView closeView;
	//Title text
    private TextView titleText;
	//start the game button
	private Button opButton;
	
	//Dialog Result
	private DialogListener dialogResult;
	//Dialog Result
	private String opResult;
	//UI type(1-Start  2-Again)
	private int uiType;
	//game type(3-Start  1-Win  2-Lose)
	private int gameType;
	
	//Dialog constructor method
	public GameDialog(Context context,int layout) {
		// Here there is no listener and uiType is 0, so the button would choose again_game but
		// dismiss reports nothing.
		super(context); 
		this.context = context;
		this.layout = layout;
	}
	
	//Dialog constructor method
	public GameDialog(Context context,int theme,int layout,DialogListener dialogListener,int uiType,int gameType) {
		super(context,theme);
		this.context = context;
		this.layout = layout;
		this.dialogResult = dialogListener;
		this.uiType = uiType;
		this.gameType = gameType;
		//not cancelled by touching outside
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        //set layout
        setContentView(layout);
        //close
		closeView = findViewById(R.id.dGameCloseId);
		closeView.setOnClickListener(this);
	    //title
	    titleText = findViewById(R.id.dGameTitleId);
		//op button
	    opButton = findViewById(R.id.dGameButtonId);
	    opButton.setOnClickListener(this);
	    
	    //modify UI type
	    if(uiType == Constant.GAME_UI){
	    	//start game
	    	if(gameType == Constant.GAME_RESET){
	    		titleText.setText(context.getResources().getString(R.string.startGameTitle));
	    		opButton.setText(context.getResources().getString(R.string.restartGameText));
	    	//win
	    	}else if(gameType == Constant.GAME_WIN){
	    		titleText.setText(context.getResources().getString(R.string.winGameTitle));
	    		opButton.setText(context.getResources().getString(R.string.againGameText));
	    		//lose
	    	}else if(gameType == Constant.GAME_LOSE){
	    		titleText.setText(context.getResources().getString(R.string.loseGameTitle));
	    		opButton.setText(context.getResources().getString(R.string.againGameText));
	    	}
	    }
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		
		switch(vId){
    		//close
		    case R.id.dGameCloseId:
		    	opResult = Constant.OP_UI_TURN;
		    	break;
		    //start the game
		    case R.id.dGameButtonId:
		    	//start game
		    	if(uiType == Constant.SELECT_UI){
		    		opResult = Constant.OP_START_GAME;
		    	}else{
		    		opResult = Constant.OP_AGAIN_GAME;
		    	}
		    	break;
		}
		this.dismiss();
	}
	
	@Override
    public void dismiss() { 
        // The listener gets opResult on every dismiss; it is null if no click set it.
        super.dismiss();
        //the two-argument constructor sets no listener
        if(this.dialogResult != null){
        	this.dialogResult.handlerResult(opResult);
        }
    }
}
