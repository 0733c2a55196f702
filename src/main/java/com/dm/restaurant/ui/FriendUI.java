/*
 * Drives the screen shown while visiting a friend's restaurant: it reads the friend's profile from
 * DataCenter into the header views and wires two buttons. initView looks up every view once from
 * the root found in the constructor, so all later calls use those cached references. setUI shows
 * the containers and then calls invalidate, which writes only into views that report themselves
 * visible. The home button leaves the visit and returns to the main screen, and the tip button
 * sends a one-off tip request and hides itself.
 */
package com.dm.restaurant.ui;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.social.LeaveTipAPI;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ProgressBarView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.text.DecimalFormat;

public class FriendUI implements RestaurantUI {

    MainActivity mainActivity;
    UIView rootView;

    UIView profile;
    AnimationView profile_icon;

    ITextView profile_name;

    ProgressBarView profile_xp_progress;
    TextView profile_xp;

    UIView friend_reputation;
    TextView friend_reputation_text;

    Button friend_home;

    Button friend_tip;

    /**
     * Number format for the default locale with groups of three digits; nothing in this class
     * formats with it.
     */
    static final DecimalFormat df1 = (DecimalFormat) DecimalFormat.getInstance();
	static {
		df1.setGroupingSize(3);
	}

    /**
     * All lookups start from the child with id friend_ui, so the views must sit under that node in
     * the tree passed in.
     */
    public FriendUI(MainActivity activity, UIView uiView){
        mainActivity = activity;
        rootView = uiView.findViewById(R.id.friend_ui);
        initView();
    }

    private void initView(){
        profile = rootView.findViewById(R.id.profile);
        profile_icon = (AnimationView)rootView.findViewById(R.id.profile_icon);
        profile_name = (ITextView)rootView.findViewById(R.id.profile_name);

        profile_xp_progress = (ProgressBarView)rootView.findViewById(R.id.profile_xp_progress);
        profile_xp = (TextView)rootView.findViewById(R.id.profile_xp);

        friend_reputation = rootView.findViewById(R.id.friend_reputation);
        friend_reputation_text = (TextView)rootView.findViewById(R.id.friend_reputation_text);

        friend_home = (Button)rootView.findViewById(R.id.friend_home);
        friend_home.setHandler(homeListener);

        friend_tip = (Button)rootView.findViewById(R.id.leave_tip);
        friend_tip.setHandler(tipListener);

    }

    /**
     * Ends the visit on the game scene before switching the UI, so the main screen opens over the
     * player's own board.
     */
    private Button.IButtonClickHandler homeListener = new Button.IButtonClickHandler() {
        @Override
        public void onButtonClick(Button button) {
            mainActivity.gameScene.visitingBoard.backHome();
            mainActivity.setUI(mainActivity.getMainUI());
        }
    };

    /**
     * Builds the tip request from the current friend's doodleid and username and hands it to
     * writeSession. The button is hidden at once so it cannot be tapped twice while the page stays
     * open; the next setUI decides again from getCanLeaveTip.
     */
    private Button.IButtonClickHandler tipListener = new Button.IButtonClickHandler() {
        @Override
        public void onButtonClick(Button button) {
            mainActivity.writeSession(LeaveTipAPI.getDefaultRequest(
                    mainActivity, DataCenter.getFriend().getPerson().getDoodleid(),
                    DataCenter.getFriend().getPerson().getUsername()
            ));
            friend_tip.setVisible(false);
        }
    };

    @Override
    public void setUI() {
        rootView.setVisible(true);
        profile.setVisible(true);
        friend_reputation.setVisible(true);
        // Runs after the setVisible calls, because invalidate skips any view that is not visible.
        invalidate();
        if(DataCenter.mFriend.getCanLeaveTip()){
            friend_tip.setVisible(true);
        }else{
            friend_tip.setVisible(false);
        }
    }

    @Override
    public void invalidate() {
        if(DataCenter.getMe() != null){
            if(profile_name != null&&profile_name.isVisible())
                profile_name.setText(DataCenter.getFriend().getPerson().getUsername());

            if(profile_icon != null&&profile_icon.isVisible()){
                // The icon is looked up by name as an "id" resource in the app package: icontype 0
                // gives "profile_headimage_1", icontype 2 gives "profile_headimage_3".
                int src = ResourceFileManager.getResourceId(DoodleMobileSettings
                        .getInstance(mainActivity).mPackageName,
                        "id", "profile_headimage_"+(DataCenter.getFriend().getPerson().getIcontype()+1));
                profile_icon.changeAction(src);
            }

            if(profile_xp != null&&profile_xp.isVisible())
                profile_xp.setText(DataCenter.getFriend().getPerson().getLevel().getLevel()+"");

            if(profile_xp_progress != null&&profile_xp_progress.isVisible()){
                RestaurantProtos.Level level = DataCenter.getFriend().getPerson().getLevel();
                // Float division gives the bar's fill fraction, e.g. xp 30 with nextxp 120 gives
                // 0.25; a nextxp of 0 yields Infinity or NaN instead of throwing.
                profile_xp_progress.setProgress((float)(level.getXp())/level.getNextxp());
            }
            if(friend_reputation_text != null&&friend_reputation_text.isVisible()){
                friend_reputation_text.setText(DataCenter.getMe().reputationValue+"");
            }
        }
    }

    @Override
    public void closeUI() {
        rootView.setVisible(false);
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void resume() {
    }

    /**
     * Does nothing here, so this screen is shown and hidden only through setUI and closeUI.
     */
    @Override
    public void setVisible(boolean isVisible) {

    }

}
