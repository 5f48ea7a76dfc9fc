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
import com.li.game.basketball.manager.BodyManager;

/**
 * Body Dialog
 * **/
public class BodyDialog extends Dialog implements View.OnClickListener{

	//ui context
	private Context context;
	//dialog layout
	private int layout;
	//close dialog
	private ImageView closeView;
	//Title text
    private TextView titleText;
	//body number text
	private TextView numberText;
	//add button
	private Button opButton;
	//need add body
	private boolean isNeed;

	//Dialog Result
	private DialogListener dialogResult;
	//Dialog Result
	private String opResult;

	//Dialog constructor method
	public BodyDialog(Context context,int theme,int layout,DialogListener dialogListener) {
		// The listener must not be null, because dismiss calls it unchecked.
		super(context,theme); 
		this.context = context;
		this.layout = layout;
		this.dialogResult = dialogListener;
		//not cancelled by touching outside
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        //set layout
        setContentView(layout);
        
		//close
		closeView = findViewById(R.id.dBodyCloseId);
		closeView.setOnClickListener(this);
	    //title
	    titleText = findViewById(R.id.dBodyTitleId);
		//body number
		numberText = findViewById(R.id.dBodyNumId);
		numberText.setText(BodyManager.getInstance().getBodyText());
		//op button
	    opButton = findViewById(R.id.dBodyButtonId);
	    opButton.setOnClickListener(this);
	    //is need
	    isNeed = BodyManager.getInstance().isNeedAddBody();
	    //modify ui
	    if(!isNeed){
	    	// Title and button text change only when no body is needed; otherwise the layout's
	    	// texts stay.
	    	titleText.setText(context.getResources().getString(R.string.fullBodyTitle));
	    	opButton.setText(context.getResources().getString(R.string.runGameText));
	    }
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		
		switch(vId){
    		//close
		    case R.id.dBodyCloseId:
		    	// Closing reports ui_turn.
		    	opResult = Constant.OP_UI_TURN;
		    	break;
		    //add
		    case R.id.dBodyButtonId:
		    	//need add body
		    	if(isNeed){
		    		// When no body is needed, the button leaves opResult unchanged, so the
		    		// listener may get null or an earlier result.
		    		opResult = Constant.OP_ADD_BODY;
		    	}
		    	break;
		}
		this.dismiss();
	}
	
	@Override
    public void dismiss() { 
        super.dismiss();
 
        // Runs on every dismiss, including ones no click triggered, and passes whatever opResult
        // holds: null if nothing set it.
        this.dialogResult.handlerResult(opResult);
    }
}
