package adextra;

import android.os.Bundle;

/** Further values an ad result carries. */
public class AdExtras {
    public final Bundle values;

    public AdExtras(Bundle values) {
        this.values = values;
    }
}
