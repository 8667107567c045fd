/*
 * Binds the main screen layout. bind casts the given root to CoordinatorLayout and looks up every
 * child view by its resource id, filling one public field per view. BaseActivity finds this class
 * through its type argument and calls the static bind(View) by reflection, so that method's name,
 * static modifier and single View parameter have to stay as they are. Lookups happen once, so
 * views that are added or replaced later are not reflected in the fields.
 */
package com.zaldabex.aoshang1996.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.wazemap.earthdaohang.R;
import com.zaldabex.aoshang1996.view.MusicProgressView;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, and the one getRoot returns.
     */
    @NonNull
    public CoordinatorLayout rootView;

    /**
     * Feature buttons on the main screen; what each click does is set by the screen that owns this
     * binding.
     */
    @NonNull
    public Button searchButton;
    @NonNull
    public Button searchListButton;
    @NonNull
    public Button measureButton0;
    @NonNull
    public Button measureButton1;
    @NonNull
    public Button radNsButton;
    @NonNull
    public Button weiXingButton;
    @NonNull
    public Button horizontalButton;
    @NonNull
    public Button northButton;
    @NonNull
    public Button subwayBusButton1;
    @NonNull
    public Button subwayBusButton2;
    @NonNull
    public Button fbyButton;
    @NonNull
    public Button tcyButton;
    @NonNull
    public Button localMusicButton;
    /**
     * Pager that hosts the main pages, switched by the tab views below.
     */
    @NonNull
    public ViewPager2 viewPager;
    @NonNull
    public GridLayout mapTopLayout;
    @NonNull
    public LinearLayout musicLayout;
    /**
     * Music bar views: the track name, the previous, play, next and close controls, and the
     * progress view.
     */
    @NonNull
    public TextView musicName;
    @NonNull
    public Button musicPrevious;
    @NonNull
    public ImageView musicPlay;
    @NonNull
    public Button musicNext;
    @NonNull
    public Button musicClose;
    @NonNull
    public MusicProgressView musicProgress;
    /**
     * Container that an ad view can be added to at runtime.
     */
    @NonNull
    public FrameLayout adContainer;
    /**
     * Four bottom tabs, each made of a container with its own icon and text; the field numbers
     * match the tab1 to tab4 ids.
     */
    @NonNull
    public LinearLayout tab1;
    @NonNull
    public ImageView tabIcon1;
    @NonNull
    public TextView tabText1;
    @NonNull
    public LinearLayout tab2;
    @NonNull
    public ImageView tabIcon2;
    @NonNull
    public TextView tabText2;
    @NonNull
    public LinearLayout tab3;
    @NonNull
    public ImageView tabIcon3;
    @NonNull
    public TextView tabText3;
    @NonNull
    public LinearLayout tab4;
    @NonNull
    public ImageView tabIcon4;
    @NonNull
    public TextView tabText4;

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        ActivityMainBinding binding = new ActivityMainBinding();
        // The cast throws ClassCastException when the layout root is any other view type.
        binding.rootView = (CoordinatorLayout) rootView;
        // findViewById searches the whole tree under rootView and returns null when no view has
        // the id. Its generic return type is inferred from the field, so a view of a different
        // class fails with ClassCastException on assignment.
        binding.searchButton = rootView.findViewById(R.id.search_button);
        binding.searchListButton = rootView.findViewById(R.id.search_list_button);
        binding.measureButton0 = rootView.findViewById(R.id.measure_button0);
        binding.measureButton1 = rootView.findViewById(R.id.measure_button1);
        binding.radNsButton = rootView.findViewById(R.id.rad_ns_button);
        binding.weiXingButton = rootView.findViewById(R.id.wei_xing_button);
        binding.horizontalButton = rootView.findViewById(R.id.horizontal_button);
        binding.northButton = rootView.findViewById(R.id.north_button);
        binding.subwayBusButton1 = rootView.findViewById(R.id.subway_bus_button1);
        binding.subwayBusButton2 = rootView.findViewById(R.id.subway_bus_button2);
        binding.fbyButton = rootView.findViewById(R.id.fby_button);
        binding.tcyButton = rootView.findViewById(R.id.tcy_button);
        binding.localMusicButton = rootView.findViewById(R.id.local_music_button);
        binding.viewPager = rootView.findViewById(R.id.view_pager);
        binding.mapTopLayout = rootView.findViewById(R.id.map_top_layout);
        binding.musicLayout = rootView.findViewById(R.id.music_layout);
        binding.musicName = rootView.findViewById(R.id.music_name);
        binding.musicPrevious = rootView.findViewById(R.id.music_previous);
        binding.musicPlay = rootView.findViewById(R.id.music_play);
        binding.musicNext = rootView.findViewById(R.id.music_next);
        binding.musicClose = rootView.findViewById(R.id.music_close);
        binding.musicProgress = rootView.findViewById(R.id.music_progress);
        binding.adContainer = rootView.findViewById(R.id.ad_container);
        binding.tab1 = rootView.findViewById(R.id.tab1);
        binding.tabIcon1 = rootView.findViewById(R.id.tab_icon1);
        binding.tabText1 = rootView.findViewById(R.id.tab_text1);
        binding.tab2 = rootView.findViewById(R.id.tab2);
        binding.tabIcon2 = rootView.findViewById(R.id.tab_icon2);
        binding.tabText2 = rootView.findViewById(R.id.tab_text2);
        binding.tab3 = rootView.findViewById(R.id.tab3);
        binding.tabIcon3 = rootView.findViewById(R.id.tab_icon3);
        binding.tabText3 = rootView.findViewById(R.id.tab_text3);
        binding.tab4 = rootView.findViewById(R.id.tab4);
        binding.tabIcon4 = rootView.findViewById(R.id.tab_icon4);
        binding.tabText4 = rootView.findViewById(R.id.tab_text4);
        return binding;
    }
}
