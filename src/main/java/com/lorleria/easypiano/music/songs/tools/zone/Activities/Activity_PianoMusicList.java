/*
 * On creation, requests a native ad and fills a vertical list with the piano songs stored in the
 * music table. The ad part registers a native-ad listener, native options holding video options,
 * and a general ad listener on one builder. It then builds a loader and sends one request, and
 * each step catches its own RemoteException so the screen still loads. The song part copies each
 * row's id, song path and name into a SoundItem, closes the cursor and the helper, and gives the
 * list to PianoMusicAdapter.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import c.b.k.k;

import com.lorleria.easypiano.music.songs.tools.zone.R;

import d.c.b.a.a.e;
import d.c.b.a.a.t;
import d.c.b.a.a.w.c_2;
import d.c.b.a.b.l.d_2;
import d.c.b.a.e.a.dm2;
import d.c.b.a.e.a.l5;
import d.c.b.a.e.a.nb;
import d.c.b.a.e.a.q2;
import d.c.b.a.e.a.rk2;
import d.c.b.a.e.a.rl2;
import d.c.b.a.e.a.vl2;
import app.ads.PianoAdListener;
import app.ads.PianoNativeAdListener;
import app.storage.db.PianoDbHelper;
import app.music.list.PianoMusicAdapter;
import app.audio.player.SoundItem;

import java.util.ArrayList;
import java.util.List;

public class Activity_PianoMusicList extends AppCompatActivity {
    public CardView cardView;
    public LinearLayout linearLayout;
    /**
     * Holds the same ArrayList instance that is passed to the adapter, filled once in onCreate.
     */
    public List<SoundItem> musicList;
    public RecyclerView recyclerView;
    public PianoMusicAdapter adapter;
    public Window window;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano_music_list);

        k.i.x0(this, getResources().getString(R.string.app_ad_id));
        Context context = getApplicationContext();
        String adUnitId = getString(R.string.app_native_id);
        k.i.p(context, "context cannot be null");
        // Every listener and option must be registered on this builder before q3() is called,
        // since the loader is created from the builder's result.
        dm2 adLoaderBuilder = ((dm2) new rl2(vl2.j.b, context, adUnitId, new nb()).b(context, false));
        PianoNativeAdListener listener = new PianoNativeAdListener(this);
        try {
            adLoaderBuilder.h2(new l5(listener));
        } catch (RemoteException e) {
            d_2.W1("Failed to add google native ad listener", e);
        }
        t.a builder = new t.a();
        // The flag is set before a() builds the video options, which are then stored in the native
        // options builder.
        builder.a = false;
        t videoOptions = builder.a();
        c_2.a optionsBuilder = new c_2.a();
        optionsBuilder.e = videoOptions;
        c_2 options = optionsBuilder.a();
        try {
            adLoaderBuilder.z3(new q2(options));
        } catch (RemoteException e2) {
            d_2.W1("Failed to specify native ad options", e2);
        }
        PianoAdListener adListener = new PianoAdListener(this);
        try {
            adLoaderBuilder.e2(new rk2(adListener));
        } catch (RemoteException e3) {
            d_2.W1("Failed to set AdListener.", e3);
        }
        // Null when building throws, in which case no request is sent.
        d.c.b.a.a.d_2 adLoader = null;
        try {
            adLoader = new d.c.b.a.a.d_2(context, adLoaderBuilder.q3());
        } catch (RemoteException e4) {
            d_2.S1("Failed to build AdLoader.", e4);
        }
        if (adLoader != null) {
            adLoader.a(new e.a().b());
        }

        SQLiteOpenHelper dbHelper = new PianoDbHelper(this);
        ArrayList<SoundItem> soundItemList = new ArrayList<>();
        // The database is opened writable although it is only read. With no ORDER BY, rows come in
        // SQLite's order. The id, song and name columns must exist, or getColumnIndex returns -1
        // and the getters fail.
        Cursor soundcursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM music", null);
        // An empty table makes moveToFirst false and leaves the list empty. Otherwise the do-while
        // adds one SoundItem per row, so five rows give five items.
        if (soundcursor.moveToFirst()) {
            do {
                SoundItem soundItem = new SoundItem();
                soundItem.id = soundcursor.getInt(soundcursor.getColumnIndex("id"));
                soundItem.path = soundcursor.getString(soundcursor.getColumnIndex("song"));
                soundItem.name = soundcursor.getString(soundcursor.getColumnIndex("name"));
                soundItemList.add(soundItem);
            } while (soundcursor.moveToNext());
        }
        // Closed only after every row has been copied, since the SoundItem values no longer depend
        // on the cursor.
        soundcursor.close();
        dbHelper.close();
        this.musicList = soundItemList;
        adapter = new PianoMusicAdapter(this, soundItemList);
        recyclerView = findViewById(R.id.music_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter already received the full list when it was constructed, so this call only
        // tells it to rebind the same data.
        adapter.notifyDataSetChanged();

        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Needs the flags set just above. The check keeps setStatusBarColor, added in API 21, off
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#1F1F1F"));
        }
    }
}
