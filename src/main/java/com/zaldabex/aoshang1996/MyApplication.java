/*
 * Keeps app-wide state on the Application object: a static instance set in onCreate, one shared
 * MediaPlayer with its playlist and current track, and the current position. onCreate registers
 * with EventBus, and each posted RefreshPositionEvent then updates the stored coordinates and city
 * in place. playNext and playPrevious step through musicList by the current track's index and hand
 * the chosen track to playMusic. releasePlayer drops the player, so the next playMusic call builds
 * a fresh one.
 */
package com.zaldabex.aoshang1996;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;

import com.zaldabex.aoshang1996.entity.MusicBean;
import com.zaldabex.aoshang1996.entity.PoiBean;
import com.zaldabex.aoshang1996.entity.RefreshPositionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.walk.nav.PermissionUtil;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance callers must run after the application is created.
     */
    private static MyApplication instance;
    // 播放器和当前曲目放在应用对象上，切换页面时音乐不停
    public MediaPlayer mediaPlayer;
    public MusicBean currentMusic;
    public List<MusicBean> musicList = new ArrayList<>();
    // 当前位置；城市未知时为空串
    private final PoiBean location = new PoiBean();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        location.setCity("");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    public PoiBean getLocation() {
        return location;
    }

    /**
     * 刷新位置：GPS 已开且有定位权限时，取最近一次定位，再由地理编码得到城市
     */
    @Subscribe
    public void onRefreshPosition(RefreshPositionEvent event) {
        PermissionUtil.checkLocationReady(() -> {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A GPS fix is preferred, and a network fix is used only when GPS has none.
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // With no fix at all, the old coordinates and city stay as they were.
            if (last == null) {
                return;
            }
            location.setLatitude(last.getLatitude());
            location.setLongitude(last.getLongitude());
            // Coordinates are already stored at this point, so a geocoder failure leaves the new
            // coordinates with the previous city.
            try {
                List<Address> addresses = new Geocoder(this).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    location.setCity(addresses.get(0).getLocality());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public void playMusic(MusicBean music) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns the player to idle, which setDataSource needs when a track was loaded
            // before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            // prepare loads the file synchronously on the calling thread.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set only after start, so on IOException currentMusic still names the previous track.
            currentMusic = music;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放列表中的下一首；已是最后一首时不动并返回 false
     */
    public boolean playNext() {
        // With three tracks and the current one at index 2, this asks for index 3 and returns
        // false. With no current track, indexOf gives -1, so playback starts at index 0. MusicBean
        // has no equals, so only the same instance is found.
        return playAt(musicList.indexOf(currentMusic) + 1);
    }

    public boolean playPrevious() {
        return playAt(musicList.indexOf(currentMusic) - 1);
    }

    private boolean playAt(int index) {
        if (index < 0 || index >= musicList.size()) {
            return false;
        }
        playMusic(musicList.get(index));
        return true;
    }

    public void stopMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentMusic = null;
    }
}
