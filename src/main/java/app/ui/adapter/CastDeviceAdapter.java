/*
 * Binds the cast devices held in devices to rows that show a name, an icon and a protocol label
 * chosen by the device's player type. Each row gets a CastDeviceClickListener that reads this
 * adapter's dialog field when tapped, so dialog has to be assigned before taps do anything. The
 * adapter only reads devices and does not change it itself, so whoever fills the list must also
 * notify the adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cast3.CastDevice;
import app.dlna.DlnaPlayer;
import cast.CastPlayer;

import com.ironsource.lk_2;
import com.welvelix.thvideoplayer.model.TvData;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

public final class CastDeviceAdapter extends RecyclerView.Adapter {
    /**
     * Read by CastDeviceClickListener on every tap; while it is null, taps on rows are ignored.
     */
    public lk_2 dialog;
    public final Context context;
    public final ArrayList<TvData> devices = new ArrayList<>();

    public CastDeviceAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder vh = (DeviceViewHolder) holder;
        TvData data = this.devices.get(position);
        // The player type alone picks the row's look; a player that is neither DLNA nor CastDevice
        // sets no icon or label here.
        CastPlayer player = data.player;
        if (player instanceof DlnaPlayer) {
            vh.iconView.setImageResource(R.drawable.ic_vector_cast_device_dlna);
            vh.protocolView.setText(R.string.dlna);
        } else if (player instanceof CastDevice) {
            vh.iconView.setImageResource(R.drawable.ic_vector_cast_device_chrome);
            vh.protocolView.setText(R.string.google_cast);
        }

        vh.nameView.setText(data.text);
        // A new listener is made on every bind so the tap reports the device now bound to this
        // row, not one the recycled view held earlier.
        vh.itemView.setOnClickListener(new CastDeviceClickListener(this, data));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int v) {
        // Inflated without attaching to parent, because the RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_cast_devices, parent, false);
        return new DeviceViewHolder(itemView);
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final TextView protocolView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_device_name);
            this.iconView = itemView.findViewById(R.id.iv_cast_device);
            this.protocolView = itemView.findViewById(R.id.tv_protocol);
        }
    }
}
