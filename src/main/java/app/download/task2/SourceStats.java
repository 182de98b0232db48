package app.download.task2;

/**
 * How many videos have been added to one page's detected list.
 */
public final class SourceStats {
    public final String sourceKey;
    public int count;

    public SourceStats(String sourceKey) {
        this.sourceKey = sourceKey;
    }
}
