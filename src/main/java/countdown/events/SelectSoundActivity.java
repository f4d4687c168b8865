/*
 * Shows the stored sound cards in a list, tracks which card counts as selected, and adds a card
 * when the user picks an audio file. onCreate builds the views and tags each click listener with
 * an integer code from 0 to 3. It then loads every row of the sound table and chooses the starting
 * selection from the launching intent or from the sound manager. A storage permission grant leads
 * to the file picker, and the picker result with request code 2 becomes a card: an existing row
 * with the same path is reused, otherwise a new row is inserted and appended. onNewIntent accepts
 * "reset" and "remove-item" messages that change the list in place.
 */
package countdown.events;

import app.sound.SoundManager;

import installer.DynamicHolder;

import app.database.DatabaseSession;
import app.util.LocaleUtil;

import app.adapter.SoundAdapter;

import resources.R;

import app.listeners.CardItemTouchCallback;
import app.listeners.SelectSoundClickListener;

import app.model2.Card;

import storage.SoundTable;

import app.env.ComponentRegistry;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import countdown.calendar.CountdownApplication;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class SelectSoundActivity extends BaseActivity {
    /**
     * Set true in onStart and false in onDestroy; being static, other code can read it without
     * holding this activity.
     */
    public static boolean isStarted;
    public DatabaseSession dataHelper;
    public TextView closeView, soundSelectView, headView;
    public Button actionButton;
    public Button hiddenButton;
    public SoundAdapter soundAdapter;
    public RecyclerView soundsView;
    public DynamicHolder permissionHelper;
    /**
     * The card treated as chosen; onCreate sets it from the intent or the current sound, and a
     * picker result replaces it.
     */
    public Card selectedSound;
    public ComponentRegistry appState;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The app theme is applied only when the isTablet resource is false, so tablets keep the
        // default theme.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            super.setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.select_sound);

        if (appState == null) {
            appState = new ComponentRegistry();
        }
        appState.getNotifier().initializeSettings(this, true);
        setFinishOnTouchOutside(false);
        if (appState == null) {
            appState = new ComponentRegistry();
        }
        dataHelper = new DatabaseSession(this, appState);
        closeView = (TextView) findViewById(R.id.ss_tv_close);
        soundSelectView = (TextView) findViewById(R.id.ss_tv_sound_select);
        headView = (TextView) findViewById(R.id.ss_tv_head);

        // Both buttons are created in code rather than found in the layout, and nothing here adds
        // them to the view hierarchy; their listeners carry codes 3 and 0.
        actionButton = new Button(this);
        hiddenButton = new Button(this);
        hiddenButton.setVisibility(View.INVISIBLE);

        if (appState == null) {
            appState = new ComponentRegistry();
        }
        appState.getNotifier().setScaledTextSize(18, headView);

        closeView.setBackground(loadDrawableCompat(R.drawable.ic_menu_cancel_black));
        soundSelectView.setBackground(loadDrawableCompat(R.drawable.ic_file_upload));

        // The integer passed with the activity tells the listener which control fired; what each
        // code does is decided inside SelectSoundClickListener.
        hiddenButton.setOnClickListener(
                new SelectSoundClickListener(this, 0)
        );
        closeView.setOnClickListener(
                new SelectSoundClickListener(this, 1)
        );
        soundSelectView.setOnClickListener(
                new SelectSoundClickListener(this, 2)
        );
        // No selection arguments, so every row is read, sorted by the custom column; readAll
        // copies the rows into a list before the cursor is closed.
        SoundTable soundTable = dataHelper.getSoundTable();
        Cursor cursor = soundTable.database
                .query("SoundTable", soundTable.columns, null, null, null, null, "custom");
        ArrayList<Card> sounds = soundTable.readAll(cursor);
        cursor.close();

        CountdownApplication app = (CountdownApplication) getApplication();

        // The adapter keeps this list as items; later code edits soundAdapter.items and itemCount
        // directly and then notifies the adapter.
        soundAdapter = new SoundAdapter(app, sounds, this);
        soundsView = ((RecyclerView) findViewById(R.id.sounds_view));
        soundsView.setAdapter(soundAdapter);
        CountdownApplication localApp = (CountdownApplication) getApplication();
        CardItemTouchCallback callback = new CardItemTouchCallback(localApp);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(this.soundsView);
        // Used later by onRequestPermissionsResult to open the sound file picker once read access
        // is granted.
        permissionHelper = new DynamicHolder(this);
        actionButton.setOnClickListener(
                new SelectSoundClickListener(this, 3)
        );

        // A missing extra reads as 0 and means no previous sound, so an id of 0 is never looked
        // up; any other value is resolved through the sound manager's table.
        int prevSoundId = getIntent().getIntExtra("prevSoundId", 0);
        if (prevSoundId != 0) {
            CountdownApplication application = (CountdownApplication) getApplication();
            SoundManager soundManager = application.soundManager;
            selectedSound = soundManager
                    .soundRepository
                    .getSoundTable()
                    .findSound(prevSoundId);
        } else {
            CountdownApplication application = (CountdownApplication) getApplication();
            SoundManager soundManager = application.soundManager;
            selectedSound = soundManager.resolveCurrentSound();
        }
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The extras must be present, because they are read at once; the message type travels in
        // EXTRA_TEXT, and any value other than the two below is ignored.
        Bundle extras = intent.getExtras();

        final String messageType = (String) extras.get(android.content.Intent.EXTRA_TEXT);
        if ("reset".equals(messageType)) {
            soundAdapter.reset(soundsView);
        } else if ("remove-item".equals(messageType)) {
            Integer itemId = (Integer) extras.get("sound-id");
            List<Card> items = soundAdapter.items;
            // Starting at items.size() marks the id as not found; the check after the loop returns
            // early while it still holds that value.
            int adapterStart = items.size();

            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so only on-screen rows are matched. An id that has scrolled off leaves the list
            // unchanged.
            for (int i = 0; i < items.size(); ++i) {
                RecyclerView.ViewHolder viewHolder = soundsView.findViewHolderForAdapterPosition(i);

                if (viewHolder != null) {
                    TextView soundIdText = viewHolder
                            .itemView
                            .findViewById(R.id.si_tv_sound_id);
                    // The row's id is read back from the text of its si_tv_sound_id view, so that
                    // text must parse as an integer.
                    if (Integer.valueOf(soundIdText.getText().toString()).equals(itemId)) {
                        adapterStart = i;

                        break;
                    }
                }
            }
            if (adapterStart >= items.size()) {
                return;
            }

            items.remove(adapterStart);
            LinearLayoutManager layoutManager = (LinearLayoutManager) soundsView.getLayoutManager();
            // Keep the removed index within the visible child range
            int lastOffset = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
            // Example: with positions 3 to 8 visible, lastOffset is 5, so removing adapter
            // position 7 removes child view 5.
            int viewIndex = adapterStart;
            if (viewIndex > lastOffset) {
                viewIndex = lastOffset;
            }
            // itemCount is kept in step with the list by hand before notifying, so the adapter
            // reports the new size.
            soundAdapter.itemCount = items.size();
            soundsView.removeViewAt(viewIndex);
            soundAdapter.notifyItemRemoved(adapterStart);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 and the first permission are checked; a denial or any other code
        // leaves the screen as it is.
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0) {
            String permission = permissions[0];
            if (permission.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SoundManager soundManager = ((CountdownApplication) getApplication()).soundManager;
                permissionHelper.pickSoundFile(soundManager);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 2 is the picker's result. selectedSound is cleared so the null check
            // further down can tell whether a matching row was found.
            if (requestCode == 2) {
                SoundManager soundManager =
                        ((CountdownApplication) getApplication()).soundManager;
                selectedSound = null;
                if (data != null) {
                    android.net.Uri fileUri = data.getData();

                    String soundTitle;
                    String soundFilePath;
                    try {
                        Application app = getApplication();

                        // A null path or a URISyntaxException ends the method with selectedSound
                        // still null; on success the file's parent directory is saved as
                        // last.selected.sound.dir.
                        soundFilePath =
                                LocaleUtil.getFilePath(app, fileUri);
                        if (soundFilePath == null) {
                            return;
                        }
                        File soundFile = new File(soundFilePath);

                        final String parent = soundFile.getParent();
                        soundManager.settings.setProperty(
                                "last.selected.sound.dir",
                                parent);
                        soundManager.saveSettings();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        return;
                    }
                    android.media.MediaMetadataRetriever mediaMetadataRetriever = new
                            android.media.MediaMetadataRetriever();
                    // The title comes from the file's metadata first; the retriever is released at
                    // once because only this one value is needed.
                    mediaMetadataRetriever.setDataSource(this, fileUri);
                    String metadataTitle = mediaMetadataRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_TITLE);
                    try {
                        mediaMetadataRetriever.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                    // Without a metadata title, the provider's DISPLAY_NAME from the first row of
                    // the URI query is used instead.
                    if (metadataTitle == null) {
                        android.database.Cursor cursor = getContentResolver()
                                .query(fileUri, null, null, null, null);
                        int idx =
                                cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                        cursor.moveToFirst();
                        soundTitle = cursor.getString(idx);
                        cursor.close();
                    } else {
                        soundTitle = metadataTitle;
                    }
                    // Looking the path up first means picking the same file again reuses the first
                    // matching card instead of inserting a duplicate.
                    SoundTable soundTable = dataHelper.getSoundTable();
                    Cursor soundCursor = soundTable.database
                            .query("SoundTable", soundTable.columns, "path=?",
                                    new String[]{soundFilePath}, null, null, null);
                    ArrayList<Card> sounds = soundTable.readAll(soundCursor);
                    soundCursor.close();
                    if (sounds.size() > 0) {
                        selectedSound = sounds.get(0);
                    }

                    if (selectedSound == null) {
                        selectedSound = new Card(
                                fileUri.getScheme(), fileUri.getAuthority(),
                                soundFilePath, soundTitle, true
                        );
                        // The row id returned by insertSound is narrowed to int and stored on the
                        // card.
                        selectedSound.id = (int) dataHelper.getSoundTable()
                                .insertSound(selectedSound);
                        LinearLayoutManager layoutManager =
                                (LinearLayoutManager) soundsView.getLayoutManager();
                        // Marks one row as changed, the one just before the last visible position;
                        // for example, with position 9 last visible, item 8 is refreshed with a
                        // count of 1.
                        int rangeStart = layoutManager.findLastVisibleItemPosition() - 1;
                        int rangeEnd = layoutManager.findLastVisibleItemPosition();
                        soundAdapter.notifyItemRangeChanged(rangeStart, rangeEnd - rangeStart);
                        // The new card goes at the end of the list, so the inserted position is
                        // the new size minus one.
                        soundAdapter.items.add(selectedSound);
                        soundAdapter.itemCount = soundAdapter.items.size();
                        soundAdapter.notifyItemInserted(soundAdapter.getItemCount() - 1);
                    }
                    // Runs for both a reused card and a newly inserted card; every row is redrawn,
                    // as after a row tap, so only the selected one shows as selected.
                    soundManager.setCurrentSound(selectedSound);
                    soundAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SelectSoundActivity.isStarted = false;
    }

    @Override
    public final void onPause() {
        // Uses the same reset as the "reset" message, so the list is reset every time the screen
        // pauses.
        soundAdapter.reset(soundsView);
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        SelectSoundActivity.isStarted = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
