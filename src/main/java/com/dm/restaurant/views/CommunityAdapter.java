/*
 * Builds one list row for each PersonSimple, with name, level, reputation and an icon, plus
 * buttons that send a person-information request or an add-friend request. The icon is set
 * asynchronously. getView tags the ImageView with a PhotoInfo and adds it to a missing set. A
 * Runnable queued on a static three-thread pool then posts the view back to the handler. The
 * handler runs on the looper of the thread that built the adapter, sets the bitmap from
 * Textures.icons by the tagged index and drops the view from the missing set.
 */
package com.dm.restaurant.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.PersonSimple;
import com.dm.restaurant.Textures;
import com.dm.restaurant.api.AddFriendAPI;
import com.dm.restaurant.api.GetPersonInformationAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists community members with their icon, level and reputation, and lets the
 * user visit them or add them as friends.
 */
public final class CommunityAdapter extends ArrayAdapter<PersonSimple> {
	/**
	 * Message code used both when a fetcher posts a view and when pending posts are removed.
	 */
	private static final int FETCH_IMAGE_MSG = 1;

	private ImageFetchHandler mHandler;
    private ImageDbFetcher mImageFetcher;

    /**
     * ImageViews whose icon has been requested but not yet set; views are added in processOneImage
     * and removed by the handler once the icon is shown.
     */
    private HashSet<ImageView> mItemsMissingImages = null;

    /**
     * Static, so one pool is shared by every adapter instance; it is created on the first fetch
     * with three threads.
     */
    protected static ExecutorService sImageFetchThreadPool;

    private MainActivity mContext;

    private LayoutInflater mInflater;
    
    LayoutInflater mLayoutInflater;
	private int resource;
	
	Integer scrollState;

    /**
     * The context is cast to MainActivity, so any other Context throws ClassCastException; the
     * handler created here binds to this thread's looper.
     */
    public CommunityAdapter(Context context, int textViewResourceId, ArrayList<PersonSimple> items) {
        super(context, textViewResourceId, items);
        mContext = (MainActivity) context;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHandler = new ImageFetchHandler();   
        mItemsMissingImages = new HashSet<ImageView>();
    }
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PersonSimple item = getItem(position);
        
        // A new row is inflated on each call, so each row gets its own listeners and its own icon
        // request.
        View v = mInflater.inflate(R.layout.social_community_item, null);
        
        TextView mNameView = (TextView) v.findViewById(R.id.social_item_name);
        ImageView mIconView = (ImageView) v.findViewById(R.id.social_item_icon);   
        // Tags the icon view and queues its load before the text fields are filled, so the icon
        // arrives later through the handler.
        processOneImage(item.getDoodleid(), item.getIcontype(), mIconView);
        mNameView.setText(item.getUsername());
                
		TextView mLevelView = (TextView) v.findViewById(R.id.social_item_level);
        mLevelView.setText("Level " + String.valueOf(item.getLevel().getLevel()));
        
		TextView mReputationView = (TextView) v.findViewById(R.id.social_item_reputation_text);
		mReputationView.setText(String.valueOf(item.getReputation().getLevel()));
		
        Button visitFriend = (Button) v.findViewById(R.id.social_item_visit);
        visitFriend.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// 900012: request code for visiting a friend
				GetPersonInformationAPI.getDefaultRequest(mContext,item.getDoodleid(),item.getUsername(),null).execute(MainActivity.DIALOG_FRIENDS_DIALOG);
			}
		});   
        
        final Button addFriendButton = (Button) v.findViewById(R.id.social_item_addfriend);
    	addFriendButton.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			// 900003: request code for adding a friend
    			AddFriendAPI.getDefaultRequest(mContext, item).execute(MainActivity.SYNC_DIALOG);
    		}
    	});  
    	
    	// The add-friend button is hidden for people DataCenter already reports as friends; both
    	// branches set visibility explicitly on each row.
    	if (DataCenter.isFriend(item.getDoodleid())){
    		addFriendButton.setVisibility(View.GONE);
    	}
    	else{
    		addFriendButton.setVisibility(View.VISIBLE);
    	}	

        return v;
    }

    /**
     * The view keeps the PhotoInfo as its tag; the handler later compares that tag's doodleid and
     * indexes Textures.icons with its photoUrl.
     */
    public void processOneImage(String url,int photoUrl, ImageView mIconView) {
    	PhotoInfo p = new PhotoInfo(url,photoUrl);
    	mIconView.setTag(p);    
    	mItemsMissingImages.add(mIconView);
        sendFetchImageMessage(mIconView);
        
    }

    /**
     * Send a message to the handler to request image data for the missing images.
     */
    private void processMissingImageItems(AbsListView gridView) {
        // Queues a fetch again for each view still waiting for its icon.
        for (ImageView iv:mItemsMissingImages) {
        	sendFetchImageMessage(iv);
        }
    }

    public void clearBitmap() {
    }

    /**
     * Queues a fetcher on the thread pool for the image tagged on the given view.
     *
     * @param view The ImageView that shows the icon in the list item.
     */
    private void sendFetchImageMessage(ImageView view) {
    	// Views without a PhotoInfo tag are skipped, so no fetch is queued for them.
    	PhotoInfo info = (PhotoInfo) view.getTag();
        if (info != null) {
        	int photoUrl = info.photoUrl;
        	Log.w("sendFetchImageMessage", "sendFetchImageMessage");
            // Only the icon index and the view go to the fetcher; the doodle id stays on the
            // view's tag for the handler's check.
            mImageFetcher = new ImageDbFetcher(photoUrl, view);
            if (sImageFetchThreadPool == null){
                sImageFetchThreadPool = Executors.newFixedThreadPool(3);
            }
            Log.w("sendFetchImageMessage", "Running...");
            sImageFetchThreadPool.execute(mImageFetcher);
        }
    }

    /**
     * Handle the Message sent by the ImageDbFetcher.  Use the doodle id saved in the
     * ImageView to determine whether the requested image is still needed for display.
     */
    private class ImageFetchHandler extends Handler {
        public void handleMessage(Message message) {
            switch (message.what) {
                case FETCH_IMAGE_MSG:
                	Log.w("ImageFetchHandler", "handler1");
                	ImageView imageView = (ImageView) message.obj;
                    if (imageView != null) {
                    	Log.w("ImageFetchHandler", "handler2");
                    	PhotoInfo info = (PhotoInfo) imageView.getTag();
                        if (info != null) {
                            String photoUrl = info.doodleid;
                            // The tag is read again inside a lock on the view and its doodle id is
                            // compared with the first read; the bitmap is set only when they
                            // match.
                            synchronized (imageView) {
                            	PhotoInfo newinfo = (PhotoInfo) imageView.getTag();
                                String newPhotoUrl = newinfo.doodleid;
                                if (newPhotoUrl.equals(photoUrl)) {
                                	// The tagged index must lie within Textures.icons, or this
                                	// line throws ArrayIndexOutOfBoundsException.
                                	imageView.setImageBitmap(Textures.icons[info.photoUrl]);
                                    imageView.setVisibility(View.VISIBLE);
                                    // Removing the view stops processMissingImageItems from
                                    // queuing it again.
                                    mItemsMissingImages.remove(imageView);

                                }
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * Remove all pending image fetch messages.
         */
        public void clearImageFecthing() {
            // Drops fetch posts still queued on this handler; fetchers already running on the pool
            // can still post afterwards.
            removeMessages(FETCH_IMAGE_MSG);
        }
    }

    /**
     * Runs on the thread pool and posts the ImageView back to the handler so that
     * its icon is set on the UI thread.
     */
    private class ImageDbFetcher implements Runnable {
        ImageDbFetcher(int n, ImageView imageView) {
            mPhotoUrl = n;
            mImageView = imageView;
        }

        /**
         * Loads nothing itself; it only hands the view back to the handler so that the view is
         * changed on the handler's thread.
         */
        public void run() {
        	Log.w("sendFetchImageMessage", "run() .....................");
        	Log.w("ImageDbFetcher", "url: " + mPhotoUrl);
            Thread thread = Thread.currentThread();

             // Thread.interrupted is static and clears the current thread's interrupt flag; an
             // interrupted pool thread skips posting.
             if (!thread.interrupted()){
            	 Message msg = new Message();
                 msg.what = FETCH_IMAGE_MSG;
                 msg.obj = mImageView;
                mHandler.sendMessage(msg);
            }
        }

        /**
         * Icon index passed in by sendFetchImageMessage; run reads it only for logging.
         */
        private int mPhotoUrl;
        private ImageView mImageView;
    }

}
