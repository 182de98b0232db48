package app.util2;

import android.os.Environment;

import app.geometry.Holder;
import app.geometry.LocationType;

import storage.ExternalStorageFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage locations: the primary external storage is the internal one, every other
 * storage root found is an SD card. Callers cache the list in cachedLocations under this class's lock.
 */
public final class StorageLocations {
    public static List<Holder> cachedLocations;

    private StorageLocations() {
    }

    public static List<Holder> loadLocations() {
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<Holder> locations = new ArrayList<>();
        for (Object path : ExternalStorageFinder.getStoragePaths()) {
            locations.add(new Holder((String) path, primary.equals(path) ? LocationType.Internal : LocationType.SdCard));
        }
        return locations;
    }
}
