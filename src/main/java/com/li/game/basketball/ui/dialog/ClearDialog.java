package com.li.game.basketball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.li.game.basketball.R;
import com.li.game.basketball.domain.Constant;

/**
 * Clear this game(score) dialog
 * **/
public class ClearDialog extends Dialog implements View.OnClickListener{

	//ui context
	private Context context;
	//dialog layout
	private int layout;
	//sure button
	private Button sureButton;
	//cancel buton
	private Button cancelButton;
	//close view
	private ImageView closeView;
	
	//Dialog Result
	private DialogListener dialogResult;
	//Dialog Result
	private String opResult;
	
	//Dialog constructor method
	public ClearDialog(Context context,int layout) {
		// This constructor sets no listener, so dismiss reports nothing.
		super(context); 
		this.context = context;
		this.layout = layout;
	}
	
	//Dialog constructor method
	public ClearDialog(Context context,int theme,int layout,DialogListener dialogListener) {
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
        //sure button
        sureButton = findViewById(R.id.dClearSureButtonId);
        // The layout must contain all three ids; if one is missing, findViewById returns null and
        // this call throws.
        sureButton.setOnClickListener(this);
        //cancel button
        cancelButton = findViewById(R.id.dClearCancelButtonId);
        cancelButton.setOnClickListener(this);
        //close
        closeView = findViewById(R.id.dClearCloseId);
        closeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		
		switch(vId){
		    case R.id.dClearSureButtonId:
		    	// Only the sure button sets a result; cancel and close dismiss with opResult null
		    	// unless set earlier.
		    	opResult = Constant.OP_CLEAR_RECORD;
		    	break;
		}
		this.dismiss();
	}
	
	@Override
    public void dismiss() { 
        super.dismiss();
 
        //the two-argument constructor sets no listener
        if(this.dialogResult != null){
        	this.dialogResult.handlerResult(opResult);
        }
    }
}
