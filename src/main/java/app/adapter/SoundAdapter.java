/*
 * Binds Card items to rows of sounds_item and controls preview playback through the application's
 * soundManager. Each bound row gets a kind-2 GroupOrSoundClickListener for selection, while the
 * holder itself handles the listen and stop controls. Every listen or stop click stops the current
 * playback and resets all visible rows before a new preview may start. The highlight is chosen by
 * comparing each card with activity.selectedSound through equals.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listeners.GroupOrSoundClickListener;
import app.model2.Card;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import countdown.calendar.CountdownApplication;
import countdown.events.SelectSoundActivity;

/**
 * Rows of the sound list: title, hidden row id, and listen / stop controls for a preview. The row of
 * the activity's selected sound is highlighted.
 */
public final class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.Holder> {
    public final CountdownApplication app;
    public final List<Card> items;
    /**
     * Taken from items.size() in the constructor; getItemCount returns this value, not the list's
     * current size.
     */
    public int itemCount;
    public final SelectSoundActivity activity;

    public SoundAdapter(CountdownApplication app, ArrayList<Card> items, SelectSoundActivity activity) {
        this.app = app;
        this.items = items;
        this.itemCount = items.size();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.sounds_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        // The holder keeps the card so that its listen control plays the row currently shown, and
        // a recycled row always starts in the not-playing state.
        Card card = items.get(position);
        holder.card = card;
        holder.title.setText(card.title);
        holder.soundId.setText(String.valueOf(card.id));
        holder.showPlaying(false);
        holder.row.setBackgroundResource(card.equals(activity.selectedSound) ? DrawableIds.s_gray_3 : DrawableIds.bckgr_2);
        // The row's listener expects the RecyclerView two levels above the clicked view.
        holder.row.setOnClickListener(new GroupOrSoundClickListener(2, this, card));
    }

    /**
     * Puts every shown row back to its not-playing state.
     */
    public final void reset(RecyclerView recyclerView) {
        // Only attached children are visited, so holders scrolled out of view are left alone; they
        // are reset when they are bound again.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            // Any view holder that does not come from this adapter is skipped.
            if (holder instanceof Holder) {
                ((Holder) holder).showPlaying(false);
            }
        }
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View row;
        public final TextView title;
        public final TextView soundId;
        public final View listen;
        public final View stop;
        public Card card;

        public Holder(View itemView) {
            super(itemView);
            row = itemView.findViewById(ViewIds.si_rl_sounds_item);
            title = itemView.findViewById(ViewIds.si_tv_title);
            soundId = itemView.findViewById(ViewIds.si_tv_sound_id);
            listen = itemView.findViewById(ViewIds.si_ll_listen);
            stop = itemView.findViewById(ViewIds.si_ll_stop);
            // The holder listens to both controls and tells them apart in onClick by identity.
            listen.setOnClickListener(this);
            stop.setOnClickListener(this);
        }

        public final void showPlaying(boolean playing) {
            listen.setVisibility(playing ? View.GONE : View.VISIBLE);
            stop.setVisibility(playing ? View.VISIBLE : View.GONE);
        }

        @Override
        public final void onClick(View view) {
            // Only one preview plays at a time.
            app.soundManager.stopPlayback();
            // reset walks activity.soundsView, so only the rows of that list are switched back.
            reset(activity.soundsView);
            // Stop only stops and resets. Listen then starts this row's card and switches only
            // this row to its stop control.
            if (view == listen) {
                app.soundManager.playSound(card);
                showPlaying(true);
            }
        }
    }
}
