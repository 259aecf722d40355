/*
 * Runs a once-per-second countdown toward a start time and then an end time, both in seconds, on a
 * Handler bound to the creating thread. A set method computes the phase and seconds left, then
 * posts the runnable at once. Each tick decrements the count; when it runs out, showTime
 * recalculates the phase, so a countdown to the start carries on as a countdown to the end. The
 * listener gets a status and hours, minutes and seconds each tick until the end;
 * destroyCountDownTime cancels pending ticks.
 */
package com.obdatia.cdfaner.utils;

import android.os.Handler;

public class CountDownUtil {

	public static final int STATUS_NOT_START=0;
	public static final int STATUS_START=1;
	public static final int STATUS_END=2;

	/**
	 * Start and end are epoch seconds.
	 */
	private Long mStartTime;
	private Long mEndTime;
	/**
	 * Seconds left in the current phase.
	 */
	private Long mTime;
	/**
	 * In server mode a counter advanced by this class; otherwise device clock seconds.
	 */
	private Long currentTime;
	private boolean isStart=false;
	private boolean isEnd=false;
	private ICountDownListener listener;
	private Long hour;
	private Long min;
	private Long second;
	private boolean isUseServerTime=false;

	public void setCountDownTimeByServerTime(Long startTime,Long endTime,ICountDownListener listener){
		isUseServerTime=true;
		this.listener=listener;
		this.mStartTime=startTime;
		this.mEndTime=endTime;
		// One less than startTime because calTime adds one first. Server mode treats the start as
		// now and advances one second per recalculation and one second per tick.
		currentTime = startTime-1;
		calTime(startTime,endTime);
		if (runnable!=null){
			handler.removeCallbacks(runnable);
		}
		// A delay of 0 runs the first tick at once, and because the tick decrements first, a
		// computed count of 10 shows as 9.
		handler.postDelayed(runnable, 0);
	}
	public void setCountDownTime(Long startTime, Long endTime, ICountDownListener listener){
		isUseServerTime=false;
		this.listener=listener;
		this.mStartTime=startTime;
		this.mEndTime=endTime;
		calTime(startTime,endTime);
		if (runnable!=null){
			handler.removeCallbacks(runnable);
		}
		handler.postDelayed(runnable, 0);
	}
	public void destroyCountDownTime(){
		if (runnable!=null){
			handler.removeCallbacks(runnable);
		}
	}
	public void setCountDownTime(Long surplus_time,ICountDownListener listener){
		// Example: 60 sets the window to now through now plus 60, already started, so the first
		// tick reports STATUS_START with 0, 0, 59.
		long startTime = System.currentTimeMillis()/1000;//当前时间戳（秒）
		long endTime = startTime + surplus_time;
		setCountDownTime(startTime,endTime,listener);
	}

	/**
	 * Handler() binds to the looper of the constructing thread, so the object must be created on a
	 * thread with a looper.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			mTime--;
			if (isUseServerTime){
				currentTime++;
			}
			showTime(mTime);
			// Rescheduling stops only once the end is reached or destroyCountDownTime removes the
			// callback.
			if (!isEnd){
				handler.postDelayed(this, 1000);
			}
		}
		
	};

	private void calTime(Long startTime,Long endTime){
		if (isUseServerTime){
			currentTime++;
		}else {
			currentTime = System.currentTimeMillis()/1000;
		}
		// Example: start 100 and end 200 give 50 seconds left, not started, at 50; 150 seconds
		// left, started, at 50 past start; and 0 with the end flag set at 200 or later.
		if(startTime>currentTime){//未开始
			isEnd = false;
			isStart = false;
			mTime=startTime-currentTime;
		}else {
			if(currentTime<endTime){//开始，未结束
				isStart = true;
				isEnd = false;
				mTime=endTime-currentTime;
			}else if(currentTime>=endTime){//已经结束
				isEnd = true;
				isStart = true;
				mTime = 0l;
			}
		}
	}
	
	private void showTime(Long time){
		// When the phase's count runs out, the clock is read again so the start countdown rolls
		// into the end countdown.
		if (time <= 0){//计算下当前时间是不是最新的  判断时间是不是过了
			calTime(mStartTime,mEndTime);
			// Reports the end early when at most one second of the started phase remains; the
			// runnable keeps ticking while isEnd is false.
			if (mTime<=1 && isStart){//轮到下一个又结束了
				listener.OnCountDownListener(STATUS_END,0,0,0);
				return;
			}
			time = mTime;
		}
		
		// Example: 3725 seconds split into 1 hour, 2 minutes and 5 seconds.
		hour=time/3600;
		min=(time%3600)/60;
		second=(time%3600)%60;
		
		if(!isStart && !isEnd){//未开始
			listener.OnCountDownListener(STATUS_NOT_START,hour,min,second);
		}else if(isStart && !isEnd){//开始，未结束
			listener.OnCountDownListener(STATUS_START,hour,min,second);
		}else if(isEnd){//已经结束
			listener.OnCountDownListener(STATUS_END,0,0,0);
		}
	}

	public interface ICountDownListener {
		/***
		 * @param status 0未开始，1 开始 2 已结束
		 * @param hour
		 * @param min
		 * @param second
		 */
		public void OnCountDownListener(int status, long hour, long min, long second);
	}
}
