package solbevia.brazilsimulatorsecond;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays the game's music. The screens send the extra "status" TEXT_START, TEXT_PAUSE or
 * TEXT_RESUME and stop the service with stopService. START and RESUME are sent whatever the
 * music setting is, so the service checks the saved setting (parametrsstatus.music) itself.
 */
public class BackgroundAudioService extends Service {

    /**
     * One player per service instance. It is created by the first START that finds none and is
     * released only in onDestroy.
     */
    MediaPlayer m_Player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent that is null or has no "status" extra does nothing.
        String status = intent == null ? null : intent.getStringExtra("status");
        if (status == null)
            return START_NOT_STICKY;

        // music switched off: nothing plays
        if (new Parametrs(this).m_StatusMusic == 0)
            return START_NOT_STICKY;

        if (status.equals("TEXT_START")) {
            // every screen sends START, so a track already there is kept
            if (m_Player == null) {
                // create returns null when the track cannot be prepared, so every later use checks
                // for null.
                m_Player = MediaPlayer.create(this, R.raw.music);
                if (m_Player != null) {
                    m_Player.setLooping(true);
                    m_Player.start();
                }
            }
        } else if (status.equals("TEXT_PAUSE")) {
            if (m_Player != null && m_Player.isPlaying())
                m_Player.pause();
        } else if (status.equals("TEXT_RESUME")) {
            if (m_Player != null && !m_Player.isPlaying())
                m_Player.start();
        }
        // Not sticky: if the process is killed, the music returns only when a screen sends START
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (m_Player != null) {
            m_Player.stop();
            m_Player.release();
            m_Player = null;
        }
        super.onDestroy();
    }
}
