package app.ecpm;

import java.util.ArrayList;
import java.util.List;

/** The eCPM segments the remote config defines, for one mediation; mode "off" turns them off. */
public final class EcpmSegmentConfig {
    public String mode = "off";
    public String mediation;
    public final List<EcpmSegment> segments = new ArrayList<>();

    public boolean isEnabled() {
        return !"off".equals(mode) && !segments.isEmpty();
    }
}
