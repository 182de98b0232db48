/*
 * Builds a fresh object on each get call, chosen by kind. Kind 0 gives a SourceFactory made from a
 * MediaDataSource.Factory on the stored context plus a new ExtractorFactory. Any other kind gives
 * a ContextService for that context, and nothing is cached between calls.
 */
package app.dispatch2;

import android.content.Context;

import app.base.ObjectSupplier;
import app.datasource.MediaDataSource;
import app.extractor.ExtractorFactory;
import app.service.ContextService;
import app.source.SourceFactory;

public final class PlayerDependencyProvider implements ObjectSupplier {
    public final int kind;
    public final Context context;

    public PlayerDependencyProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                ExtractorFactory clock = new ExtractorFactory();
                Context context = this.context;
                MediaDataSource.Factory builder = new MediaDataSource.Factory(context);
                return new SourceFactory(
                        builder,
                        clock);
            default:
                return new ContextService(this.context);
        }
    }
}
