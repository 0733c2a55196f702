/*
 * Drives the player's home screen: the profile header, two money counters, reputation, the shop,
 * cookbook and social buttons, and a settings panel with help, music and sound toggles. initView
 * caches every view and attaches click listeners, and each listener either switches to another
 * RestaurantUI through mainActivity.setUI, posts a dialog, or flips an AudioController mute flag
 * and swaps the matching icon. invalidate pulls the player's data from DataCenter.getMe() into
 * whichever views are visible and shows at most one tutorial marker on the three main buttons.
 */
package com.dm.restaurant.ui;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.TutorialConstant;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.ProgressBarView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.text.DecimalFormat;

public class MainUI implements RestaurantUI {

    MainActivity mainActivity;
    UIView rootView;
    
    UIView profile;
    AnimationView profile_icon;

    ITextView profile_name;

    ProgressBarView profile_xp_progress;
    TextView profile_xp;
    TextView profile_xp_value;

    UIView main_money1;
    TextView main_money1_text;
    
    UIView main_money2;
    TextView main_money2_text;
    
    UIView main_reputation;
    TextView main_reputation_text;

    UIView main_buttons;
    UIView main_shop_button;
    UIView main_cookbook_button;
    UIView main_social_button;
    
    UIView main_setting_button;

    UIView setting_button;			//setting button

    AnimationView help_button;		//help button
    AnimationView music_button;		//music button
    AnimationView sound_button;		//sound button

    AnimationView shopButtonTip;

    AnimationView cookButtonTip;

    AnimationView socialButtonTip;

    /**
     * Each of the three navigation listeners only delegates, so the public go2 methods can also be
     * called from outside the click path.
     */
    UIView.BasketOnClickListener shop_button_listener = new UIView.BasketOnClickListener() {
        @Override
        public void onClick() {
            go2shopView();
        }
    };

    UIView.BasketOnClickListener cookbook_button_listener = new UIView.BasketOnClickListener() {
        @Override
        public void onClick() {
            go2CookBookView();
        }
    };
    
    UIView.BasketOnClickListener social_button_listener = new UIView.BasketOnClickListener() {
        @Override
        public void onClick() {
            go2SocialView();
        }
    };
    
    /**
     * Toggles the settings panel. When it opens, both icons are reset from AudioController so they
     * match mute state changed anywhere else since the panel was last shown.
     */
    UIView.BasketOnClickListener setting_button_listener = new UIView.BasketOnClickListener() {
        @Override
        public void onClick() {
            if(setting_button.isVisible()){
                setting_button.setVisible(false);
            }else{
                setting_button.setVisible(true);

                if (AudioController.isMuteSound()) {
                    sound_button.changeAction(R.id.main_sound_disable);
                } else {
                    sound_button.changeAction(R.id.main_sound_enable);
                }
                if (AudioController.isMuteMusic()) {
                    music_button.changeAction(R.id.main_musice_disable);
                } else {
                    music_button.changeAction(R.id.main_music_enable);
                }
            }
        }
    };



    /**
     * Calls the settings listener first, which toggles the panel and so closes it when it is open.
     * The dialog with id 900016 is posted through networkHandler instead of being shown directly,
     * so it runs on the thread that handler serves.
     */
    UIView.BasketOnClickListener helpHandler = new UIView.BasketOnClickListener() {
        @Override
        public void onClick() {
            setting_button_listener.onClick();

            mainActivity.networkHandler.post(new Runnable() {
                @Override
                public void run() {
                    mainActivity.showDialog(900016);
                }
            });

        }
    };

    /**
     * Flips the music mute flag and shows the icon for the new state; the "main_musice_disable" id
     * is the disabled icon used here and in the settings listener.
     */
    UIView.BasketOnClickListener musicHandler = new UIView.BasketOnClickListener() {
        @Override
        public void onClick() {

            if (AudioController.isMuteMusic()) {
                AudioController.setMuteMusic(false);
                music_button.changeAction(R.id.main_music_enable);
            } else {
                AudioController.setMuteMusic(true);
                music_button.changeAction(R.id.main_musice_disable);
            }
        }
    };

    UIView.BasketOnClickListener soundHandler = new UIView.BasketOnClickListener() {
        @Override
        public void onClick() {
            if (AudioController.isMuteSound()) {
                AudioController.setMuteSound(false);
                sound_button.changeAction(R.id.main_sound_enable);
            } else {
                AudioController.setMuteSound(true);
                sound_button.changeAction(R.id.main_sound_disable);
            }
        }
    };

    /**
     * Players without a username get dialog 900017 instead of their profile, the same gate used by
     * go2SocialView.
     */
    UIView.BasketOnClickListener profileHandler = new UIView.BasketOnClickListener() {
        @Override
        public void onClick() {
            if (!DataCenter.getMe().hasUsername()) {
                mainActivity.networkHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        mainActivity.showDialog(900017);
                    }
                });
            } else {
                // Opens the social screen through moveScene with the "profile" argument rather
                // than through setUI.
                mainActivity.moveScene(mainActivity.getSocialUI(), "profile");
            }
        }
    };

    /**
     * Money labels use this with groups of three digits, e.g. 1234567 becomes "1,234,567" in a
     * locale that separates with commas.
     */
    static final DecimalFormat df1 = (DecimalFormat) DecimalFormat.getInstance();
    static {
        df1.setGroupingSize(3);
    }

    public MainUI(MainActivity activity, UIView uiView){
        mainActivity = activity;
        rootView = uiView.findViewById(R.id.main_ui);
        initView();
    }
	
	private void initView(){
		profile = rootView.findViewById(R.id.profile);
		profile_icon = (AnimationView)rootView.findViewById(R.id.profile_icon);
		profile_name = (ITextView)rootView.findViewById(R.id.profile_name);
		
		profile_xp_progress = (ProgressBarView)rootView.findViewById(R.id.profile_xp_progress);
        profile_xp = (TextView)rootView.findViewById(R.id.profile_xp);
        profile_xp_value = (TextView)rootView.findViewById(R.id.profile_xp_value);
        
        main_money1 = rootView.findViewById(R.id.main_money1);
        main_money1_text = (TextView)rootView.findViewById(R.id.main_money1_text);
        main_money2 = rootView.findViewById(R.id.main_money2);
        main_money2_text = (TextView)rootView.findViewById(R.id.main_money2_text);
        main_reputation = rootView.findViewById(R.id.main_reputation);
        main_reputation_text = (TextView)rootView.findViewById(R.id.main_reputation_text);
        
        main_buttons = rootView.findViewById(R.id.main_buttons);
        
        main_shop_button = rootView.findViewById(R.id.main_shop_button);
        main_cookbook_button = rootView.findViewById(R.id.main_cookbook_button);
        main_social_button = rootView.findViewById(R.id.main_social_button);
        
        // The setting_button_icon view is the tap target, while setting_button is the panel that
        // its listener shows and hides.
        main_setting_button = rootView.findViewById(R.id.setting_button_icon);
        setting_button = rootView.findViewById(R.id.setting_button);

        help_button = (AnimationView)rootView.findViewById(R.id.help_button);
        music_button = (AnimationView)rootView.findViewById(R.id.music_button);
        sound_button = (AnimationView)rootView.findViewById(R.id.sound_button);

        main_shop_button.setOnClickListener(shop_button_listener);
        main_cookbook_button.setOnClickListener(cookbook_button_listener);
        main_social_button.setOnClickListener(social_button_listener);
        main_setting_button.setOnClickListener(setting_button_listener);

        help_button.setOnClickListener(helpHandler);
        music_button.setOnClickListener(musicHandler);
        sound_button.setOnClickListener(soundHandler);


        // Each main button holds its own child with id main_button_tip, so the same id found under
        // three parents yields three separate tip markers.
        shopButtonTip = (AnimationView)main_shop_button.findViewById(R.id.main_button_tip);
        cookButtonTip = (AnimationView)main_cookbook_button.findViewById(R.id.main_button_tip);
        socialButtonTip = (AnimationView)main_social_button.findViewById(R.id.main_button_tip);


        profile.setOnClickListener(profileHandler);

	}
	
	public void go2shopView() {
        Debug.debug("go to shopview...");
		RestaurantUI shopUI = mainActivity.getShopUI();
		// A null screen from the activity leaves the current UI in place.
		if(shopUI !=null)
			mainActivity.setUI(shopUI);
	}
	
	public void go2CookBookView(){
        Debug.debug("go to cookbook...");
		RestaurantUI cookBookUI =  mainActivity.getCookBookUI();
		if(cookBookUI!=null)
			mainActivity.setUI(cookBookUI);
	}
	
	public void go2SocialView(){
		// Without a username the social screen is not opened and dialog 900017 is posted instead.
		if(!DataCenter.getMe().hasUsername()){
			mainActivity.networkHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mainActivity.showDialog(900017);
				}
			});
		}else {
            Debug.debug("go to social...");
            RestaurantUI socialUI =  mainActivity.getSocialUI();
            if(socialUI!=null)mainActivity.setUI(socialUI);

		}
	}

	/**
	 * Unlike FriendUI.setUI, this does not call invalidate, so the labels keep their previous text
	 * until invalidate runs.
	 */
	@Override
	public void setUI() {
		rootView.setVisible(true);
		profile.setVisible(true);
        main_money1.setVisible(true);
        main_money2.setVisible(true);
        main_reputation.setVisible(true);
        main_buttons.setVisible(true);
	}

	@Override
	public void invalidate() {
        if(DataCenter.getMe()!= null){
            if(profile_name != null&&profile_name.isVisible())
                profile_name.setText(DataCenter.getMe().getUsername());

            if(profile_icon != null&&profile_icon.isVisible()){
                int src = ResourceFileManager.getResourceId(DoodleMobileSettings
                                .getInstance(mainActivity).mPackageName,
                        "id", "profile_headimage_"+(DataCenter.getMe().icontype+1));
                profile_icon.changeAction(src);
            }

            if(profile_xp != null&&profile_xp.isVisible())
            profile_xp.setText(DataCenter.getMe().level.getLevel()+"");
            if(profile_xp_value != null&&profile_xp_value.isVisible())
                profile_xp_value.setText(DataCenter.getMe().getTotalXp()+"");

            if(profile_xp_progress != null&&profile_xp_progress.isVisible()){
                RestaurantProtos.Level level = DataCenter.getMe().level;
                // The bar uses the player's current XP over the level's nextxp, e.g. 50 of 200
                // fills a quarter.
                profile_xp_progress.setProgress((float)(DataCenter.getMe().getXp())/level.getNextxp());
            }

            if(main_money1_text != null
                    && main_money1_text.isVisible()){
                main_money1_text.setText(df1.format(DataCenter.getMe().getMoney1()));
            }
            if(main_money2_text != null
                    && main_money2_text.isVisible()){
                main_money2_text.setText(df1.format(DataCenter.getMe().getMoney2()));
            }
            if(main_reputation_text != null
                    && main_reputation_text.isVisible()){
                // intValue makes the reputation label show a whole number from the happiness
                // value.
                main_reputation_text.setText(DataCenter.getMe().getHappiness().intValue()+"");
            }

            // The current tutorial task is compared by identity with ==, and at most one marker is
            // shown: the task picks shop, cook or social, and any other task or none hides all
            // three.
            if(mainActivity.tutorialManager.currentTask!=null
                    && mainActivity.tutorialManager.currentTask == TutorialConstant.HELP_TAPSHOP){
                shopButtonTip.setVisible(true);
                cookButtonTip.setVisible(false);
                socialButtonTip.setVisible(false);
            }else if(mainActivity.tutorialManager.currentTask!=null
                    && mainActivity.tutorialManager.currentTask == TutorialConstant.HELP_TAPCOOK){
                shopButtonTip.setVisible(false);
                cookButtonTip.setVisible(true);
                socialButtonTip.setVisible(false);
            } else if(mainActivity.tutorialManager.currentTask!=null
                    && mainActivity.tutorialManager.currentTask == TutorialConstant.HELP_TAPSOCIAL){
                shopButtonTip.setVisible(false);
                cookButtonTip.setVisible(false);
                socialButtonTip.setVisible(true);
            }
            else {
                shopButtonTip.setVisible(false);
                cookButtonTip.setVisible(false);
                socialButtonTip.setVisible(false);
            }
        }
	}

	@Override
	public void closeUI() {
        rootView.setVisible(false);
	}

	@Override
	public void pause() {
        // Hides only the button row, and setUI shows it again; the header and counters stay
        // visible.
        main_buttons.setVisible(false);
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

    @Override
    public void setVisible(boolean isVisible) {
        // Only the root is toggled, so child containers keep whatever visibility they had.
        rootView.setVisible(isVisible);
    }
}
