/*
 * Shows an editable name field filled with the given name and, when its button is pressed, passes
 * the edited text to the listener. Every dismissal reports opResult, which stays null unless the
 * change-name button set it, so closing through the close image reports null. The value is written
 * into its text view but that view is hidden.
 */
package com.li.game.basketball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.li.game.basketball.R;

/**
 * Change name dialog
 * **/
public class ChangeNameDialog extends Dialog implements View.OnClickListener{
	
	//dialog layout
	private int layout;
	//close dialog
	private ImageView closeView;
	//name
	private String name;
	//changed name
	private EditText nameText;
	//value text
	private TextView valueText;
	//value
	private int value;
    //change name button
	private Button opButton;
	
	//Dialog Result
	private DialogListener dialogResult;
	//Dialog Result
	private String opResult;
	
	//Dialog constructor method
	public ChangeNameDialog(Context context,int theme,int layout,String name,int value,DialogListener dialogListener) {
		super(context,theme); 
		this.layout = layout;
		this.dialogResult  = dialogListener;
		this.name = name;
		this.value = value;
		//not cancelled by touching outside
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        //set layout
        setContentView(layout);
        //close
		closeView = findViewById(R.id.cNameCloseId);
		closeView.setOnClickListener(this);
		//name
		nameText = findViewById(R.id.cNameTextId);
		nameText.setText(name);
		// Puts the cursor after the last character; name must not be null here.
		nameText.setSelection(name.length());
		//value
		valueText = findViewById(R.id.cValueTextId);
		valueText.setText(""+value);
		valueText.setVisibility(View.GONE);
		opButton = findViewById(R.id.cNameButtonId);
		opButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		
		switch(vId){
    		//modify button
		    case R.id.cNameButtonId:
		    	// The raw field text is kept untrimmed, so an emptied field reports "".
		    	opResult = nameText.getText().toString();
				break;
    		default:
    			break;
   		}
		this.dismiss();
	}
	
	@Override
    public void dismiss() {
        super.dismiss();
        // The listener must be non-null; it also runs for dismissals not started by a click, such
        // as a back-key cancel, and then receives null.
        this.dialogResult.handlerResult(opResult);
    }
}
