/*
 * Passes frames from a logic thread to the render thread using three snapshot arrays and linked
 * chains of messages. The producer calls clear, then add and postMessage, then ready, which swaps
 * the commit buffers into the ready slot under the monitor and wakes the renderer. render, or
 * skip, waits for a ready frame, swaps it into the rendering slot, runs its messages, parks them
 * on the rendered chain and, in render only, draws the snapshots in order. The producer's next
 * clear returns the rendered messages to a recycle pool that postMessage reuses, and pause lets a
 * waiting renderer return.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

public final class RenderQueue{
    /**
     * Capacity of each array. add does not check it, so a 2049th add in one frame throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int MAX_QUEUE_COUNT=2*1024;

    public interface RenderMessageHandler {
            public void handleRenderMessage(int arg1, int arg2, Object obj);
    }

    /**
     * Singly linked node; after it runs, it is reused through the recycle chain.
     */
    final class Message{
            int arg1;
            int arg2;

            Object obj;
            Message next;
            RenderMessageHandler target;

            public void invoke(){
                    target.handleRenderMessage(arg1, arg2, obj);
            }
    }
    
    /**
     * Touches recycle and the commit chain without locking, so it belongs to the producer thread,
     * like clear and add.
     */
    public void postMessage(RenderMessageHandler target,int arg1,int arg2,Object obj){
            Message msg=null;
            if(recycle!=null){
                    msg=recycle;
                    recycle=recycle.next;
                    //reset
                    msg.next=null;
            }else{
                    msg=new Message();
            }

            msg.target=target;
            msg.arg1=arg1;
            msg.arg2=arg2;
            msg.obj=obj;

            // Appends at the tail, so handlers run in the order they were posted.
            if(committail!=null)
                    committail.next=msg;
            else
                    commithead=msg;
            committail=msg;
    }


    /**
     * Guarded by the monitor: set by ready, cleared when render or skip takes the frame.
     */
    private boolean bReady=false;

    /**
     * Written outside the monitor by pause and resume.
     */
    private boolean bPaused=false;

    //input
    private Snapshot[] commitlist=new Snapshot[MAX_QUEUE_COUNT];

    //ready
    private Snapshot[] readylist=new Snapshot[MAX_QUEUE_COUNT];

    /**
     * The three arrays rotate: the producer fills commitlist, readylist holds the latest finished
     * frame, and rendering holds the frame being drawn.
     */
    private Snapshot[] rendering=new Snapshot[MAX_QUEUE_COUNT];

    private int commitlistCount=0;

    private int readyCount=0;

    private int renderingCount=0;


    /**
     * Chains: commit is being built, ready is handed over but not yet run, rendered has run and
     * awaits recycling, and recycle is free.
     */
    private Message commithead;
    private Message committail;
    private Message readyhead;
    private Message readytail;
    private Message renderedhead;
    private Message renderedtail;
    private Message recycle;


    public void add(Snapshot drawable){
            commitlist[commitlistCount]=drawable;
            commitlistCount++;
    }

    public void clear(){
            // These snapshots belong to a frame the renderer has finished with or never took; each
            // is released and its slot nulled.
            for(int i=0;i<commitlistCount;i++){
                    commitlist[i].release();
                    commitlist[i]=null;
            }
            commitlistCount=0;

            //move rendered message to recycle
            synchronized(this){
                    // Prepends the whole rendered chain to the recycle pool in one step.
                    if(renderedtail!=null){
                            renderedtail.next=recycle;
                            recycle=renderedhead;
                            renderedhead=null;
                            renderedtail=null;
                    }
            }
    }

    public void ready(){
            // swap two queue
            synchronized(this){
                    Snapshot[] tmp=readylist;
                    readylist=commitlist;
                    commitlist=tmp;

                    int tmp2=readyCount;
                    readyCount=commitlistCount;
                    commitlistCount=tmp2;

                    // If the renderer has not taken the previous frame, the new messages are
                    // appended so none is lost, while that frame's snapshot array swaps back to
                    // the producer and is released unrendered by the next clear. For example, two
                    // ready calls before one render draw only the second frame but run both
                    // frames' messages.
                    if(readytail==null){
                            readyhead=commithead;
                            readytail=committail;
                    }else{
                            readytail.next=commithead;
                            if(committail!=null)
                                    readytail=committail;
                    }

                    bReady=true;
                    this.notifyAll();
            }

            // Reset outside the lock; only the producer uses the commit chain.
            commithead=null;
            committail=null;
    }
    /**
     * Static timing accumulators shared by all queues: waiting, swapping, running messages,
     * recycling and drawing.
     */
    static long t1=0;
    static long t2=0;
    static long t3=0;
    static long t4=0;
    static long t5=0;
    static int count=0;
    public void render(GLCommon gl,MatrixStack ms){
            long now=System.currentTimeMillis();
            long last=now;

            Message renderinghead=null;
            Message renderingtail=null;
            synchronized(this){
                    // Loops to survive spurious wakeups; a paused queue returns without drawing
                    // anything.
                    while(!bReady){
                            if(bPaused)return ;
                            //not ready
                            try{
                                    this.wait();
                            }catch(InterruptedException eE){
                            }
                    }

                    now=System.currentTimeMillis();
                    t1+=now-last;
                    last=now;

                    bReady=false;

                    //swap
                    Snapshot[] tmp=readylist;
                    // The previously drawn array becomes readylist and reaches the producer at the
                    // next ready.
                    readylist=rendering;
                    rendering=tmp;

                    int tmp2=readyCount;
                    readyCount=renderingCount;
                    renderingCount=tmp2;

                    renderinghead=readyhead;
                    renderingtail=readytail;

                    readyhead=null;
                    readytail=null;
            }

            now=System.currentTimeMillis();
            t2+=now-last;
            last=now;
            if(renderinghead!=null){
                    // Messages run before drawing, so handlers can prepare GL state that this
                    // frame's snapshots use.
                    for(Message p=renderinghead;p!=null;p=p.next){
                            p.invoke();
                    }
            }

            now=System.currentTimeMillis();
            t3+=now-last;
            last=now;
            //notify recycle
            synchronized(this){
                    // Run messages are parked on the rendered chain; the producer's next clear
                    // moves them to the pool.
                    if(renderedtail==null){
                            renderedhead=renderinghead;
                            renderedtail=renderingtail;
                    }else{
                            renderedtail.next=renderinghead;
                            if(renderingtail!=null)
                                    renderedtail=renderingtail;
                    }
            }

            now=System.currentTimeMillis();
            t4+=now-last;
            last=now;
            //draw
            for(int i=0;i<renderingCount;i++)
                    rendering[i].render(gl,ms);

            now=System.currentTimeMillis();
            t5+=now-last;

            // The accumulators restart after every 1001 frames.
            if(++count>1000){
                    count=0;
                    t1=0;
                    t2=0;
                    t3=0;
                    t4=0;
                    t5=0;
            }
    }

    /**
     * Sets the flag, then wakes one waiting renderer so it can see bPaused and return.
     */
    public void pause(){
            bPaused=true;
            synchronized(this){
                    this.notify();
            }
    }
    public void resume(){
            bPaused=false;
            synchronized(this){
                    this.notify();
            }
    }
    /**
     * Takes a ready frame like render and runs and recycles its messages, but does not draw its
     * snapshots; they stay in the array until a later clear releases them.
     */
    public void skip(){
            Message renderinghead=null;
            Message renderingtail=null;
            synchronized(this){
                    while(!bReady){
                            if(bPaused)return ;
                            //not ready
                            try{
                                    this.wait();
                            }catch(InterruptedException eE){
                            }
                    }

                    bReady=false;

                    //swap
                    Snapshot[] tmp=readylist;
                    readylist=rendering;
                    rendering=tmp;

                    int tmp2=readyCount;
                    readyCount=renderingCount;
                    renderingCount=tmp2;


                    renderinghead=readyhead;
                    renderingtail=readytail;

                    readyhead=null;
                    readytail=null;
            }
            if(renderinghead!=null){
                    for(Message p=renderinghead;p!=null;p=p.next){
                            p.invoke();
                    }
            }
            //notify recycle
            synchronized(this){
                    if(renderedtail==null){
                            renderedhead=renderinghead;
                            renderedtail=renderingtail;
                    }else{
                            renderedtail.next=renderinghead;
                            if(renderingtail!=null)
                                    renderedtail=renderingtail;
                    }
            }
    }
}
