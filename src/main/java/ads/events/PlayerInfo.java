/*
 * Carries an ad failure message; a null or empty message becomes "Unknown error", and toString
 * renders it as PlayerInfo{message='text'}.
 */
package ads.events;

import android.text.TextUtils;

public final class PlayerInfo {
    public final String message;

    public PlayerInfo(String str) {
        this.message = TextUtils.isEmpty(str) ? "Unknown error" : str;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlayerInfo{message='");
        sb.append(this.message);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
    
}
