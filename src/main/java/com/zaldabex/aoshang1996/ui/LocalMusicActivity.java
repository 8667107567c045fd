/*
 * Scans the public music directory once in onCreate and keeps the audio files in sorted order. It
 * makes them the app-wide playlist and shows their names in a list, where tapping a row starts
 * playback.
 */
package com.zaldabex.aoshang1996.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldabex.aoshang1996.MyApplication;
import com.zaldabex.aoshang1996.entity.MusicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列出手机公共音乐目录里的音频文件，点一首由 MyApplication 播放
 */
public class LocalMusicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MusicBean> musics = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        // listFiles gives null when the directory is missing or unreadable, which leaves the list
        // empty.
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // The match is case-insensitive and needs at least one character before the dot,
                // so "Song.MP3" matches and ".mp3" does not.
                if (file.getName().matches("(?i).+\\.(mp3|m4a|aac|wav|ogg|flac)")) {
                    musics.add(new MusicBean(file.getName(), file.getAbsolutePath()));
                }
            }
        }
        // Replaces the shared playlist, so next and previous follow this order.
        MyApplication.getInstance().musicList = musics;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (MusicBean music : musics) {
            adapter.add(music.getName());
        }
        ListView list = new ListView(this);
        list.setPadding(0, 72, 0, 0);
        list.setAdapter(adapter);
        // Adapter rows were added in the same order as musics, so the row position indexes musics
        // directly.
        list.setOnItemClickListener((parent, view, position, id) -> MyApplication.getInstance().playMusic(musics.get(position)));
        setContentView(list);
    }
}
