/*
 * Queues game events and hands them out one at a time. nextEvent takes the head of the queue and
 * marks it as in progress. While it is in progress, no further event is handed out and hasNewEvent
 * reports false, until one of the finishEvent methods clears the mark. clear empties the queue and
 * drops the in-progress event.
 */
package com.dm.restaurant.handler;

import com.dm.restaurant.RestaurantProtos.Event;
import com.dm.restaurant.utils.Debug;

import java.util.Collection;
import java.util.LinkedList;

public class EventHanlder {
	LinkedList<Event> eventQueue = new LinkedList<Event>();
	
	private boolean bEventProcessing = false;
	private Event currentEvent = null;
	
	public Event currentEvent(){
		return bEventProcessing ? currentEvent : null;
	}
	
	public boolean hasNewEvent(){
		return bEventProcessing ? 
				false: !eventQueue.isEmpty();
	}
	
	/**
	 * Returns null in two cases: while an event is still in progress, and when the queue is empty.
	 */
	public Event nextEvent(){
		if(bEventProcessing) {
			return null;
		}
		Event e = eventQueue.poll();
		if(e!=null){
			bEventProcessing = true;
			currentEvent = e;
		}
		
		return e;
	}
	
	public void addEvent(Event e){
		if(e!=null) {
			eventQueue.addLast(e);
		}
	}
	
	public void addAllEvent(Collection<? extends Event> c){
		eventQueue.addAll(c);
	}
	
	public void finishEvent(Event event){
		
		Debug.debug("finish event...");
				
		if(event==null){
			Debug.error("Error! Null Params.." +this);
			return;
		}
		
		if(!bEventProcessing) {
			Debug.error("Error! finish event is not current processing event." + event);
			return;
		}
		// If a different event is passed, the mark stays set, so the current event keeps blocking
		// the queue.
		if(currentEvent!=null && currentEvent.equals(event)){
			bEventProcessing = false;
			currentEvent = null;
		}
	}
	
	public void finishEvent(){
		
		Debug.debug("finish event...");		
		
		if(bEventProcessing){
			bEventProcessing = false;
			if(currentEvent!=null){
				currentEvent = null;
			}
		}
	}
	
	public void clear() {
		eventQueue.clear();
		bEventProcessing = false;
		currentEvent = null;
	}
}
