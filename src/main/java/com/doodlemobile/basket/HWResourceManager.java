/*
 * Tracks hardware-backed resources in two static lists: resources, which have been registered as
 * loaded, and activeResources, which the current screen needs. A background LoadingThread scans
 * the active list from its end and performs software-side loading. It queues each prepared
 * resource in softwareloaded and waits until onDrawFrame, on the GL thread, has drained that queue
 * by calling load(gl). isLoading reports whether that thread exists. unloadInactive() only sets a
 * flag, so the GL unloading itself happens inside onDrawFrame.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.interfaces.HWResource;
import com.doodlemobile.basket.opengl.GLCommon;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HWResourceManager {
	/**
	 * Appended to without taking lock.
	 */
	protected static ArrayList<HWResource> resources=new ArrayList<HWResource>();
	/**
	 * Adds and clears happen under lock, and the loading thread reads it under lock.
	 */
	protected static ArrayList<HWResource> activeResources=new ArrayList<HWResource>();
	
	private static Object lock=new Object();
	/**
	 * Non-null while loading; the thread sets it to null itself on exit, which isLoading and
	 * stopLoading watch.
	 */
	private static volatile LoadingThread loadingThread;
	
	public static boolean bNeedUnload=false;
	/**
	 * Progress counters: totalsize is the active count when loading starts, and restcount falls as
	 * each entry is examined or loaded.
	 */
	static int totalsize;
	static int restcount;
	public static void registerLoadedResource(HWResource res){
		resources.add(res);
	}
	public static void activeResource(HWResource res){
		synchronized(lock){
			activeResources.add(res);
		}
	}
	
	public static void onDeviceLost(){
		synchronized(lock){
			if(loadingThread!=null){
				loadingThread.notifyStop();
			}
			// Marks every registered resource unloaded and forgets it; this does not wait for the
			// loading thread to stop.
			for(int i=resources.size()-1;i>=0;i--){
				HWResource res=resources.get(i);
				res.setUnloaded();
			}
			resources.clear();
		}
	}
	
	public static void clearActive(){
		// The array is sized outside the lock; toArray returns a larger array if the list grew
		// meanwhile. onDeactive then runs outside the lock.
		HWResource[] reses=new HWResource[activeResources.size()];
		synchronized(lock){
			reses=activeResources.toArray(reses);
			activeResources.clear();
		}
		for(HWResource res:reses){
			res.onDeactive();
		}
	}
	
	public static void unloadInactive(){
		bNeedUnload=true;
	}
	/**
	 * Compacts the list in place: inactive entries are unloaded and kept ones shift down to index
	 * j. For example, [A active, B inactive, C active] unloads B, moves C to index 1 and removes
	 * index 2, leaving [A, C].
	 */
	public static void unloadInactive(GLCommon gl){
		int i=0,j=0;
		for(i=0;i<resources.size();i++){
			HWResource res=resources.get(i);
			if(res.isActived()==false){
				//unload
				res.unload(gl);
				resources.set(i, null);
			}else{
				if(j!=i)resources.set(j, res);
				j++;
			}
		}
		if(j<i){
			// Removes from the end, so no remove call has to shift elements.
			for(i=i-1;i>=j;i--){
				resources.remove(i);
			}
		}
		System.gc();
	}
	/**
	 * Synchronous alternative to the loading thread, run with the caller's GL object.
	 */
	public static void loadAllActiveResources(GLCommon gl){
		for(int i=activeResources.size()-1;i>=0;i--){
			HWResource res=activeResources.get(i);
			if(res.isLoaded()==false){
				res.load(gl);
			}
		}
	}
	
	private static ConcurrentLinkedQueue<HWResource> softwareloaded=new ConcurrentLinkedQueue<HWResource>();
	
	public static void startLoading(){
		synchronized(lock){
			// Only one loading thread at a time; calls made while one runs do nothing.
			if(loadingThread==null){
				loadingThread=new LoadingThread();
				loadingThread.start();
			}
		}
	}
	public static void stopLoading(){
		LoadingThread t;
		synchronized(lock){
			t=loadingThread;
			if(t!=null){
				t.notifyStop();
			}
		}
		// Polls every 10 ms until the stopped thread has cleared loadingThread, or until another
		// thread has replaced it.
		while(t!=null&&loadingThread==t){
			try{
			Thread.sleep(10);
			}catch(InterruptedException eE){}
		}
		softwareloaded.clear();
	}
	public static boolean isLoading(){
		return loadingThread!=null;
	}
	public static void onDrawFrame(GLCommon gl){
		// Performs the unloading requested by unloadInactive() here, on the GL thread.
		if(bNeedUnload){
			bNeedUnload=false;
			HWResourceManager.unloadInactive(gl);
		}
		// Uploads everything the loading thread queued; that thread waits for this queue to empty
		// before it continues.
		while(true){
			HWResource res=softwareloaded.poll();
			if(res==null)
				break;
			else{
				res.load(gl);
			}
		}
	}
	
	static class LoadingThread extends Thread{
		boolean bExit=false;
		public void notifyStop(){
			bExit=true;
		}
		@Override
		public void run(){
			HWResource res=null;
			// walk the active resources from the end
			int i=activeResources.size();
			totalsize=i;
			restcount=i;
			while(true){
				//find the last resource needing software loading
				synchronized(lock){
					// Skips entries that are already loaded, queues at once those already
					// software-loaded, and stops at the first entry that still needs software
					// loading.
					for(i=i-1;i>=0;i--){
						res=activeResources.get(i);
						if(!res.isLoaded()){
							if(!res.isSoftwareLoaded()){
								break;
							}
							softwareloaded.add(res);
						}
						restcount--;
						if(bExit)break;
					}
				}
				// The scan ran past index 0, so nothing is left to prepare.
				if(i<0){
					//no resource need loading
					break;
				}
				//load the software part, the render thread uploads it
				res.loadSoftwareResource();
				softwareloaded.add(res);
				restcount--;
				//wait for main thread to catch up
				while(softwareloaded.size()>0){
					try{
						Thread.sleep(16);
					}catch(InterruptedException eE){}
					if(bExit){
						//loading was stopped
						softwareloaded.clear();
						System.gc();
						loadingThread=null;
						return ;
					}
				}
				//continue loading...
			}
			//finish loading resources
			System.gc();
			loadingThread=null;
		}
	}
}
