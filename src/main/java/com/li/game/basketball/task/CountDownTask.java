package com.li.game.basketball.task;

import com.li.game.basketball.R;
import com.li.game.basketball.data.CountDown;
import com.li.game.basketball.data.Shiwan;
import com.li.game.basketball.util.SoundPoolUtils;

/**
 * Task of countdown(should be managed by EventPoolManager)
 * **/
public class CountDownTask implements Runnable{
	
	//control model
	private Shiwan shiwan = null;
	
	//clock 
	private CountDown countDown = null;
	
	public CountDownTask(Shiwan shiwan,CountDown countDown){
		this.shiwan = shiwan;
		this.countDown = countDown;
	}

	@Override
	public void run() {
		// Checked in order: a passed level ends at once; otherwise time-up ends it, else the clock
		// is decreased. Exceptions are swallowed.
		try{
			//judage pass level
			if(shiwan.isPassLevel()){
				SoundPoolUtils.playSound(R.raw.whistling);
				shiwan.handleNextLevel(true);
			}else{//not pass
				//time is over
				if(countDown.isTimeUp()){
					SoundPoolUtils.playSound(R.raw.over);
					// The pass state is read again here rather than passing false.
					shiwan.handleNextLevel(shiwan.isPassLevel());
				}else{
					//subtract time
					countDown.decreaseTime();
				}
			}
		}catch(Exception e){}
	}
}
