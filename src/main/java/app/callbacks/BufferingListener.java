/*
 * Forwards MediaPlayer buffering progress to dn_2.a. Each update passes the player object given at
 * construction, the MediaPlayer and the buffered percent.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.inmobi.media.dn_2;
import com.inmobi.media.t9_2;
import com.inmobi.media.u9_2;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    /**
     * The field is declared as t9_2, but the constructor fills it from a u9_2 argument.
     */
    public final t9_2 player;

    public BufferingListener(u9_2 player) {
        this.player = player;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        dn_2.a(this.player, mediaPlayer, percent);
    }
}
