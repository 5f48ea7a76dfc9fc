/*
 * Singleton wrapper around a two-thread scheduled executor that runs tasks immediately, once after
 * a delay, or repeatedly with a fixed delay. Scheduled tasks are registered under a name so they
 * can be cancelled later. A separate map marks names with a flag, which isGoRun and
 * clearStateAndCancel read before cancelling the task of the same name.
 */
package com.li.game.basketball.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 
 * 线程池管理器
 */
public class EventPoolManager {

	private static final ScheduledThreadPoolExecutor eventExecute;
	private static final Map<String, Future<?>> futureMap;
	private static final Map<String, Boolean> stateMap;
	private static EventPoolManager executor = new EventPoolManager();
	
	static {
		eventExecute = new ScheduledThreadPoolExecutor(2);
		futureMap = new HashMap<>();
		stateMap = new HashMap<>();
	}
	
	private EventPoolManager() {
	}
	
	public static EventPoolManager getInstance() {
		return executor;
	}
	
	/** 执行任务 **/
	public void executeTask(Runnable runnable) {
		// Runs without a name, so such tasks are never recorded and cannot be cancelled through
		// cancelTask.
		eventExecute.execute(runnable);
	}
	
	/** 执行延时任务 **/
	public Future<?> executeScheduleTaskForSecond(String name, Runnable runnable, long initDelaySecond) {
		return executeScheduleTask(name, runnable, initDelaySecond, TimeUnit.SECONDS);
	}
	
	public Future<?> executeScheduleTaskForMillSecond(String name, Runnable runnable, long initDelayMillSecond) {
		return executeScheduleTask(name, runnable, initDelayMillSecond, TimeUnit.MILLISECONDS);
	}
	
	/** 执行指定定时任务 **/
	public Future<?> executeScheduleTask(String name, Runnable runnable, long initDelay, TimeUnit timeUnit) {
		Future<?> future = eventExecute.schedule(runnable, initDelay, timeUnit);
		addFutureToMap(name, future);
		return future;
	}
	
	public Future<?> executeScheduleTask(String name, Runnable runnable, long initDelaySecond, long gap) {
		return executeScheduleTask(name, runnable, initDelaySecond, gap, TimeUnit.SECONDS);
	}
	
	public Future<?> executeScheduleTask(String name, Runnable runnable, long initDelay, long gap, TimeUnit timeUnit) {
		// The gap counts from the end of one run to the start of the next, so a slow run pushes
		// later runs back.
		Future<?> future = eventExecute.scheduleWithFixedDelay(runnable, initDelay, gap, timeUnit);
		addFutureToMap(name, future);
		return future;
	}
	
	/**
	 * A second task under the same name cancels the first with interruption, so each name runs one
	 * task.
	 */
	private void addFutureToMap(String name, Future<?> future) {
		Future<?> futureOld = futureMap.get(name);
		if(futureOld != null)
			futureOld.cancel(true);
		
		futureMap.put(name, future);
	}
	
	public void cancelTask(String name) {
		// Unknown names are ignored; cancel(true) also interrupts a run already in progress.
		Future<?> futureOld = futureMap.get(name);
		if(futureOld != null) {
			futureOld.cancel(true);
			futureMap.remove(name);
		}
		
	}
	
	/** 添加状态到集合中 **/
	public void addStateToMap(String name) {
		stateMap.put(name, true);
	}
	
	/** 判断是否是空的， 为空的话返回true **/
	public boolean isGoRun(String name) {
		// Example: with no flag for "x" this returns true and changes nothing; once
		// addStateToMap("x") has run, it cancels the task named "x" and returns false, leaving the
		// flag set.
		Boolean isExist = stateMap.get(name);
		if(isExist == null) 
			return true;
			
		cancelTask(name);
		return false;
	}
	
	public void clearStateAndCancel(String name) {
		// Acts only if a flag exists; removing the flag makes a later isGoRun return true again.
		boolean isExist = checkTaskState(name);
		if(isExist) {
			stateMap.remove(name);
			cancelTask(name);
		}
	}
	
	public boolean checkTaskState(String name) {
		Boolean isExist = stateMap.get(name);
		return (isExist != null) ;
	}
	
}
