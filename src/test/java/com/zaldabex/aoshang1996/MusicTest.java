/*
 * Tests the music bar on MainActivity against the player state shared in MyApplication: musicList,
 * currentMusic and mediaPlayer. Each test starts with two 185.3 s tracks and one non-audio file in
 * the Music folder, plus an activity that is fully set up. ShadowMediaPlayer plays against looper
 * time, so wait is what moves playback forward. When playback is started outside the bar, tests
 * pause and resume the activity before checking the bar.
 */
package com.zaldabex.aoshang1996;

import static com.zaldabex.aoshang1996.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wazemap.earthdaohang.R;
import com.zaldabex.aoshang1996.databinding.ActivityMainBinding;
import com.zaldabex.aoshang1996.entity.MusicBean;
import com.zaldabex.aoshang1996.ui.FBYActivity;
import com.zaldabex.aoshang1996.ui.LocalMusicActivity;
import com.zaldabex.aoshang1996.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private final MyApplication app = MyApplication.getInstance();
    private ActivityController<MainActivity> controller;
    private ActivityMainBinding bar;
    private MusicBean first;
    private MusicBean second;

    /** Puts tracks of 185.3 s into the device's Music folder and returns the folder. */
    static File addTracks(String... names) throws Exception {
        // The files are empty. For each path, 185300 ms of duration and zero preparation delay are
        // registered, so a MediaPlayer given that path prepares at once and reports that length.
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // mkdirs does not fail when the folder already exists, so the @Before setup and StartApp
        // can both call this.
        music.mkdirs();
        for (String name : names) {
            File track = new File(music, name);
            track.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(185300, 0));
        }
        return music;
    }

    @Before
    public void startWithTwoTracks() throws Exception {
        File music = addTracks("a.mp3", "b.mp3");
        // A non-audio file that the local music list has to leave out; the list later holds only
        // two items.
        new File(music, "notes.txt").createNewFile();
        // These beans go into app.musicList, so later checks compare them by identity with
        // app.currentMusic.
        first = new MusicBean("a.mp3", new File(music, "a.mp3").getAbsolutePath());
        second = new MusicBean("b.mp3", new File(music, "b.mp3").getAbsolutePath());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        bar = controller.get().viewBinding;
    }

    private static void wait(int seconds) {
        // Moves the main looper clock forward by whole seconds and runs the work scheduled within
        // them, e.g. progress ticks; 3 s of playing gives a position of 3000 ms.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    private int icon() {
        // Reports which play/pause image the button shows, as the resource id its drawable was
        // created from.
        return shadowOf(bar.musicPlay.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTrackPickedInLocalMusicShowsInTheBarAndTicks() {
        // Storage is granted up front, so the local music button opens its screen without a
        // request.
        shadowOf(app).grantPermissions(FBYActivity.PERMISSIONS_STORAGE);
        click(bar.localMusicButton);
        Intent intent = opened(controller.get());
        assertEquals(LocalMusicActivity.class.getName(), intent.getComponent().getClassName());
        LocalMusicActivity screen = Robolectric.buildActivity(LocalMusicActivity.class, intent).setup().get();
        // The track list is the first child of the screen's content root.
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(List.of("a.mp3", "b.mp3"), List.of(list.getItemAtPosition(0), list.getItemAtPosition(1)));
        assertEquals(2, list.getCount());
        // Picks position 1, the second track.
        list.performItemClick(null, 1, 1);
        // Resuming the main screen is what brings the bar up with the picked track playing.
        controller.pause().resume();
        assertEquals(View.VISIBLE, bar.musicLayout.getVisibility());
        assertEquals("b.mp3", bar.musicName.getText().toString());
        assertEquals(R.mipmap.main_music_pause, icon());
        wait(3);
        // Progress is in milliseconds and its maximum is the track length: 3 s in gives 3000 out
        // of 185300.
        assertEquals(3000, bar.musicProgress.getProgress());
        assertEquals(185300, bar.musicProgress.getMax());
    }

    @Test
    public void playStartsTheFirstTrackThenPausesAndResumes() {
        app.musicList = List.of(first, second);
        // With no current track, play starts the first track in the list.
        click(bar.musicPlay);
        assertSame(first, app.currentMusic);
        assertEquals(R.mipmap.main_music_pause, icon());
        wait(2);
        click(bar.musicPlay);
        assertFalse(app.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.main_music_start, icon());
        // Paused time does not advance the position: 2 s played and 5 s paused still resume at
        // 2000 ms.
        wait(5);
        click(bar.musicPlay);
        assertTrue(app.mediaPlayer.isPlaying());
        assertEquals(2000, app.mediaPlayer.getCurrentPosition());
        assertEquals(R.mipmap.main_music_pause, icon());
    }

    @Test
    public void previousAndNextStopAtTheEndsAndTheLastSecondsAdvance() {
        app.musicList = List.of(first, second);
        app.playMusic(first);
        // Previous on the first track stays on it.
        click(bar.musicPrevious);
        assertSame(first, app.currentMusic);
        controller.pause().resume();
        // 187 s is past the 185.3 s length, and by then the second track is current and playing.
        wait(187);
        assertSame(second, app.currentMusic);
        assertTrue(app.mediaPlayer.isPlaying());
        // Next on the last track stays on it, while previous goes back to the first track.
        click(bar.musicNext);
        assertSame(second, app.currentMusic);
        click(bar.musicPrevious);
        assertSame(first, app.currentMusic);
    }

    @Test
    public void closeStopsOnlyAfterConfirmingAndNothingShowsAfterwards() {
        app.musicList = List.of(first, second);
        app.playMusic(first);
        controller.pause().resume();
        click(bar.musicClose);
        // Close asks first, and the negative answer leaves the music playing.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(app.mediaPlayer.isPlaying());
        click(bar.musicClose);
        // Confirming hides the bar and clears the player to null; a later resume keeps the bar
        // hidden.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(View.GONE, bar.musicLayout.getVisibility());
        assertNull(app.mediaPlayer);
        controller.pause().resume();
        assertEquals(View.GONE, bar.musicLayout.getVisibility());
    }

    @Test
    public void refusedStoragePermissionOpensNothing() {
        click(bar.localMusicButton);
        // Without storage granted, the button requests exactly FBYActivity's storage permissions,
        // and a denial leaves no screen opened.
        assertArrayEquals(FBYActivity.PERMISSIONS_STORAGE, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        answer(controller.get(), PackageManager.PERMISSION_DENIED);
        assertNull(opened(controller.get()));
    }
}
