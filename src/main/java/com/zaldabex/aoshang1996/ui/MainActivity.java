/*
 * Runs the app's main screen: four pages in a ViewPager2 that only the tab buttons switch, a
 * bottom music bar, and a set of tool buttons that each open another screen. Playback state lives
 * in the MyApplication singleton (mediaPlayer, currentMusic, musicList). onResume rebuilds the bar
 * from that state, and the handler's message 1 keeps the bar current while a track plays. Every
 * path that starts the ticks first removes any pending message 1 and then posts a new one, so at
 * most one tick is queued; onPause, onDestroy and the close dialog remove it. Most tool buttons
 * pass isPermiss and a location permission request before launching, and the satellite button also
 * enforces a paid-feature check, a first-use flag and a usage counter kept in shared preferences.
 */
package com.zaldabex.aoshang1996.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import common.module.base.dialog.TrialLimitDialog;
import app.walk.nav.PermissionUtil;
import app.walk.nav.Permissions;
import common.user.base.util.UserStatus;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.wazemap.earthdaohang.R;
import com.zaldabex.aoshang1996.MyApplication;
import com.zaldabex.aoshang1996.databinding.ActivityMainBinding;
import com.zaldabex.aoshang1996.dialog.DialogExit;
import com.zaldabex.aoshang1996.dialog.DialogVipHint;
import com.zaldabex.aoshang1996.dialog.PublicDialog;
import com.zaldabex.aoshang1996.entity.IDialogCallBack;
import com.zaldabex.aoshang1996.entity.RefreshPositionEvent;
import com.zaldabex.aoshang1996.net.CacheUtils;
import com.zaldabex.aoshang1996.net.common.vo.ScenicSpotVO;
import com.zaldabex.aoshang1996.net.constants.FeatureEnum;
import com.zaldabex.aoshang1996.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import lib.permission.core.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh layout's load-more listener; the only effect of a load-more is the pageIndex
 * increment in onLoadMore.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements OnLoadMoreListener {
    /**
     * Assigned in viewPagerSet during init and null before that; it is the same instance the
     * adapter shows as page 0.
     */
    public MapFragment mapFragment;
    /**
     * The adapter receives this list itself, so the order of additions in viewPagerSet is the page
     * order for selectTab and the page callbacks.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Starts at 0 and goes up by one on each onLoadMore call.
     */
    public int pageIndex = 0;
    // Refreshes the music bar every second and moves on to the next track near the end
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The playing branch reschedules itself every second. The progress view is skipped
            // while the position is still 0, so a track that has just started does not report a
            // zero position against its duration.
            if(MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().mediaPlayer.isPlaying()){
                if(MyApplication.getInstance().mediaPlayer.getCurrentPosition() != 0){
                    viewBinding.musicProgress.updateProgress(MyApplication.getInstance().mediaPlayer.getCurrentPosition(), MyApplication.getInstance().mediaPlayer.getDuration());
                }
                viewBinding.musicName.setText(MyApplication.getInstance().currentMusic.getName());
                // Dropping any queued message 1 before posting the next one keeps a single tick
                // loop even when several paths start ticking.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,1000);
            }else if(MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().currentMusic != null){
                // Both values are cut to whole seconds before subtracting. For a 185000 ms track
                // at 183500 ms, 185 - 183 = 2, so nothing happens; at 184200 ms, 185 - 184 = 1 <
                // 2, so the next track starts. A zero duration skips this branch.
                if(MyApplication.getInstance().mediaPlayer.getDuration() != 0 && ((MyApplication.getInstance().mediaPlayer.getDuration() / 1000) - (MyApplication.getInstance().mediaPlayer.getCurrentPosition() / 1000) < 2) ){
                    // The boolean returned by playNext is not checked here; the tick is posted
                    // anyway, so the bar follows whatever track is now loaded.
                    MyApplication.getInstance().playNext();
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            }
        }
    };

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void onDestroy() {
        // Ending this screen stops and releases the shared player. Removing message 1 first means
        // no tick is left queued on the main looper to update views of a destroyed activity.
        super.onDestroy();
        handler.removeMessages(1);
        MyApplication.getInstance().stopMusic();
        MyApplication.getInstance().releasePlayer();
    }

    @Override
    public void init() {
        viewBinding.searchListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with the arguments "", 3 and true; searchButton uses the
                // two-argument form instead.
                Search2Activity.startAc(MainActivity.this,"",3,true);
            }
        });
        viewBinding.fbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,FBYActivity.class));
            }
        });
        viewBinding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless isPermiss returns true and location permission is then
                // granted; onDenied is empty.
                if(isPermiss()) {
                    PermissionUtil.requestActivityPermissions(MainActivity.this, PermissionUtil.locationPermissionName, Permissions.locationPermissions, new PermissionUtil.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            // The search opens only once the application has a city for the
                            // current location. Otherwise a RefreshPositionEvent is posted for
                            // whichever subscriber updates the location, and the user must tap
                            // again.
                            if(!TextUtils.isEmpty(MyApplication.getInstance().getLocation().getCity())){
                                Search2Activity.startAc(MainActivity.this,"");
                            }else{
                                EventBus.getDefault().post(new RefreshPositionEvent());
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.musicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing asks for confirmation through PublicDialog type 16. Only the ok callback
                // hides the bar, ends the tick loop and stops and releases the player, and
                // onResume shows the bar again only if a player and a current track still exist.
                PublicDialog dialog = PublicDialog.newInstance(16);
                dialog.setCallback(new IDialogCallBack() {
                    @Override
                    public void ok(String str) {
                        viewBinding.musicLayout.setVisibility(View.GONE);
                        handler.removeMessages(1);
                        MyApplication.getInstance().stopMusic();
                        MyApplication.getInstance().releasePlayer();
                    }
                });
                dialog.show(getSupportFragmentManager(),"PublicDialog");
            }
        });

        viewBinding.localMusicButton.setOnClickListener(new View.OnClickListener() {


            private void onPermissionResult(PermissionRequest.Result result) throws Throwable {
                // The local music screen opens only when result.isGranted is true. Otherwise the click has
                // no effect.
                if (result.isGranted) {
                    startActivity(new Intent(MainActivity.this, LocalMusicActivity.class));
                }
            }

            @Override
            public void onClick(View v) {
                // Only WRITE_EXTERNAL_STORAGE is checked here. The request path asks for the whole
                // FBYActivity.PERMISSIONS_STORAGE set, and onPermissionResult opens the screen if
                // the result is granted.
                if (PermissionUtil.hasPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    startActivity(new Intent(MainActivity.this, LocalMusicActivity.class));

                } else {

                    new PermissionRequest(MainActivity.this)
                            .permissions(FBYActivity.PERMISSIONS_STORAGE)
                            .request(result -> onPermissionResult(result));
                }
            }
        });

        viewBinding.musicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play button has three cases, checked in order. A playing track is paused and
                // its ticks stop. A loaded track with a non-zero position and duration resumes.
                // Otherwise the first entry of musicList starts. With no player state and an empty
                // or null list, the tap does nothing.
                if(MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().currentMusic != null && MyApplication.getInstance().mediaPlayer.isPlaying()){
                    handler.removeMessages(1);
                    MyApplication.getInstance().mediaPlayer.pause();
                    viewBinding.musicPlay.setImageResource(R.mipmap.main_music_start);
                }else if(MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().currentMusic != null && MyApplication.getInstance().mediaPlayer.getCurrentPosition() != 0 && MyApplication.getInstance().mediaPlayer.getDuration() != 0){
                    MyApplication.getInstance().mediaPlayer.start();
                    viewBinding.musicPlay.setImageResource(R.mipmap.main_music_pause);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1,1000);
                }else if(MyApplication.getInstance().musicList != null && MyApplication.getInstance().musicList.size() > 0){
                    MyApplication.getInstance().playMusic(MyApplication.getInstance().musicList.get(0));
                    viewBinding.musicPlay.setImageResource(R.mipmap.main_music_pause);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            }
        });
        viewBinding.musicPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and tick loop change only when playPrevious reports that it switched
                // track; a false result leaves the bar as it was.
                if(MyApplication.getInstance().playPrevious()){
                    viewBinding.musicPlay.setImageResource(R.mipmap.main_music_pause);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            }
        });
        viewBinding.musicNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as previous: the icon and ticks change only when playNext returns
                // true.
                if(MyApplication.getInstance().playNext()){
                    viewBinding.musicPlay.setImageResource(R.mipmap.main_music_pause);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            }
        });
        // The bottom sheet starts hidden. BottomSheetBehavior.from throws if this view has no
        // bottom sheet behavior inside a CoordinatorLayout, so the layout must provide one.
        BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_HIDDEN);
        // Tab listeners are set before the pager has an adapter, but a tab tap can only run after
        // init returns, when viewPagerSet has already run.
        tabClick();
        viewPagerSet();
        // A second page callback. The one registered in viewPagerSet sets the status bar, and this
        // one toggles the map's top bar; both run on each page change.
        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The map's top controls show only on page 0, the map page.
                viewBinding.mapTopLayout.setVisibility(position == 0 ? View.VISIBLE:View.GONE);
            }
        });
        // Starts on the map page; selectTab is not called here, so the tab colours and icons come
        // from the layout until the first tab tap.
        viewBinding.viewPager.setCurrentItem(0);
        toolClicks();
        street();
    }

    private void street() {
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; the superclass method is not called, and finish
        // happens only when the exit dialog calls back into onExitConfirmed.
        DialogExit exit = DialogExit.newInstance();
        exit.setCallback(str -> onExitConfirmed(str));
        exit.show(getSupportFragmentManager(),"MainDIAlog");
    }

    private void tabClick(){
        // Each tab passes its page index to selectTab. Because viewPagerSet turns off swiping,
        // these taps are the only way the page changes.
        viewBinding.tab1.setOnClickListener(v -> {
            selectTab(0);
        });

        viewBinding.tab2.setOnClickListener(v -> {
            selectTab(1);
        });

        viewBinding.tab3.setOnClickListener(v -> {
            selectTab(2);
        });

        viewBinding.tab4.setOnClickListener(v -> {
            selectTab(3);
        });
    }

    private void toolClicks(){
        viewBinding.tcyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TcyActivity.class));
            }
        });
        // The measure, radNs, satellite, horizontal, north and subway buttons share one pattern:
        // isPermiss gate, location permission request, launch only in onGranted, and nothing on
        // denial.
        viewBinding.measureButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPermiss()) {
                    PermissionUtil.requestActivityPermissions(MainActivity.this, PermissionUtil.locationPermissionName, Permissions.locationPermissions, new PermissionUtil.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            // measureButton0 and measureButton1 open the same screen and differ
                            // only in the 0 or 1 they pass.
                            MeasureUse1Activity.startAc(MainActivity.this,0);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.measureButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPermiss()) {
                    PermissionUtil.requestActivityPermissions(MainActivity.this, PermissionUtil.locationPermissionName, Permissions.locationPermissions, new PermissionUtil.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            MeasureUse1Activity.startAc(MainActivity.this,1);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });

        viewBinding.radNsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPermiss()) {
                    PermissionUtil.requestActivityPermissions(MainActivity.this, PermissionUtil.locationPermissionName, Permissions.locationPermissions, new PermissionUtil.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(MainActivity.this, RadNsActivity.class));
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });

        viewBinding.weiXingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPermiss()) {
                    PermissionUtil.requestActivityPermissions(MainActivity.this, PermissionUtil.locationPermissionName, Permissions.locationPermissions, new PermissionUtil.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            // A usable BEIDOU feature, or no payment required by either flag,
                            // opens the satellite screen without touching the counters.
                            if (CacheUtils.canUse(FeatureEnum.BEIDOU)) {
                                startActivity(new Intent(MainActivity.this, WeiXingInfoActivity.class));
                            } else {
                                if (!UserStatus.isPayRequired() && !CacheUtils.isNeedPay()) {
                                    startActivity(new Intent(MainActivity.this, WeiXingInfoActivity.class));
                                } else {
                                    // The counter defaults to 0 and the first-use flag to true
                                    // when nothing is stored yet.
                                    int time = (int) SharePreferenceUtils.get("IS_FIRST_NAVIGATION_ADD", 0);
                                    boolean isFirst = (boolean) SharePreferenceUtils.get("IS_FIRST_NAVIGATION", true);
                                    // Free first use wins over the counter. For example, with
                                    // getNumbers 3 and first use free, the first open goes through
                                    // this branch and raises the counter to 1. Opens at counter 1
                                    // and 2 follow through the next branch, and at 3 the user is
                                    // blocked, so the free use counts toward the three.
                                    if(UserStatus.isFirstUseFree() && isFirst){
                                        startActivity(new Intent(MainActivity.this, WeiXingInfoActivity.class));
                                    } else if (CacheUtils.getNumbers() > 0 && time < CacheUtils.getNumbers()) {
                                        startActivity(new Intent(MainActivity.this, WeiXingInfoActivity.class));
                                    } else {
                                        // When blocked, a user with no user id is sent to login
                                        // and a logged-in user sees the trial-limit dialog. The
                                        // return skips the counter update below, so refusals never
                                        // use up a count.
                                        if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
                                            startActivity(new Intent(MainActivity.this, LoginDH19Activity.class));
                                        } else {
                                            new TrialLimitDialog(MainActivity.this).show();

                                        }
                                        return;
                                    }
                                    // Reached only after the screen was opened through the
                                    // first-use or counter branch. The first-use flag is cleared,
                                    // and the stored counter is read again and raised by one.
                                    SharePreferenceUtils.put("IS_FIRST_NAVIGATION", false);
                                    SharePreferenceUtils.put("IS_FIRST_NAVIGATION_ADD", ((int) SharePreferenceUtils.get("IS_FIRST_NAVIGATION_ADD", 0)) + 1);
                                }
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.horizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPermiss()) {
                    PermissionUtil.requestActivityPermissions(MainActivity.this, PermissionUtil.locationPermissionName, Permissions.locationPermissions, new PermissionUtil.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(MainActivity.this, Hori19ntalActivity.class));
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.northButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPermiss()) {
                    PermissionUtil.requestActivityPermissions(MainActivity.this, PermissionUtil.locationPermissionName, Permissions.locationPermissions, new PermissionUtil.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(MainActivity.this,NorthActivity.class));
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });

        viewBinding.subwayBusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPermiss()) {
                    PermissionUtil.requestActivityPermissions(MainActivity.this, PermissionUtil.locationPermissionName, Permissions.locationPermissions, new PermissionUtil.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            // Both subway buttons open the same web screen and differ only in the
                            // 2 or 1 passed to startIntent.
                            SubwayBusWebViewActivity.startIntent(MainActivity.this,2);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.subwayBusButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPermiss()) {
                    PermissionUtil.requestActivityPermissions(MainActivity.this, PermissionUtil.locationPermissionName, Permissions.locationPermissions, new PermissionUtil.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            SubwayBusWebViewActivity.startIntent(MainActivity.this,1);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
    }

    /**
     * position is a page index from 0 to 3, in the order the fragments are added in viewPagerSet().
     * Exactly one tab is drawn selected.
     */
    private void selectTab(int position){
        // Each line compares position with its own index. For the values 0 to 3 that tabClick
        // passes, exactly one label gets the selected colour and the other three the unselected
        // one.
        viewBinding.tabText1.setTextColor(position == 0 ? Color.parseColor("#4269cc"):Color.parseColor("#8a8a8a"));
        viewBinding.tabText2.setTextColor(position == 1 ? Color.parseColor("#4269cc"):Color.parseColor("#8a8a8a"));
        viewBinding.tabText3.setTextColor(position == 2 ? Color.parseColor("#4269cc"):Color.parseColor("#8a8a8a"));
        viewBinding.tabText4.setTextColor(position == 3 ? Color.parseColor("#4269cc"):Color.parseColor("#8a8a8a"));

        // Icons follow the same index rule as the labels, each with its own selected and
        // unselected resource.
        viewBinding.tabIcon1.setImageResource(position == 0 ? R.mipmap.maintab_icons_1_s:R.mipmap.maintab_icons_1_n);
        viewBinding.tabIcon2.setImageResource(position == 1 ? R.mipmap.maintab_icons_2_s:R.mipmap.maintab_icons_2_n);
        viewBinding.tabIcon3.setImageResource(position == 2 ? R.mipmap.maintab_icons_3_snew:R.mipmap.maintab_icons_3new_n);
        viewBinding.tabIcon4.setImageResource(position == 3 ? R.mipmap.maintab_icons_4_s:R.mipmap.maintab_icons_4_n);

        // Passing false jumps straight to the page instead of scrolling through the pages in
        // between.
        viewBinding.viewPager.setCurrentItem(position,false);
    }

    private void viewPagerSet(){
        // List order fixes the page positions: 0 map, 1 list, 2 street, 3 collect. selectTab and the
        // page-0 checks depend on this order.
        mapFragment = MapFragment.newInstance();
        // The map page is kept in mapFragment as well as in the list, so the activity can reach
        // the fragment the pager shows.
        mFragments.add(mapFragment);
        mFragments.add(DataLisFragment.newInstance(1));
        mFragments.add(new StreetFragment());
        mFragments.add(new CollectFragment());
        MyPagerAdapter mAdapter = new MyPagerAdapter(this);
        mAdapter.setFragments(mFragments);
        viewBinding.viewPager.setAdapter(mAdapter);
        // A limit of 4 with four pages keeps every page attached once it has been created, so
        // switching tabs does not tear down a page and rebuild it.
        viewBinding.viewPager.setOffscreenPageLimit(4);
        // Swipes no longer change pages, so selectTab is the only page switch.
        viewBinding.viewPager.setUserInputEnabled(false);
        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 0 gets a transparent status bar with content drawn under it
                // (fitsSystemWindows false). Every other page gets a coloured status bar with
                // content fitted below it. Dark status-bar icons are used in both cases.
                if(position == 0){
                    ImmersionBar.with(MainActivity.this)
                            .transparentStatusBar()  //透明状态栏
                            .statusBarDarkFont(true)
                            .navigationBarEnable(false)
                            .fitsSystemWindows(false)
                            .init();
                }else {
                    ImmersionBar.with(MainActivity.this)
                            .statusBarDarkFont(true)
                            .statusBarColor(R.color.navi_footer_settings_day_selector)
                            .fitsSystemWindows(true)
                            .navigationBarEnable(false)
                            .init();
                }
            }
        });
    }

    /**
     * Serves pages from a list of fragments built earlier instead of building them in
     * createFragment. setFragments must be called before the adapter is attached, because until
     * then getItemCount reports 0 pages.
     */
    public static class MyPagerAdapter extends FragmentStateAdapter {

        public List<Fragment> fragments;

        public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // ViewPager2 only asks for positions below getItemCount, so get does not go out of
            // range while the list keeps its size.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // A null list means an empty pager rather than a crash.
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Override
    public int getImmersionTag() {
        return 4;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Each load-more only moves the page counter up by one.
        pageIndex++;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the bar updates stop here; the player itself is not paused, so music keeps playing
        // in the background and onResume restarts the ticks.
        handler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made on other screens are shown: the
        // banner is requested again, the third tab is shown only when CacheUtils.isNeedPay is
        // true, and the list search button only when isEnableList is true.
        adControl.showBanner(viewBinding.adContainer,MainActivity.this);
        viewBinding.tab3.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE:View.GONE);
        viewBinding.searchListButton.setVisibility(CacheUtils.isEnableList() ? View.VISIBLE:View.GONE);
        // The bar is rebuilt only when both a player and a current track exist. A tick is posted
        // even for a paused track; handleMessage then lets the loop end unless the track is within
        // two seconds of its end.
        if(MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().currentMusic != null){
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1,1000);
            viewBinding.musicLayout.setVisibility(View.VISIBLE);
            // The icon shows pause while playing and start otherwise, matching what the next tap
            // on musicPlay will do.
            viewBinding.musicPlay.setImageResource(MyApplication.getInstance().mediaPlayer.isPlaying() ? R.mipmap.main_music_pause:R.mipmap.main_music_start);
            viewBinding.musicName.setText(MyApplication.getInstance().currentMusic.getName());
            if(MyApplication.getInstance().mediaPlayer.getCurrentPosition() != 0){
                viewBinding.musicProgress.updateProgress(MyApplication.getInstance().mediaPlayer.getCurrentPosition(), MyApplication.getInstance().mediaPlayer.getDuration());
            }
        }else {
            viewBinding.musicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only type "1" leads anywhere. A stored user name shows the trial-limit dialog; otherwise the
     * login screen opens.
     */
    private void onVipHintResult(String type) {
        if (type.equals("1")) {
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                TrialLimitDialog dialog = new TrialLimitDialog(MainActivity.this) {
                };
                dialog.show();
            } else {
                startActivity(new Intent(MainActivity.this, LoginDH19Activity.class));
            }
        }
    }

    /**
     * A VIP spot shows the VIP hint dialog only when payment is required (either flag) and the
     * BEIDOU feature is not already usable. Every other spot opens directly in WebActivity42.
     */
    private void dataSet(ScenicSpotVO IntentBean) {
        if (IntentBean.isVip() &&
                (UserStatus.isPayRequired() || CacheUtils.isNeedPay()) &&
                !CacheUtils.canUse(FeatureEnum.BEIDOU)) {
            DialogVipHint mVipHint = DialogVipHint.newInstance();
            mVipHint.setCallback(this::onVipHintResult);
            mVipHint.show(getSupportFragmentManager(), "DialogVipHint");
        } else {
            WebActivity42.startMe(this, IntentBean);
        }
    }

    private void onExitConfirmed(String str) {
        // The exit dialog's string argument is ignored; any confirmation finishes the screen.
        finish();
    }
}
